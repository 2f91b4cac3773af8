// Stand-in for Fabric API's KeyBindingHelper: registered key bindings can be pressed by the host.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new CopyOnWriteArrayList<>();

    private KeyBindingHelper() {
    }

    /**
     * Registering the same binding twice adds it twice here; Fabric throws.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        BINDINGS.add(keyBinding);
        return keyBinding;
    }

    /** Host: a key press reaches every registered binding on that key code. */
    public static void press(int keyCode) {
        for (class_304 binding : BINDINGS) {
            binding.press(keyCode);
        }
    }
}
