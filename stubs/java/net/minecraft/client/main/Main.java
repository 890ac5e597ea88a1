// Stand-in for the Minecraft client with Fabric Loader and ModMenu: loads the mod as Fabric does and
// plays the player's part from commands on standard input, printing what each one draws or does.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Main {
    private static final Gson GSON = new Gson();
    private static final class_310 CLIENT = class_310.method_1551();
    private static final class_329 HUD = new class_329();
    private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
    private static double mouseX;
    private static double mouseY;

    public static void main(String[] args) throws Exception {
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(run(line));
        }
    }

    /** Loads the mod from its fabric.mod.json: language, mixins, then the entry points. */
    public static void load() throws Exception {
        JsonObject mod = read("fabric.mod.json", JsonObject.class);
        // Only this mod's en_us strings are loaded, so keys from Minecraft or other mods print as
        // the bare key.
        class_5250.LANG.putAll(read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json", Map.class));
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString(), JsonObject.class);
            for (String side : new String[]{"mixins", "client"}) {
                if (!mixins.has(side)) continue;
                for (JsonElement name : mixins.getAsJsonArray(side)) {
                    applyMixin(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
                }
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object main : entrypoints(entrypoints, "main")) ((ModInitializer) main).onInitialize();
        for (Object client : entrypoints(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();
        for (Object menu : entrypoints(entrypoints, "modmenu")) MOD_MENU.add((ModMenuApi) menu);
    }

    /** Runs each @Inject method that targets InGameHud.render after it. */
    private static void applyMixin(Class<?> mixin) throws Exception {
        Object instance = mixin.getDeclaredConstructor().newInstance();
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            // Only @Inject handlers naming method_1753 are queued on the HUD, whatever their at
            // point; real Mixin weaves each handler into the bytecode where at says and applies
            // other mixin kinds too.
            if (inject == null || !Arrays.asList(inject.method()).contains("method_1753")) continue;
            method.setAccessible(true);
            class_329.TAIL.add((context, tickCounter) -> {
                try {
                    // The CallbackInfo is never cancellable here, while Mixin takes that from the
                    // annotation's cancellable flag.
                    method.invoke(instance, context, tickCounter, new CallbackInfo(method.getName(), false));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private static List<Object> entrypoints(JsonObject entrypoints, String name) throws Exception {
        List<Object> list = new ArrayList<>();
        if (!entrypoints.has(name)) return list;
        for (JsonElement e : entrypoints.getAsJsonArray(name)) {
            // Fabric Loader also accepts adapters and Class::member references; this builds plain
            // class names through their no-argument constructor.
            list.add(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance());
        }
        return list;
    }

    private static <T> T read(String resource, Class<T> type) throws Exception {
        try (var in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            return GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type);
        }
    }

    /** Runs one command and returns what it printed, ending with the open screen's title. */
    public static String run(String line) {
        StringBuilder out = new StringBuilder();
        class_332 context = new class_332(s -> out.append(s).append('\n'));
        String[] a = line.trim().split("\\s+");
        class_437 screen = CLIENT.field_1755;
        try {
            switch (a[0]) {
                case "tick" -> tick();
                case "key" -> {
                    KeyBindingHelper.KEYS.get(a[1]).press();
                    tick();
                }
                case "hud" -> HUD.method_1753(context, null);
                case "screen" -> screen.method_25394(context, (int) mouseX, (int) mouseY, 0f);
                case "click" -> out.append("handled: ").append(screen.method_25402(x(a), y(a), 0)).append('\n');
                case "drag" -> out.append("handled: ")
                        .append(screen.method_25403(x(a), y(a), 0, x(a) - mouseX, y(a) - mouseY)).append('\n');
                case "release" -> out.append("handled: ").append(screen.method_25406(x(a), y(a), 0)).append('\n');
                case "esc" -> screen.method_25419();
                case "modmenu" -> {
                    // An empty screen titled Mods stands in for ModMenu's mod list, and only the
                    // first modmenu entry point is opened.
                    class_437 modList = new class_437(class_2561.method_43470("Mods")) {};
                    CLIENT.method_1507(modList);
                    CLIENT.method_1507(MOD_MENU.get(0).getModConfigScreenFactory().create(modList));
                }
                default -> out.append("unknown command: ").append(line).append('\n');
            }
            if (a.length == 3) {
                mouseX = x(a);
                mouseY = y(a);
            }
        } catch (RuntimeException e) {
            out.append("failed: ").append(e).append('\n');
        }
        class_437 open = CLIENT.field_1755;
        return out.append("screen: ").append(open == null ? "none" : open.field_22785.getString()).append('\n').toString();
    }

    private static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    private static double x(String[] a) {
        return Double.parseDouble(a[1]);
    }

    private static double y(String[] a) {
        return Double.parseDouble(a[2]);
    }
}
