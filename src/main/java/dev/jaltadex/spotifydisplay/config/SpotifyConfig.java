package dev.jaltadex.spotifydisplay.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.jaltadex.spotifydisplay.SpotifyDisplay;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** All persisted user settings; serialized to {@code spotifydisplay.json} in the config directory. */
public final class SpotifyConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static SpotifyConfig instance;

    /** Master on/off switch — when false the HUD is hidden entirely. */
    public boolean enabled = true;

    /** Whether to keep showing the HUD when music is paused. */
    public boolean showWhenPaused = false;

    /** HUD top-left position in GUI pixels. */
    public int x = 6;
    public int y = 6;
    /** Background opacity 0-255. */
    public int backgroundOpacity = 200;
    /** Global size, percent (50-250). */
    public int scalePercent = 100;

    /** HUD scale factor: the size percent clamped to 50-250, divided by 100. */
    public float scale() {
        // Out-of-range values from a hand-edited file are clamped, not rejected: 300 gives 2.5, 20
        // gives 0.5.
        int pct = Math.max(50, Math.min(250, this.scalePercent));
        return pct / 100f;
    }

    /** Background color (0xAARRGGBB), derived from opacity. */
    public int backgroundColor() {
        // The clamp keeps the shift inside the top byte. Opacity 200 gives 0xC8121212; the RGB
        // part is always 0x121212.
        int a = Math.max(0, Math.min(255, this.backgroundOpacity));
        return (a << 24) | 0x121212;
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("spotifydisplay.json");
    }

    public static SpotifyConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static SpotifyConfig load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try {
                // Gson builds the object with the no-arg constructor, so keys missing from the
                // file keep the defaults above. An empty file yields null and falls through to
                // defaults.
                SpotifyConfig loaded = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), SpotifyConfig.class);
                if (loaded != null) return loaded;
            } catch (Exception e) {
                SpotifyDisplay.LOGGER.error("[SpotifyDisplay] Failed to read config, using defaults.", e);
            }
        }
        // Reached when the file is missing, empty or unreadable. An unreadable file is overwritten
        // with the defaults.
        SpotifyConfig fresh = new SpotifyConfig();
        fresh.save();
        return fresh;
    }

    public void save() {
        try {
            Files.writeString(configPath(), GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            SpotifyDisplay.LOGGER.error("[SpotifyDisplay] Failed to write config.", e);
        }
    }
}
