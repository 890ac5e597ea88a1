// Stand-in for Minecraft's InGameHud: draws no vanilla HUD, then runs the mixins' TAIL injections.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class class_329 {
    /** Added by the loader from the mods' mixin configs. */
    public static final List<BiConsumer<class_332, class_9779>> TAIL = new ArrayList<>();

    public void method_1753(class_332 context, class_9779 tickCounter) {
        TAIL.forEach(injection -> injection.accept(context, tickCounter));
    }
}
