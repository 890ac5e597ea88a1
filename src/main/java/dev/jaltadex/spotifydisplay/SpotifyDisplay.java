/*
 * Common mod initializer that only logs a load message; it also holds the mod id and the shared
 * logger, which the config code uses to report read and write errors.
 */
package dev.jaltadex.spotifydisplay;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common entry point; client logic lives in {@link SpotifyDisplayClient}. */
public final class SpotifyDisplay implements ModInitializer {
    public static final String MOD_ID = "spotifydisplay";
    public static final Logger LOGGER = LoggerFactory.getLogger("SpotifyDisplay");

    @Override
    public void onInitialize() {
        LOGGER.info("[SpotifyDisplay] Loaded.");
    }
}
