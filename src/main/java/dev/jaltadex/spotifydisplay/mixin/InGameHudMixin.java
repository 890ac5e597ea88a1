/*
 * Runs at the end of class_329's method_1753 and draws the SpotifyHud card over the host's own
 * drawing. It returns early when the config is missing or disabled, when nothing is playing and
 * showWhenPaused is off, when the client or its field_1772 is null, or while field_1755 is set.
 * Otherwise it wraps the context and field_1772 in a Painter adapter. It then pushes the matrix
 * stack, moves to cfg.x/cfg.y, scales by cfg.scale(), renders the card at the origin and pops.
 */
package dev.jaltadex.spotifydisplay.mixin;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.hud.AlbumArt;
import dev.jaltadex.spotifydisplay.hud.Painter;
import dev.jaltadex.spotifydisplay.hud.SpotifyHud;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {
    // Custom font used for all HUD text.
    private static final class_2960 FONT = class_2960.method_60655("spotifydisplay", "sora");

    /**
     * Both text() and width() use this same styled text, so the ellipsis widths SpotifyHud
     * computes match what is actually drawn.
     */
    private static class_2561 withFont(String text) {
        return class_2561.method_43470(text).method_10862(class_2583.field_24360.method_27704(FONT));
    }

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void renderSpotifyHud(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        SpotifyConfig cfg = SpotifyConfig.get();
        if (cfg == null || !cfg.enabled) return;

        SpotifyReader reader = SpotifyReader.get();
        boolean playing = reader.isPlaying();
        if (!playing && !cfg.showWhenPaused) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1772 == null) return;
        // Hide while any screen is open.
        if (client.field_1755 != null) return;

        class_327 tr = client.field_1772;
        Painter painter = new Painter() {
            @Override
            public void fill(int x1, int y1, int x2, int y2, int argb) {
                context.method_25294(x1, y1, x2, y2, argb);
            }

            @Override
            public void text(String s, int x, int y, int argb) {
                context.method_51439(tr, withFont(s), x, y, argb, false);
            }

            @Override
            public int width(String s) {
                return tr.method_27525(withFont(s));
            }

            @Override
            public boolean image(int x, int y, int size) {
                // A false result makes SpotifyHud draw its placeholder tile instead.
                return AlbumArt.draw(context, x, y, size);
            }
        };

        float s = cfg.scale();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_22904(cfg.x, cfg.y, 0.0);
        matrices.method_22905(s, s, 1f);
        // Drawing at (0,0) works because the translate above places the origin. The scale also
        // enlarges the art square, which is why AlbumArt multiplies scale() into its texture size.
        SpotifyHud.render(painter, 0, 0, cfg, reader);
        // This pop must pair with the push above, or the transform would carry into later drawing.
        matrices.method_22909();
    }
}
