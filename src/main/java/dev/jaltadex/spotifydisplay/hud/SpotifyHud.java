package dev.jaltadex.spotifydisplay.hud;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

/** Renders the floating "now playing" card onto a {@link Painter}. */
public final class SpotifyHud {
    // Card geometry.
    public static final int HEIGHT = 40;
    private static final int RADIUS = 11;
    private static final int PAD = 7;
    private static final int ART = 28;       // leading album-art square
    private static final int ART_RADIUS = 6;
    private static final int GAP = 11;       // space between the art square and the text column
    /**
     * These bounds keep the card width between 7+28+11+100+7=153 and 273 GUI pixels.
     */
    private static final int MIN_TEXT = 100;
    private static final int MAX_TEXT = 220; // truncate with ellipsis past this

    // ARGB. White body + a "Spotify green" kicker.
    private static final int GREEN = 0xFF1DB954;
    private static final int WHITE = 0xFFF2F2F2;
    private static final int GRAY  = 0xFFA7A7A7;
    private static final int TILE  = 0xFF1E1E1E;

    private SpotifyHud() {}

    private static String header(SpotifyReader r) {
        return r.isPlaying() ? "NOW PLAYING" : "SPOTIFY";
    }

    private static String title(SpotifyReader r) {
        return r.isPlaying() ? r.getTitle() : "Nothing playing";
    }

    private static String artist(SpotifyReader r) {
        return r.isPlaying() ? r.getArtist() : "Open Spotify to see your music";
    }

    private static int textWidth(Painter p, SpotifyReader r) {
        // The widest of the three lines sets the column, so all three share one width.
        int w = Math.max(p.width(header(r)), Math.max(p.width(title(r)), p.width(artist(r))));
        return Math.max(MIN_TEXT, Math.min(MAX_TEXT, w));
    }

    /** Total card width for the given reader state. */
    public static int width(Painter p, SpotifyReader r) {
        // This must stay the same sum as render() uses, or the reported width drifts from the
        // drawn card.
        return PAD + ART + GAP + textWidth(p, r) + PAD;
    }

    /**
     * Draws the card with its top-left at (x, y). {@code cfg} supplies the background color.
     */
    public static void render(Painter p, int x, int y, SpotifyConfig cfg, SpotifyReader r) {
        int tw = textWidth(p, r);
        int w = PAD + ART + GAP + tw + PAD;
        fillRounded(p, x, y, w, HEIGHT, RADIUS, cfg.backgroundColor());

        // The art always gets its own leading square slot; a placeholder tile
        // is drawn whenever the real cover isn't available.
        int artX = x + PAD;
        // (40-28)/2 = 6 px above and below the art.
        int artY = y + (HEIGHT - ART) / 2;
        if (!p.image(artX, artY, ART)) {
            drawPlaceholder(p, artX, artY, ART);
        }

        int textX = artX + ART + GAP;
        // The three rows sit 10 px apart, at y+7, y+17 and y+27.
        p.text(ellipsise(p, header(r), tw), textX, y + 7, GREEN);
        p.text(ellipsise(p, title(r), tw), textX, y + 17, WHITE);
        p.text(ellipsise(p, artist(r), tw), textX, y + 27, GRAY);
    }

    /** Stand-in for album art: a rounded tile with three centered green bars. */
    private static void drawPlaceholder(Painter p, int x, int y, int size) {
        fillRounded(p, x, y, size, size, ART_RADIUS, TILE);
        // Three green bars approximating a simple waveform / music glyph.
        int barW = 3;
        int gap = 3;
        // For size 28: heights 9, 16 and 11, total 15, bars start 6 px in, and the base is at
        // y+23.
        int[] heights = {size / 3, size * 6 / 10, size * 4 / 10};
        int total = heights.length * barW + (heights.length - 1) * gap;
        int bx = x + (size - total) / 2;
        int baseY = y + size - Math.max(5, size / 5);
        for (int h : heights) {
            p.fill(bx, baseY - h, bx + barW, baseY, GREEN);
            bx += barW + gap;
        }
    }

    /** Truncates {@code s} with a trailing ellipsis so it fits in {@code maxWidth} px. */
    private static String ellipsise(Painter p, String s, int maxWidth) {
        // The string never shrinks below one character plus the ellipsis, even if that is still
        // wider than maxWidth.
        if (p.width(s) <= maxWidth) return s;
        String ellipsis = "\u2026";
        while (s.length() > 1 && p.width(s + ellipsis) > maxWidth) {
            s = s.substring(0, s.length() - 1);
        }
        return s + ellipsis;
    }

    /**
     * Fills a rounded rectangle with anti-aliased corners using horizontal scanlines:
     * the middle band is a solid rect per row, and along the top/bottom arcs each row's
     * inset carries fractional alpha (blended by coverage) so edges read smooth instead
     * of stair-stepped.
     */
    static void fillRounded(Painter p, int x, int y, int w, int h, int radius, int argb) {
        // The radius is clamped to half the shorter side. For example, radius 11 on a 10px-high
        // rect becomes 5.
        int r = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        int baseA = (argb >>> 24) & 0xFF;
        int rgb = argb & 0xFFFFFF;
        for (int row = 0; row < h; row++) {
            double cy = row + 0.5;
            // Each row is sampled at its pixel center. dy is the depth into the top or bottom arc
            // band and is 0 in the middle band.
            double dy = cy < r ? r - cy : (cy > h - r ? cy - (h - r) : 0.0);
            // For r=11 on row 0: dy=10.5, inset≈7.72, fi=7, and the edge alpha is
            // round(255×0.28)=71.
            double inset = dy <= 0 ? 0.0 : r - Math.sqrt(Math.max(0.0, (double) r * r - dy * dy));
            int fi = (int) Math.floor(inset);
            double frac = inset - fi;

            // Solid interior span for this row.
            int left = x + fi + 1;
            int right = x + w - fi - 1;
            if (right > left) {
                p.fill(left, y + row, right, y + row + 1, argb);
            }
            // Antialiased edge pixels at the rounded corners (coverage ~ 1 - frac).
            int edgeA = (int) Math.round(baseA * (1.0 - frac));
            if (edgeA > 0) {
                int edge = (edgeA << 24) | rgb;
                p.fill(x + fi, y + row, x + fi + 1, y + row + 1, edge);
                p.fill(x + w - fi - 1, y + row, x + w - fi, y + row + 1, edge);
            }
        }
    }
}
