package dev.jaltadex.spotifydisplay.hud;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws the track's album art as a Minecraft texture, rescaled to match the
 * size it's actually drawn at so it stays sharp at any GUI scale. The texture
 * is re-uploaded whenever the art changes or the target pixel size changes.
 */
public final class AlbumArt {
    private static final class_2960 ID = class_2960.method_60655("spotifydisplay", "albumart");

    /**
     * The -1 lies outside the 16..512 range that targetPx is clamped to, so the first draw always
     * uploads.
     */
    private static long loadedGen = Long.MIN_VALUE;
    private static int loadedPx = -1;
    private static int texPx = 0;
    private static boolean ready = false;

    private AlbumArt() {}

    /** Draws the cached art square at (x,y) if it's ready, otherwise does nothing and returns false. */
    public static boolean draw(class_332 context, int x, int y, int size) {
        SpotifyReader reader = SpotifyReader.get();
        long gen = reader.getArtGeneration();
        double guiScale = class_310.method_1551().method_22683().method_4495();
        // The cast truncates a fractional GUI scale (2.5 becomes 2), and the floor of 1 keeps
        // targetPx positive.
        int scale = Math.max(1, (int) guiScale);
        // Physical pixels it will actually be drawn at, with a floor and a cap.
        int targetPx = Math.max(16, Math.min(512, Math.round(size * scale * SpotifyConfig.get().scale())));

        // The generation and size are recorded before uploading, so a failed upload is not retried
        // until either changes. Until then draw keeps returning false.
        if (gen != loadedGen || targetPx != loadedPx) {
            loadedGen = gen;
            loadedPx = targetPx;
            upload(reader.getArtPng(), targetPx);
        }
        if (!ready) return false;

        // The whole texPx-square texture is stretched onto size GUI pixels. For example, size 28
        // at GUI scale 2 and config scale 1 gives a 56px texture.
        context.method_25293(ID, x, y, size, size, 0f, 0f, texPx, texPx, texPx, texPx);
        return true;
    }

    private static void upload(byte[] masterPng, int targetPx) {
        // Cleared first so that missing or failed art never leaves the previous track's texture
        // showing.
        ready = false;
        if (masterPng == null) return; // no art this track; caller draws the placeholder

        // Match the art to the size it's drawn at (what draw() picks).
        byte[] png = ArtScaler.rescalePng(masterPng, targetPx);
        if (png == null) return; // re-encoding failed

        try {
            class_1011 img = class_1011.method_49277(png);
            class_1043 tex = new class_1043(img);
            // Always register under the same id so the new texture replaces the old one.
            class_310.method_1551().method_1531().method_4616(ID, tex);
            texPx = targetPx;
            ready = true;
        } catch (Throwable ignored) {
            ready = false;
        }
    }
}
