// Stand-in for Minecraft's DrawContext: prints each draw, at its on-screen position, as a line.
package net.minecraft;

import java.util.function.Consumer;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final Consumer<String> out;

    public class_332(Consumer<String> out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return this.matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        this.out.accept("fill " + this.matrices.at(x1, y1) + " to " + this.matrices.at(x2, y2) + color(argb));
    }

    /**
     * The shadow flag and text renderer are ignored; Minecraft draws the shadow.
     */
    public void method_51439(class_327 tr, class_2561 text, int x, int y, int argb, boolean shadow) {
        this.out.accept("text \"" + text.getString() + "\" at " + this.matrices.at(x, y) + color(argb));
    }

    public void method_27534(class_327 tr, class_2561 text, int centerX, int y, int argb) {
        this.method_51439(tr, text, centerX - tr.method_27525(text) / 2, y, argb, true);
    }

    /**
     * u, v and the region and texture sizes are ignored here; Minecraft draws that region of the
     * texture.
     */
    public void method_25293(class_2960 id, int x, int y, int w, int h, float u, float v,
                             int regionW, int regionH, int texW, int texH) {
        class_1043 texture = class_310.method_1551().method_1531().textures.get(id);
        this.out.accept("texture " + id + " " + texture.image.width + "px at " + this.matrices.at(x, y)
                + " to " + this.matrices.at(x + w, y + h));
    }

    private static String color(int argb) {
        return String.format(" #%08X", argb);
    }
}
