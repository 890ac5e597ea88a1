/*
 * Tests how AlbumArt uploads the reader's art as the spotifydisplay:albumart texture, and
 * ArtScaler on its own. The drawing context drops its output, so the tests look at the registered
 * texture object and its pixel width instead. One test runs as a sequence, each step depending on
 * the state the step before left.
 */
package dev.jaltadex.spotifydisplay.hud;

import static dev.jaltadex.spotifydisplay.spotify.FakeSpotify.COVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jaltadex.spotifydisplay.config.TestConfig;
import dev.jaltadex.spotifydisplay.spotify.FakeSpotify;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class AlbumArtTest {
    private static final class_2960 ID = class_2960.method_60655("spotifydisplay", "albumart");
    /**
     * The client's texture map, read directly to tell whether a new texture object was registered.
     */
    private final Map<class_2960, class_1043> textures = class_310.method_1551().method_1531().textures;
    private final class_332 context = new class_332(line -> {});

    @Test
    void uploadsOncePerArtAndSizeAndDrawsNothingWithoutArt() throws Exception {
        // set polls the reader, so the art is loaded before the first draw.
        FakeSpotify.set("Playing", "Midnight Drive", COVER);
        TestConfig.load(null);
        assertTrue(AlbumArt.draw(this.context, 0, 0, 28));
        class_1043 first = this.textures.get(ID);
        // 28 GUI px at GUI scale 2 gives 56 px.
        assertEquals(56, first.image.width);
        assertTrue(AlbumArt.draw(this.context, 0, 0, 28));
        // The same object means no re-upload while art and size stay the same.
        assertSame(first, this.textures.get(ID));

        // Size 150% gives 28 x 1.5 x 2 = 84 px, which needs a new upload.
        TestConfig.load(null).scalePercent = 150;
        assertTrue(AlbumArt.draw(this.context, 0, 0, 28));
        assertEquals(84, this.textures.get(ID).image.width);

        // Same pixels under a new path: the URL change bumps the reader's art generation, so a new
        // texture is uploaded though the image is identical.
        Path copy = Files.write(Files.createTempFile("cover", ".png"), Files.readAllBytes(Path.of(COVER)));
        class_1043 before = this.textures.get(ID);
        FakeSpotify.set("Playing", "Midnight Drive", copy.toString());
        assertTrue(AlbumArt.draw(this.context, 0, 0, 28));
        assertNotSame(before, this.textures.get(ID));

        // An empty art URL drops the art, and draw reports nothing drawn.
        FakeSpotify.set("Playing", "Midnight Drive", "");
        assertFalse(AlbumArt.draw(this.context, 0, 0, 28));
    }

    @Test
    void scalerGivesTheAskedSizeAndNullForBadBytes() throws Exception {
        byte[] png = ArtScaler.rescalePng(Files.readAllBytes(Path.of(COVER)), 40);
        assertEquals(40, class_1011.method_49277(png).width);
        // Bytes that are not an image give null rather than an exception.
        assertNull(ArtScaler.rescalePng(new byte[]{1, 2, 3}, 40));
    }
}
