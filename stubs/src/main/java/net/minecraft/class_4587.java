// Stand-in for Minecraft 1.20.1's MatrixStack (class_4587): 2D translation and scale, pushed and popped.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0.0F, 0.0F, 1.0F, 1.0F});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += top[2] * x;
        top[1] += top[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] *= x;
        top[3] *= y;
    }

    /** Host: translation x, y and scale x, y now in force. */
    public float[] current() {
        return stack.peek().clone();
    }
}
