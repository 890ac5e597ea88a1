// Stand-in for Minecraft's MinecraftClient: one client, a GUI of 427 x 240 at scale 2.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Opens the screen (null closes it) and inits it with the window's GUI size. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public class_1060 method_1531() {
        return this.textureManager;
    }
}
