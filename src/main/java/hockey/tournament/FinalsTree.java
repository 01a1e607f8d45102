package hockey.tournament;

import hockey.display.Intermission;
import hockey.display.Text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * An intermission which displays the current status of the finals tree (tree of
 * knock-out games).
 */
public class FinalsTree implements Intermission {
	final static Color BLEND = new Color(255, 255, 255, 192);

	final static float MARGIN = 0.9f;

	static Font FONT = new Font("SansSerif", Font.BOLD, 20);

	Finals finals;

	Text text;

	/** Construct a tree for this finals object. */
	public FinalsTree(Finals finals) {
		this.finals = finals;
		text = new Text(FONT);
	}

	/**
	 * Draw a string of text, scaled to fit the given space. Different alignments
	 * are supported, see the <code>Text</code> class for more information.
	 */
	private void drawMessage(Graphics2D g, float x, float y, float space,
			int align, String msg) {
		text.setText(msg);
		text.setSpace(space);
		text.draw(g, x, y, align);
	}

	/** Paint the finals tree in the middle of the screen. */
	@Override
	public void paint(Graphics2D g, int w, int h) {
		// calculate the picture size and offset
		final float width = Math.min(w / 4, h / 3) * 4 * MARGIN;
		final float height = Math.min(w / 4, h / 3) * 3 * MARGIN;
		final float dx = (w - width) / 2;
		final float dy = (h - height) / 2;

		// calculate tweaking parameters.
		final float a = 0.05f * width / 7;

		// fill background
		g.setColor(BLEND);
		g.fillRect(0, 0, w, h);

		// start drawing
		g.setColor(Color.BLACK);
		g.translate(dx, dy);

		{
			// calculate vertical coordinates.
			int lx1 = 0;
			int lx2 = (int) (2f * width / 7);
			int lx2b = (int) (2.1 * width / 7);
			int lx3 = (int) (4f * width / 7);
			int lx4 = (int) (width);
			// Seven rows at 1/8 to 7/8 of the height; even rows hold quarter matches, rows 1 and 5
			// the semis, row 3 final and bronze.
			int ly[] = new int[7];
			for (int i = 0; i < 7; i++)
				ly[i] = (int) ((i + 1) * height / 8);

			// draw tree structure
			for (int i = 0; i < 7; i += 2) {
				g.drawLine(lx1, ly[i], lx2, ly[i]);
			}
			g.drawLine(lx2, ly[0], lx2, ly[2]);
			g.drawLine(lx2, ly[4], lx2, ly[6]);
			for (int i = 1; i < 7; i += 4) {
				g.drawLine(lx2, ly[i], lx3, ly[i]);
			}
			g.drawLine(lx3, ly[1], lx3, ly[5]);
			g.drawLine(lx2b, ly[3], lx4, ly[3]);
			
			// fill in text & scores
			for (int i = 0; i < 8; i += 2) {
				// Each match puts its first team above the line (-5) and the second below (+20).
				drawMessage(g, lx1 + a, ly[i] - 5, 1.5f * width / 7, Text.LEFT, finals.getQuarterFinalist(i));
				drawMessage(g, lx2 - a, ly[i] - 5, 0.4f * width / 7, Text.RIGHT, finals.getQuarterScore(i));
				drawMessage(g, lx1 + a, ly[i] +20, 1.5f * width / 7, Text.LEFT, finals.getQuarterFinalist(i+1));
				drawMessage(g, lx2 - a, ly[i] +20, 0.4f * width / 7, Text.RIGHT, finals.getQuarterScore(i+1));
			}
			for (int i = 0; i < 4; i += 2) {
				drawMessage(g, lx2 + a, ly[1+2*i] - 5, 1.5f * width / 7, Text.LEFT, finals.getSemiFinalist(i));
				drawMessage(g, lx3 - a, ly[1+2*i] - 5, 0.4f * width / 7, Text.RIGHT, finals.getSemiScore(i));
				drawMessage(g, lx2 + a, ly[1+2*i] +20, 1.5f * width / 7, Text.LEFT, finals.getSemiFinalist(i+1));
				drawMessage(g, lx3 - a, ly[1+2*i] +20, 0.4f * width / 7, Text.RIGHT, finals.getSemiScore(i+1));
			}
			

			// Bronze and final share row 3; the bronze score ends at lx3 and its name starts at
			// lx2b, so it sits left of the final.
			drawMessage(g, lx2b+ a, ly[3] - 5, 2.4f * width / 7, Text.LEFT, finals.getBronze(0));
			drawMessage(g, lx3 - a, ly[3] - 5, 0.4f * width / 7, Text.RIGHT, finals.getBronzeScore(0));
			drawMessage(g, lx2b+ a, ly[3] + 20, 2.4f * width / 7, Text.LEFT, finals.getBronze(1));
			drawMessage(g, lx3 - a, ly[3] + 20, 0.4f * width / 7, Text.RIGHT, finals.getBronzeScore(1));
			
			drawMessage(g, lx3 + a, ly[3] - 5, 2.5f * width / 7, Text.LEFT, finals.getFinalist(0));
			drawMessage(g, lx4 - a, ly[3] - 5, 0.4f * width / 7, Text.RIGHT, finals.getFinalScore(0));
			drawMessage(g, lx3 + a, ly[3] + 20, 2.5f * width / 7, Text.LEFT, finals.getFinalist(1));
			drawMessage(g, lx4 - a, ly[3] + 20, 0.4f * width / 7, Text.RIGHT, finals.getFinalScore(1));
		}
		g.translate(-dx, -dy);
	}
}
