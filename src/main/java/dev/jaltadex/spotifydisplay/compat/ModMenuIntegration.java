package dev.jaltadex.spotifydisplay.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.jaltadex.spotifydisplay.gui.SpotifyScreen;

/** ModMenu integration: opens {@link SpotifyScreen} as the config screen. */
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor takes ModMenu's parent screen, so closing returns to the mod list.
        return SpotifyScreen::new;
    }
}
