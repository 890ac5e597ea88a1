/*
 * Integer slider over a fixed range. It maps its stored 0-1 position to a rounded integer, shows
 * that value in a translated label, and on each change passes it to the setter and then to the
 * change callback.
 */
package dev.jaltadex.spotifydisplay.gui;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/** A horizontal slider for an integer setting. */
public final class IntSlider extends class_357 {

    private final String labelKey;
    private final int min;
    private final int max;
    private final IntConsumer setter;
    private final Runnable onChange;

    public IntSlider(int x, int y, int w, int h, String labelKey, int min, int max, int current,
                     IntConsumer setter, Runnable onChange) {
        // The start position is the value's fraction of the range, so min and max must differ;
        // e.g. 200 on 0-255 gives about 0.784.
        super(x, y, w, h, class_2561.method_43473(), (double) (current - min) / (max - min));
        this.labelKey = labelKey;
        this.min = min;
        this.max = max;
        this.setter = setter;
        this.onChange = onChange;
        this.method_25346();
    }

    private int realValue() {
        // Rounds back to an integer; e.g. position 0.5 on 50-250 yields 150.
        return (int) Math.round(this.min + this.field_22753 * (this.max - this.min));
    }

    @Override
    protected void method_25346() {
        this.method_25355(class_2561.method_43469(this.labelKey, this.realValue()));
    }

    @Override
    protected void method_25344() {
        this.setter.accept(this.realValue());
        this.onChange.run();
    }
}
