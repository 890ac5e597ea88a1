package dev.jaltadex.spotifydisplay.hud;

/**
 * Abstract 2D drawing surface so the HUD composition ({@link SpotifyHud}) can be
 * rendered onto any target. All coordinates are GUI pixels, and color
 * values are ARGB ints (alpha in the high byte).
 */
public interface Painter {
    /** Fills the half-open axis-aligned rect [x1,x2) x [y1,y2) with an ARGB color. */
    void fill(int x1, int y1, int x2, int y2, int argb);

    /**
     * Draws s at (x,y) in the given ARGB color.
     */
    void text(String s, int x, int y, int argb);

    /**
     * Returns the width in GUI pixels. The HUD uses it to size the text column and to truncate, so
     * it must match what text() draws.
     */
    int width(String s);

    /**
     * Draws the track's current album-art square at (x,y), of `size` GUI pixels
     * square. Returns false (without drawing anything) when art isn't
     * available, and the caller is expected to draw its own placeholder
     * (see SpotifyHud).
     */
    boolean image(int x, int y, int size);
}
