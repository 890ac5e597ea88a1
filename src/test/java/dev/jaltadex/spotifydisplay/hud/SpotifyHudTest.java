/*
 * Renders SpotifyHud through a recording Painter: fills keep x1, x2 and color, texts keep strings
 * in draw order, every character is 6 px wide, and image() reports drawn art as the art flag says.
 * Each render uses a new SpotifyConfig and the reader as FakeSpotify.set has just polled it, with
 * the card drawn at 0,0.
 */
package dev.jaltadex.spotifydisplay.hud;

import static dev.jaltadex.spotifydisplay.spotify.FakeSpotify.COVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.spotify.FakeSpotify;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SpotifyHudTest {
    /**
     * Spotify green; the placeholder art is recognized by fills of this color.
     */
    private static final int GREEN = 0xFF1DB954;
    private final List<int[]> fills = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private boolean art;
    private final Painter painter = new Painter() {
        // Only the x range and color are kept, as the tests check the right edge and colors.
        @Override public void fill(int x1, int y1, int x2, int y2, int argb) { fills.add(new int[]{x1, x2, argb}); }
        @Override public void text(String s, int x, int y, int argb) { texts.add(s); }
        @Override public int width(String s) { return s.length() * 6; }
        @Override public boolean image(int x, int y, int size) { return art; }
    };

    private SpotifyReader render(String status, String title) throws Exception {
        SpotifyReader reader = FakeSpotify.set(status, title, COVER);
        SpotifyHud.render(this.painter, 0, 0, new SpotifyConfig(), reader);
        return reader;
    }

    @Test
    void widthIsTheDrawnCardAndLongTextEndsInAnEllipsis() throws Exception {
        SpotifyReader reader = render("Playing", "A title far too long to fit on the card at all");
        // With the card at x 0, the rightmost fill edge is the card's width.
        int right = this.fills.stream().mapToInt(f -> f[1]).max().orElseThrow();
        assertEquals(SpotifyHud.width(this.painter, reader), right);
        // The text area is capped at 220 px, so the long title gives 7 + 28 + 11 + 220 + 7 = 273.
        assertEquals(7 + 28 + 11 + 220 + 7, right);
        // The second text drawn is the title.
        String title = this.texts.get(1);
        // Cut with an ellipsis to fit 220 px, that is at most 36 characters at 6 px each.
        assertTrue(title.endsWith("\u2026") && title.length() * 6 <= 220, title);
    }

    @Test
    void idleTextsWhenNotPlaying() throws Exception {
        render("Paused", "Midnight Drive");
        // Paused gives the idle texts instead of the track, though the title is known.
        assertEquals(List.of("SPOTIFY", "Nothing playing", "Open Spotify to see your music"), this.texts);
    }

    @Test
    void placeholderOnlyWithoutArt() throws Exception {
        render("Playing", "Midnight Drive");
        // Without art the placeholder takes three green fills; with art drawn there are none.
        assertEquals(3, this.fills.stream().filter(f -> f[2] == GREEN).count());
        this.fills.clear();
        this.art = true;
        render("Playing", "Midnight Drive");
        assertEquals(0, this.fills.stream().filter(f -> f[2] == GREEN).count());
    }
}
