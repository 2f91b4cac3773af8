// Stand-in for Minecraft 1.20.1's Block (class_2248): an id and a default state.
package net.minecraft;

import java.util.Map;

public class class_2248 extends class_4970 {
    private final String id;
    private class_2680 defaultState = new class_2680(this, Map.of());

    public class_2248(String id) {
        this.id = id;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id;
    }
}
