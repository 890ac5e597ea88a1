package dev.jaltadex.spotifydisplay.hud;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Rescales album art to the pixel size it is drawn at. */
public final class ArtScaler {

    private ArtScaler() {}

    /** The image scaled smoothly to px x px, as PNG bytes; null when it can't be decoded or encoded. */
    public static byte[] rescalePng(byte[] png, int px) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(png));
            if (src == null) return null;
            BufferedImage dst = new BufferedImage(px, px, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = dst.createGraphics();
            g.drawImage(src.getScaledInstance(px, px, Image.SCALE_SMOOTH), 0, 0, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            return ImageIO.write(dst, "png", out) ? out.toByteArray() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
