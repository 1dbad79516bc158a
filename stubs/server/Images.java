// Part of the stand-in for the app's backend (see StandInServer): the pictures its content names
// (/img/<name>.png, ?w=&h= for the size, 400 x 400 by default). Each is a plain placeholder: one solid
// colour taken from its name, so that pictures of different things tell apart.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class Images {

    private Images() {
    }

    static byte[] png(String name, int width, int height) {
        int hash = name.hashCode();
        // Mid-bright colours: white and black text both stay readable over them.
        int rgb = (64 + (hash & 0x7f)) << 16 | (64 + (hash >> 7 & 0x7f)) << 8 | (64 + (hash >> 14 & 0x7f));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return encode(image);
    }

    /** The image as a PNG file. */
    static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
