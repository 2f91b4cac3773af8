// Stand-in for Minecraft 1.20.1's Window (class_1041): framebuffer size and GUI scale.
package net.minecraft;

public final class class_1041 {
    private int framebufferWidth = 1920;
    private int framebufferHeight = 1080;
    private double scaleFactor = 2.0D;

    /** Host: the framebuffer size and the GUI scale. */
    public void setSize(int framebufferWidth, int framebufferHeight, double scaleFactor) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = scaleFactor;
    }

    public double method_4495() {
        return scaleFactor;
    }

    public int method_4486() {
        return (int) Math.ceil(framebufferWidth / scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil(framebufferHeight / scaleFactor);
    }
}
