// Stand-in for Minecraft's ClickableWidget: a box with a label.
package net.minecraft;

public abstract class class_339 {
    final int x;
    final int y;
    final int width;
    final int height;
    private class_2561 message;

    class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * Unlike Minecraft's ClickableWidget, this ignores whether the widget is active or visible.
     */
    boolean isMouseOver(double mx, double my) {
        return mx >= this.x && my >= this.y && mx < this.x + this.width && my < this.y + this.height;
    }

    abstract void onClick(double mx);

    void onDrag(double mx) {
    }

    void render(class_332 context, class_327 tr) {
        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF404040);
        context.method_27534(tr, this.message, this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFFFF);
    }
}
