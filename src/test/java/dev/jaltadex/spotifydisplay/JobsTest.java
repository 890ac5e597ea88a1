/*
 * Drives the whole mod through Main.run, which takes a command such as hud, screen, click x y,
 * drag, release, esc, modmenu or a key press and returns the printed output as text. Every test
 * starts from default settings with no file, a fake Spotify playing Midnight Drive with the sample
 * cover, and no screen open, so no test inherits another's settings or screen. The assertions
 * match printed lines, whose coordinates are GUI pixels of the 427 by 240 window.
 */
package dev.jaltadex.spotifydisplay;

import static dev.jaltadex.spotifydisplay.spotify.FakeSpotify.COVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.config.TestConfig;
import dev.jaltadex.spotifydisplay.spotify.FakeSpotify;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job, with the mod loaded by the stand-in client and driven by its commands. */
class JobsTest {
    /**
     * Command for pressing the key registered under this translation key, which opens the settings
     * screen.
     */
    private static final String KEY = "key key.spotifydisplay.open";
    /**
     * The loaded settings object; fields set on it take effect at the next hud command without a
     * save.
     */
    private SpotifyConfig config;

    @BeforeAll
    static void load() throws Exception {
        // Loads the mod once for all tests; the per-test setup below only resets settings, Spotify
        // state and the screen.
        Main.load();
    }

    @BeforeEach
    void playing() throws Exception {
        // Deleting the file and clearing the singleton gives the defaults: enabled, paused card
        // hidden, opacity 200, size 100%, card at 6,6.
        this.config = TestConfig.load(null);
        // set also polls the reader at once, so the HUD sees this state without waiting for the
        // background thread.
        FakeSpotify.set("Playing", "Midnight Drive", COVER);
        // The HUD hides under any screen, so a screen left open by an earlier test would break the
        // HUD checks.
        class_310.method_1551().method_1507(null);
    }

    @Test
    void readerFollowsSpotifyOnItsOwn() throws Exception {
        // write skips the poll, so only the reader's own thread, polling about once a second, can
        // pick this up; the loop waits up to 40 x 100 ms.
        FakeSpotify.write("Playing", "Second Song", COVER);
        for (int i = 0; i < 40 && !SpotifyReader.get().getTitle().equals("Second Song"); i++) Thread.sleep(100);
        assertEquals("Second Song", SpotifyReader.get().getTitle());
    }

    @Test
    void hudDrawsTheCardWithItsArt() {
        // With the card at 6,6 the art starts at 6+7=13 and is 28 wide, ending at 41, and the text
        // starts 11 further at 52; the texture is 56 px because 28 GUI px at GUI scale 2.
        String out = Main.run("hud");
        assertTrue(out.contains("text \"NOW PLAYING\" at 52,13"), out);
        assertTrue(out.contains("text \"Midnight Drive\""));
        assertTrue(out.contains("text \"Nova Lane, The Echoes\""));
        assertTrue(out.contains("texture spotifydisplay:albumart 56px at 13,12 to 41,40"));
    }

    @Test
    void hudHidesWhenDisabledPausedOrUnderAScreen() throws Exception {
        // Each way of hiding in turn: disabled, then paused, then paused but allowed, which shows
        // the idle card, then a screen open over it.
        this.config.enabled = false;
        assertFalse(Main.run("hud").contains("text"));
        this.config.enabled = true;
        FakeSpotify.set("Paused", "Midnight Drive", COVER);
        assertFalse(Main.run("hud").contains("text"));
        this.config.showWhenPaused = true;
        assertTrue(Main.run("hud").contains("text \"Nothing playing\""));
        Main.run(KEY);
        assertFalse(Main.run("hud").contains("text"));
    }

    @Test
    void keyOpensTheScreenOnlyWhenNoneIsOpen() {
        assertTrue(Main.run(KEY).endsWith("screen: Spotify Display\n"));
        Object screen = class_310.method_1551().field_1755;
        // A second press while the screen is open must not replace it, hence assertSame.
        Main.run(KEY);
        assertSame(screen, class_310.method_1551().field_1755);
        // The key-opened screen closes to no screen, unlike the Mod Menu path below.
        assertTrue(Main.run("esc").endsWith("screen: none\n"));
    }

    @Test
    void screenShowsItsWidgetsAndSavesEachChange() throws Exception {
        Main.run(KEY);
        String out = Main.run("screen");
        for (String label : new String[]{"Spotify Display", "Drag the preview to move the card", "Enabled: ON",
                "Show when paused: OFF", "Background opacity: 200", "Size: 100%", "Done", "NOW PLAYING"}) {
            assertTrue(out.contains("text \"" + label + "\""), label);
        }
        // The clicks land on the Enabled button, the far left of the opacity slider and the far
        // right of the size slider; a slider clamps the cursor's fraction to 0..1, so the ends
        // give opacity 0 and the maximum size 250.
        Main.run("click 213 120");
        Main.run("click 107 168");
        Main.run("click 319 192");
        // Each change is already in the file without pressing Done.
        JsonObject saved = TestConfig.saved();
        assertFalse(saved.get("enabled").getAsBoolean());
        assertEquals(0, saved.get("backgroundOpacity").getAsInt());
        assertEquals(250, saved.get("scalePercent").getAsInt());
        assertTrue(Main.run("screen").contains("text \"Enabled: OFF\""));
    }

    @Test
    void dragKeepsTheCardOnScreenAndSavesOnRelease() throws Exception {
        Main.run(KEY);
        // 20,20 lies inside the card, which starts at 6,6.
        Main.run("click 20 20");
        Main.run("drag 1000 1000");
        // Dragging alone saves nothing, so the file still holds the default x.
        assertEquals(6, TestConfig.saved().get("x").getAsInt());
        Main.run("release 1000 1000");
        // The card is 7 + 28 + 11 + 126 ("Nova Lane, The Echoes") + 7 = 179 wide and 40 high.
        assertEquals(427 - 179, TestConfig.saved().get("x").getAsInt());
        // The card is clamped so its right and bottom edges meet the window: 427 - 179 = 248 and
        // 240 - 40 = 200.
        assertEquals(240 - 40, TestConfig.saved().get("y").getAsInt());
    }

    @Test
    void modMenuOpensTheScreenAndClosingReturnsToTheModList() {
        // Mod Menu opens the screen with its mod list as parent, so esc returns there.
        assertTrue(Main.run("modmenu").endsWith("screen: Spotify Display\n"));
        assertTrue(Main.run("esc").endsWith("screen: Mods\n"));
    }
}
