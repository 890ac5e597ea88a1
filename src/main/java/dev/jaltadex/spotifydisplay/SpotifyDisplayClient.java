/*
 * Client startup loads the settings once and starts the shared reader. It registers a key that is
 * unbound at first and checks it after every client tick to open the settings screen.
 */
package dev.jaltadex.spotifydisplay;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.gui.SpotifyScreen;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Client entry point: starts the reader, registers the keybinding, wires the screen key. */
public final class SpotifyDisplayClient implements ClientModInitializer {
    public static final String KEY_CATEGORY = "key.categories.spotifydisplay";

    private static class_304 openScreenKey;

    @Override
    public void onInitializeClient() {
        // Forces the config to be read, or created with defaults and written, before any other
        // code asks for it.
        SpotifyConfig.get();
        SpotifyReader.get().start();

        // Unbound by default (-1)
        openScreenKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.spotifydisplay.open", class_3675.class_307.field_1668,
                -1, KEY_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openScreenKey.method_1436()) {
                // Opens the screen only when no screen is already showing. Further presses in the
                // same tick are drained by the loop without effect.
                if (client.field_1755 == null) {
                    client.method_1507(new SpotifyScreen(null));
                }
            }
        });
    }
}
