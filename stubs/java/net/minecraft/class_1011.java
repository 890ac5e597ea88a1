// Stand-in for Minecraft's NativeImage: a decoded PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public class class_1011 {
    public final int width;

    private class_1011(BufferedImage image) {
        this.width = image.getWidth();
    }

    public static class_1011 method_49277(byte[] png) throws IOException {
        // Any format ImageIO reads is accepted here; Minecraft's NativeImage reads only PNG.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        if (image == null) throw new IOException("Not an image");
        return new class_1011(image);
    }
}
