package dev.jaltadex.spotifydisplay.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The settings file: loaded afresh, and read back as saved. */
public final class TestConfig {
    public static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("spotifydisplay.json");

    /** Loads the settings again from the file, or from defaults when contents is null. */
    public static SpotifyConfig load(String contents) throws Exception {
        if (contents == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, contents);
        Field instance = SpotifyConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SpotifyConfig.get();
    }

    public static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }
}
