// Stand-in for Minecraft's KeyBinding: counts presses, and wasPressed takes one.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    /** The player pressed the key it is bound to. */
    public void press() {
        this.presses++;
    }

    public boolean method_1436() {
        if (this.presses == 0) return false;
        this.presses--;
        return true;
    }
}
