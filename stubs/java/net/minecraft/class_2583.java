// Stand-in for Minecraft's Style: one font stands in for all.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583();

    public class_2583 method_27704(class_2960 font) {
        return this;
    }
}
