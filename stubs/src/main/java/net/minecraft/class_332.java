// Stand-in for Minecraft 1.20.1's DrawContext (class_332): records what is drawn, at screen coordinates after the
// matrices' translation and scale; the record stands in for the renderer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_332 {
    /** Host: what was drawn, a line each. */
    public final List<String> drawn = new ArrayList<>();
    /** Host: the texts drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    private void record(String what, int x, int y) {
        float[] m = matrices.current();
        drawn.add(String.format(Locale.ROOT, "%s at %d,%d", what, Math.round(m[0] + m[2] * x), Math.round(m[1] + m[3] * y))
                + (m[2] == 1.0F ? "" : String.format(Locale.ROOT, " scale %.2f", m[2])));
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record(String.format("fill %dx%d #%08X", x2 - x1, y2 - y1, color), x1, y1);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        record(String.format("text \"%s\" #%06X", text, color), x, y);
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item " + stack, x, y);
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack.method_7947() != 1) {
            record("count " + stack.method_7947(), x, y);
        }
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        drawn.add("tooltip \"" + text.getString() + "\" at " + x + "," + y);
    }
}
