/*
 * Settings screen that edits the shared config and draws the HUD live at its stored position and
 * scale. The toggle buttons and sliders write into the config and save right away. Pressing inside
 * the HUD box starts a drag that moves x and y within the screen, and releasing the mouse saves
 * the new position. The width is measured through a painter that draws nothing, while rendering
 * uses a painter backed by the draw context under the config's scale. Closing the screen saves and
 * returns to the parent.
 */
package dev.jaltadex.spotifydisplay.gui;

import dev.jaltadex.spotifydisplay.config.SpotifyConfig;
import dev.jaltadex.spotifydisplay.hud.AlbumArt;
import dev.jaltadex.spotifydisplay.hud.Painter;
import dev.jaltadex.spotifydisplay.hud.SpotifyHud;
import dev.jaltadex.spotifydisplay.spotify.SpotifyReader;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/** Settings screen with a live, draggable HUD preview. */
public final class SpotifyScreen extends class_437 {

    private final class_437 parent;
    /**
     * This is the same instance that SpotifyConfig.get returns everywhere, so edits here reach
     * every other holder of it without a reload.
     */
    private final SpotifyConfig config = SpotifyConfig.get();
    private final SpotifyReader reader = SpotifyReader.get();

    private boolean dragging = false;
    /**
     * Cursor position minus the HUD's top-left corner at press time, kept so the box does not jump
     * to the cursor while it is dragged.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    private static final class_2960 FONT = class_2960.method_60655("spotifydisplay", "sora");

    /**
     * Wraps a string in the mod's own font, so measuring and drawing both use the same glyph
     * widths.
     */
    private static class_2561 styled(String s) {
        return class_2561.method_43470(s).method_10862(class_2583.field_24360.method_27704(FONT));
    }

