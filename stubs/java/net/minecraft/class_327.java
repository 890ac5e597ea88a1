// Stand-in for Minecraft's TextRenderer: every character is 6 GUI px wide, as most are.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
