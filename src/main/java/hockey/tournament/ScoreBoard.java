package hockey.tournament;

import hockey.display.Intermission;
import hockey.display.Text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * An Intermission showing a group's current standings.
 */
public class ScoreBoard implements Intermission {
	final static float MARGIN = 0.9f;
	final static int FONTSIZE = 30;
	final static Color BLEND = new Color(255, 255, 255, 192);
	
	final static Font FONT = new Font("SansSerif", Font.BOLD, FONTSIZE);

	Group group;
	Text text;

	/** Create a new score board and associate it with the given group. */
	ScoreBoard(Group group) {
		this.group = group;
		text = new Text(FONT);
	}
	
	/**
	 * Draw a string of text, scaled to fit the given space. Different alignments
	 * are supported, see the <code>Text</code> class for more information.
	 */
	private void drawMessage(Graphics2D g, float x, float y, float space, int align, String msg) {
		text.setText(msg);
		text.setSpace(space);
		text.draw(g, x, y, align);
	}

	/** Paint the score board at the middle of the screen. */
	@Override
	public void paint(Graphics2D g, int w, int h) {
		// calculate the picture size and offset
		final float width = Math.min(w / 4, h / 3) * 4 * MARGIN;
		final float height = Math.min(w / 4, h / 3) * 3 * MARGIN;
		final float dx = (w - width) / 2;
		final float dy = (h - FONTSIZE * (group.getTeams()+1) - 10) / 2;

		// fill background
		g.setColor(BLEND);
		g.fillRect(0, 0, w, h);

		// start drawing
		g.setColor(Color.BLACK);
		g.translate(dx, dy);

		{
			// Names take 40% of the width; the remaining 60% is cut into 7.6 equal columns for the
			// numbers.
			float nameWidth = 0.4f * width;
			float columnWidth = (width - nameWidth) / 7.6f;
			
			// draw group name
			if (group.isFinished())
				drawMessage(g, 0, 0,  width, Text.LEFT, "Final Standings" );
			else
				drawMessage(g, 0, 0,  width, Text.LEFT, "Current Standings" );
			
			// draw all team entries
			for (int i = 0; i < group.getTeams(); i++) {
				TeamEntry team = group.getTeam(i);
				// Row i sits one line below the header, with 10 extra pixels of spacing.
				int l = FONTSIZE * (i + 1) +10;
				// draw team name
				drawMessage(g, 0, l, nameWidth, Text.LEFT, team.name);

				// draw statistick
				drawMessage(g, nameWidth + columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.games()));
				drawMessage(g, nameWidth + 2 * columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.wins));
				drawMessage(g, nameWidth + 3 * columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.draws));
				drawMessage(g, nameWidth + 4 * columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.losses));
				drawMessage(g, nameWidth + 5 * columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.goodGoals));
				// The goals columns are right-aligned around a narrow "-" separator placed at 5.3
				// column widths.
				drawMessage(g, nameWidth + 5.3f*columnWidth, l, 0.6f * columnWidth, Text.CENTER, "-");
				drawMessage(g, nameWidth + 6.6f*columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.badGoals));
				drawMessage(g, nameWidth + 7.6f*columnWidth, l, columnWidth, Text.RIGHT, Integer.toString(team.score()));
			}
		}
		g.translate(-dx, -dy);
}

}
