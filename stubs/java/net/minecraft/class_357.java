// Stand-in for Minecraft's SliderWidget: a click or drag sets the value from the cursor's x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int w, int h, class_2561 message, double value) {
        super(x, y, w, h, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mx) {
        this.field_22753 = Math.max(0.0, Math.min(1.0, (mx - this.x - 4) / (this.width - 8)));
        this.method_25346();
        this.method_25344();
    }

    @Override
    void onDrag(double mx) {
        this.onClick(mx);
    }
}
