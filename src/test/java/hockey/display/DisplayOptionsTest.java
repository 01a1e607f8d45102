package hockey.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import hockey.Settings;
import hockey.model.Game;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DisplayOptionsTest {
    @Test
    public void fastDebugPanelFacesOffWhereClicked() {
        Settings.parse(new String[] { "-fast", "-debug", "-technical" });
        Game game = new Game();
        Panel panel = new Panel(game);
        assertEquals(new Dimension(400, 300), panel.getPreferredSize());
        panel.setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        panel.paint(image.getGraphics());
        assertEquals(0, game.getPuck().getX(), 0);

        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 300, 150, 1, false));
        panel.paint(image.getGraphics());
        assertNotEquals(0, game.getPuck().getX(), 1);
        assertEquals(0, game.getPuck().getY(), 1);
    }
}
