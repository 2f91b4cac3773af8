// Stand-in for Minecraft 1.20.1's TextFieldWidget (class_342).
package net.minecraft;

public class class_342 extends class_339 {
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }
}
