/*
 * Anything Panel can draw over the whole panel in place of the scoreboard.
 */
package hockey.display;

import java.awt.Graphics2D;

public interface Intermission {
    void paint(Graphics2D g, int width, int height);
}
