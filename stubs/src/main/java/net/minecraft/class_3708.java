// Stand-in for Minecraft 1.20.1's BarrelBlock (class_3708): a block with the OPEN property, closed by default.
package net.minecraft;

import java.util.Map;

public class class_3708 extends class_2248 {
    public static final class_2746 field_18006 = class_2746.method_11825("open");

    public class_3708(String id) {
        super(id);
        // Minecraft's default barrel state also faces north.
        method_9590(new class_2680(this, Map.of(field_18006, false)));
    }
}
