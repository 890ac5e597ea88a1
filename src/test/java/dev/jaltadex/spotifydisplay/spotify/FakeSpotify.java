package dev.jaltadex.spotifydisplay.spotify;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/** Runs the stand-in Spotify on a state file that the tests write. */
public final class FakeSpotify {
    public static final String COVER = Path.of("stubs/sample/cover.png").toAbsolutePath().toString();
    private static Path state;
    private static Process player;

    /** Writes the state, starting the player if it isn't running, and has the reader read it. */
    public static SpotifyReader set(String status, String title, String art) throws Exception {
        write(status, title, art);
        if (player == null) {
            player = new ProcessBuilder("/usr/bin/python3", "stubs/spotify_mpris.py", state.toString()).start();
            for (int i = 0; i < 200 && !running(); i++) Thread.sleep(50);
        }
        SpotifyReader.get().poll();
        return SpotifyReader.get();
    }

    public static void write(String status, String title, String art) throws Exception {
        if (state == null) state = Files.createTempFile("spotify", ".json");
        Files.writeString(state, new Gson().toJson(Map.of("status", status, "title", title,
                "artists", List.of("Nova Lane", "The Echoes"), "art", art)));
    }

    /** Closes the player, as when Spotify quits, and has the reader read that. */
    public static SpotifyReader quit() throws Exception {
        player.destroy();
        player.waitFor();
        player = null;
        for (int i = 0; i < 200 && running(); i++) Thread.sleep(50);
        SpotifyReader.get().poll();
        return SpotifyReader.get();
    }

    private static boolean running() throws Exception {
        return new ProcessBuilder("playerctl", "--player=spotify", "status").start().waitFor() == 0;
    }
}
