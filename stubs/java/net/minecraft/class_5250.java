// Stand-in for Minecraft's MutableText: a literal, or a key read from the loaded en_us strings.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class class_5250 implements class_2561 {
    /** The en_us language strings; the loader adds each mod's. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** One font stands in for all, so the style changes nothing. */
    public class_5250 method_10862(class_2583 style) {
        return this;
    }

    @Override
    public String getString() {
        if (this.key == null) return this.literal;
        Object[] filled = Arrays.stream(this.args)
                .map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
        return String.format(LANG.getOrDefault(this.key, this.key), filled);
    }
}
