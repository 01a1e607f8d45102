/*
 * Checks that, in debug mode, a click on the panel faces off the puck at the rink point under the
 * pointer: before the first face-off, at no zoom, and after the zoom slider moves. DrawnGame
 * records the transform its paint receives. assertFacesOffUnder clicks, repaints, then maps the
 * pixel back through that transform and compares the result with the puck.
 */
package hockey.display;

import static org.junit.Assert.assertEquals;

import hockey.Settings;
import hockey.model.Game;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DisplayOptionsTest {
    // The transform that the game's players and puck were last drawn with.
    static AffineTransform drawn;

    /**
     * Captures the transform the panel paints the game with, so a pixel can be mapped back to rink
     * coordinates.
     */
    static class DrawnGame extends Game {
        public void paint(Graphics2D g) {
            drawn = g.getTransform();
            super.paint(g);
        }
    }

    @Test
    public void debugClickFacesOffUnderThePointer() throws Exception {
        Settings.parse(new String[] { "-fast", "-debug", "-technical", "-noscroll" });
        Game game = new DrawnGame();
        Panel panel = new Panel(game);
        assertEquals(new Dimension(400, 300), panel.getPreferredSize());
        panel.setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);

        // Before the first face-off, period 0, the rink is not rotated either.
        assertFacesOffUnder(panel, image, game, 100, 250);
        game.resume();

        // -noscroll starts the zoom slider at 1: no zoom.
        assertFacesOffUnder(panel, image, game, 300, 150);
        // The click at (300, 150) must land at about 1500 on x, to within 100.
        assertEquals(1500, game.getPuck().getX(), 100);

        panel.slider.setValue(20);
        // The puck is moved away first, so finding it under the pointer shows that the click moved
        // it.
        game.faceOff(-1500, 600);
        assertFacesOffUnder(panel, image, game, 100, 250);
    }

    void assertFacesOffUnder(Panel panel, BufferedImage image, Game game, int x, int y) throws Exception {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
        // Painting after the click updates drawn to the transform in force now.
        panel.paint(image.getGraphics());
        // Mapping the pixel back gives rink coordinates; the puck must be there to within 0.01.
        Point2D under = drawn.inverseTransform(new Point2D.Double(x, y), null);
        assertEquals(under.getX(), game.getPuck().getX(), 0.01);
        assertEquals(under.getY(), game.getPuck().getY(), 0.01);
    }
}
