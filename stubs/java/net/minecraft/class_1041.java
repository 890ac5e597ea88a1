// Stand-in for Minecraft's Window: GUI scale 2.
package net.minecraft;

public class class_1041 {
    public double method_4495() {
        return 2.0;
    }
}
