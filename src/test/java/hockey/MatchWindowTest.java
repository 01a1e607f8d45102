package hockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hockey.model.Rink;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import sample.Idle;

/** A match with the GUI, as Main runs it; the window's panel is painted headless. */
public class MatchWindowTest {
    @Test
    public void matchEndsAndItsPanelShowsTheRink() throws Exception {
        // Period length 1 and a single period keep the match short.
        Settings.parse(new String[] { "-perlen", "1", "-single" });
        Arena arena = new Arena();
        String out = TestUtil.match(arena, null, new Idle(), new Idle());
        assertTrue(arena.getGame().isFinished());
        assertTrue(out.contains("Idle - Idle\n"));
        // Two idle teams end goalless.
        assertTrue(out.endsWith("0 - 0\n"));

        // Painted into an image instead of on screen, so no display is needed.
        BufferedImage image = new BufferedImage(800, 450, BufferedImage.TYPE_INT_RGB);
        arena.getPanel().setSize(800, 450);
        arena.getPanel().paint(image.getGraphics());
        // The rink's centre line, and both teams' players in their colours (team B's swapped,
        // since both teams chose the same).
        assertEquals(Rink.RED.getRGB(), image.getRGB(400, 420));
        // More than 100 pixels of each colour, so both teams are drawn.
        assertTrue(count(image, Color.BLUE) > 100);
        assertTrue(count(image, Color.YELLOW) > 100);
    }

    private static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    n++;
        return n;
    }
}
