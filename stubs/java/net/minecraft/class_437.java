// Stand-in for Minecraft's Screen: holds its widgets, draws them and hands them the mouse.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public class_310 field_22787;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** What setScreen does: binds the client and GUI size, then builds the widgets anew. */
    void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        this.method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        this.children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.children.forEach(c -> c.render(context, this.field_22793));
    }

    private class_339 childAt(double x, double y) {
        return this.children.stream().filter(c -> c.isMouseOver(x, y)).findFirst().orElse(null);
    }

    public boolean method_25402(double x, double y, int button) {
        class_339 child = this.childAt(x, y);
        if (child != null) child.onClick(x);
        return child != null;
    }

    /**
     * Drag goes to the widget under the pointer here, unlike Minecraft, which sends it to the
     * focused widget being dragged, even after the pointer leaves it.
     */
    public boolean method_25403(double x, double y, int button, double dx, double dy) {
        class_339 child = this.childAt(x, y);
        if (child != null) child.onDrag(x);
        return child != null;
    }

    public boolean method_25406(double x, double y, int button) {
        return this.childAt(x, y) != null;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }
}
