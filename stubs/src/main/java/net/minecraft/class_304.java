// Stand-in for Minecraft 1.20.1's KeyBinding (class_304): counts presses of its key until they are read.
package net.minecraft;

public class class_304 {
    private final int code;
    private int field_1661;

    /**
     * Only the key code is kept; Minecraft also stores the name and category and registers the
     * binding.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (field_1661 == 0) {
            return false;
        }
        field_1661--;
        return true;
    }

    /** Host: a press of a key; counts when it is this binding's key. */
    public void press(int keyCode) {
        if (keyCode == code) {
            field_1661++;
        }
    }
}
