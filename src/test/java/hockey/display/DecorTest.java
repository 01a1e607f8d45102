/*
 * Writes a 10×10 black PNG and a decor file with three lines, loads the decor and paints it,
 * centred on the origin, into a 200×200 image. The image loads in the background, so painting is
 * repeated until it shows. Only the first line makes a decal: the line with x as a number and the
 * line with only two numbers are not added, as the size of the decal vector shows.
 */
package hockey.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hockey.TestUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class DecorTest {
    @Test
    public void decalsOfTheDecorFileArePaintedPaleOnTheIce() throws Exception {
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", new File("black.png"));
        // The first line names an image and four numbers; the second has a non-number and the
        // third too few numbers.
        TestUtil.write(".hockey/decor", "black.png 0 0 100 0\nblack.png x 0 100 0\nblack.png 0 0\n");
        Decor decor = new Decor();
        decor.load();

        BufferedImage ice = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = ice.createGraphics();
        // The ice's origin moves to pixel (100, 100), where the expected decal pixel is read.
        g.translate(100, 100);
        // The image loads in the background; each paint draws what has arrived.
        assertTrue(TestUtil.await(() -> {
            decor.paint(g);
            return (ice.getRGB(100, 100) & 0xffffff) != 0;
        }, 5000));
        // Black, moved halfway to white; one decal only, the other lines are skipped.
        assertEquals(0x7f7f7f, ice.getRGB(100, 100) & 0xffffff);
        // A point 70 pixels below the origin stays unpainted.
        assertEquals(0, ice.getRGB(100, 170) & 0xffffff);
        // The decal list is private, so it is read by reflection.
        java.lang.reflect.Field decals = Decor.class.getDeclaredField("decor");
        decals.setAccessible(true);
        assertEquals(1, ((java.util.Vector<?>) decals.get(decor)).size());
        // The decor file is removed so that later tests in the same working directory don't load
        // it.
        new File(".hockey/decor").delete();
    }
}