    public SpotifyScreen(class_437 parent) {
        super(class_2561.method_43471("spotifydisplay.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Controls form a 220-wide column centred horizontally, starting 128 px above the bottom
        // edge. Rows sit 24 apart, and the Done button sits 28 below the last slider.
        int w = 220;
        int x = this.field_22789 / 2 - w / 2;
        int h = 20;
        int y = this.field_22790 - 128;

        // Each toggle flips its flag, saves, then rebuilds its own label, because the old text was
        // built from the previous value.
        this.method_37063(class_4185.method_46430(this.enabledText(), b -> {
            this.config.enabled = !this.config.enabled;
            this.config.save();
            b.method_25355(this.enabledText());
        }).method_46434(x, y, w, h).method_46431());

        this.method_37063(class_4185.method_46430(this.pausedText(), b -> {
            this.config.showWhenPaused = !this.config.showWhenPaused;
            this.config.save();
            b.method_25355(this.pausedText());
        }).method_46434(x, y + 24, w, h).method_46431());

        // Sliders save on every value change. Opacity covers 0-255 and size covers 50-250 percent,
        // matching the clamps in the config.
        this.method_37063(new IntSlider(x, y + 48, w, h, "spotifydisplay.option.opacity", 0, 255,
                this.config.backgroundOpacity, v -> this.config.backgroundOpacity = v, this.config::save));
        this.method_37063(new IntSlider(x, y + 72, w, h, "spotifydisplay.option.size", 50, 250,
                this.config.scalePercent, v -> this.config.scalePercent = v, this.config::save));

        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(x, y + 100, w, h).method_46431());
    }

    /**
     * Scaled width in screen pixels; e.g. 150 unscaled at 120 percent rounds to 180.
     */
    private int effWidth() {
        return Math.round(this.hudWidth() * this.config.scale());
    }

    private int effHeight() {
        return Math.round(SpotifyHud.HEIGHT * this.config.scale());
    }

    /** Unscaled HUD width, via a measure-only Painter. */
    private int hudWidth() {
        // Only width measurement is needed here, so fill, text and image do nothing; the HUD
        // layout can then be sized without drawing anything.
        Painter measure = new Painter() {
            @Override public void fill(int x1, int y1, int x2, int y2, int color) {}
            @Override public void text(String s, int x, int y, int color) {}
            @Override public int width(String s) { return SpotifyScreen.this.field_22793.method_27525(styled(s)); }
            @Override public boolean image(int cx, int cy, int size) { return false; }
        };
        return SpotifyHud.width(measure, this.reader);
    }

    private boolean insideHud(double mx, double my) {
        int w = this.effWidth();
        int h = this.effHeight();
        // Edges are inclusive, so a press exactly on the right or bottom edge still counts as a
        // hit.
        return mx >= this.config.x && mx <= this.config.x + w && my >= this.config.y && my <= this.config.y + h;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Widgets get the click first, so pressing a button that overlaps the HUD never starts a
        // drag.
        if (super.method_25402(mx, my, button)) return true;
        if (button == 0 && this.insideHud(mx, my)) {
            this.dragging = true;
            this.dragOffsetX = mx - this.config.x;
            this.dragOffsetY = my - this.config.y;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (this.dragging && button == 0) {
            // The new top-left keeps the press offset and is clamped so the scaled box stays on
            // screen; e.g. a screen width of 400 with an effective width of 180 limits x to 0-220.
            this.config.x = clamp((int) Math.round(mx - this.dragOffsetX), 0, this.field_22789 - this.effWidth());
            this.config.y = clamp((int) Math.round(my - this.dragOffsetY), 0, this.field_22790 - this.effHeight());
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        if (this.dragging && button == 0) {
            this.dragging = false;
            // The position is saved once on release, not on every drag step.
            this.config.save();
            return true;
        }
        return super.method_25406(mx, my, button);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43471("spotifydisplay.hint"), this.field_22789 / 2, 30, 0xFFB3B3B3);

        // Render the HUD live at its chosen position & size.
        class_327 tr = this.field_22793;
        Painter painter = new Painter() {
            @Override public void fill(int x1, int y1, int x2, int y2, int color) {
                context.method_25294(x1, y1, x2, y2, color);
            }
            @Override public void text(String s, int x, int y, int color) {
                context.method_51439(tr, styled(s), x, y, color, false);
            }
            @Override public int width(String s) { return tr.method_27525(styled(s)); }
            // Returns whether the album art was actually drawn, handing that result back to the
            // HUD code.
            @Override public boolean image(int cx, int cy, int size) {
                return AlbumArt.draw(context, cx, cy, size);
            }
        };
        // Translating and then scaling lets the HUD draw at 0,0 in its own unscaled units and land
        // at config x,y in screen pixels. The push and pop keep this transform from affecting the
        // outline drawn after it.
        float s = this.config.scale();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_22904(this.config.x, this.config.y, 0.0);
        matrices.method_22905(s, s, 1f);
        SpotifyHud.render(painter, 0, 0, this.config, this.reader);
        matrices.method_22909();
        int w = this.effWidth();
        int hgt = this.effHeight();
        // A one-pixel outline just outside the scaled box, green while dragging and faint white
        // otherwise.
        int border = this.dragging ? 0xFF1DB954 : 0x66FFFFFF;
        context.method_25294(this.config.x - 1, this.config.y - 1, this.config.x + w + 1, this.config.y, border);
        context.method_25294(this.config.x - 1, this.config.y + hgt, this.config.x + w + 1, this.config.y + hgt + 1, border);
        context.method_25294(this.config.x - 1, this.config.y, this.config.x, this.config.y + hgt, border);
        context.method_25294(this.config.x + w, this.config.y, this.config.x + w + 1, this.config.y + hgt, border);
    }

    private class_2561 enabledText() {
        return class_2561.method_43469("spotifydisplay.button.enabled", onOff(this.config.enabled));
    }

    private class_2561 pausedText() {
        return class_2561.method_43469("spotifydisplay.button.paused", onOff(this.config.showWhenPaused));
    }

    private static class_2561 onOff(boolean on) {
        return class_2561.method_43471(on ? "spotifydisplay.state.on" : "spotifydisplay.state.off");
    }

    @Override
    public void method_25419() {
        // Saves again on close, writing any change that has not been saved yet.
        this.config.save();
        if (this.field_22787 != null) {
            // When opened by the key binding the parent is null, so closing leaves no screen open.
            this.field_22787.method_1507(this.parent);
        }
    }
}
