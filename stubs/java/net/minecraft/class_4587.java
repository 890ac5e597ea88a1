// Stand-in for Minecraft's MatrixStack: translation and scale in the GUI plane.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    // Each entry is {translate x, translate y, scale x, scale y}.
    private final Deque<double[]> stack = new ArrayDeque<>();

    public class_4587() {
        this.stack.push(new double[]{0, 0, 1, 1});
    }

    public void method_22903() {
        this.stack.push(this.stack.peek().clone());
    }

    public void method_22909() {
        this.stack.pop();
    }

    public void method_22904(double x, double y, double z) {
        double[] m = this.stack.peek();
        m[0] += m[2] * x;
        m[1] += m[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        double[] m = this.stack.peek();
        m[2] *= x;
        m[3] *= y;
    }

    /** Where the point lands on screen, as "x,y" in GUI px. */
    String at(int x, int y) {
        double[] m = this.stack.peek();
        return Math.round(m[0] + m[2] * x) + "," + Math.round(m[1] + m[3] * y);
    }
}
