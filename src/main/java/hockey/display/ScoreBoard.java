/*
 * Draws the heads-up overlay: a score panel at the top left, a timer panel at the top right and a
 * status strip along the bottom whose colour drifts toward the team holding the puck. When the
 * game is stopped, paint adds the stop reason at the bottom right. Outside replays it also draws a
 * large centred headline with an optional second line. Player line-ups follow while the period is
 * 0, and scrolling score records once the game is finished. The poss colour carries over from one
 * paint to the next.
 */
package hockey.display;

import hockey.Util;
import hockey.model.Game;
import hockey.model.Puck;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class ScoreBoard implements Intermission {
    static final Color BACK = new Color(0, 0, 0, 0.5f);
    /**
     * Height in pixels of each strip; Panel keeps twice this free of the rink.
     */
    public static final int H = 24;
    Game game;
    Color poss = new Color(0x00,0x00,0x00,0x00);
    Shape scoreboard = makeScoreBoard();
    Shape timerboard = makeTimerBoard();
    Rectangle2D statusboard = new Rectangle2D.Double();

    static Font FONT = new Font(Font.SANS_SERIF,Font.BOLD,20);

    public ScoreBoard(Game game) {
        this.game = game;
    }

    public void setGame(Game game) {
        this.game = game;        
    }

    /**
     * A 200-pixel-wide trapezoid whose right edge slants in by 12 at the bottom.
     */
    private static Shape makeScoreBoard() {
        GeneralPath path = new GeneralPath();
        path.moveTo(0,0);
        path.lineTo(200,0);
        path.lineTo(200-12,H);
        path.lineTo(0,H);
        path.closePath();

        return path;
    }

    /**
     * Built to the left of x = 0 so that paint can put it flush with the right edge by translating
     * by the panel width.
     */
    private static Shape makeTimerBoard() {
        GeneralPath path = new GeneralPath();
        path.moveTo(-130,0);
        path.lineTo(0,0);
        path.lineTo(0,H);
        path.lineTo(-130+12,H);
        path.closePath();

        return path;
    }

    Text statusText = new Text(FONT);
    Text messageText = new Text(FONT);

    private void drawMessage(Graphics2D g, float x, float y, float space, int align, String str) {
        messageText.setText(str);
        messageText.setSpace(space);
        messageText.draw(g, x, y, align);
    }

    public void paint(Graphics2D g, int w, int h) {
        int sbh = H;

        statusboard.setRect(0, h-sbh, w, sbh);

        g.setColor(BACK);
        g.fill(scoreboard);

        g.translate(w, 0);
        g.fill(timerboard);
        g.translate(-w, 0);

        // The status strip uses the possession colour blended on the previous paint; presentBase
        // updates it afterwards for the next frame.
        g.setColor(poss);

        g.fill(statusboard);
        g.setColor(Color.WHITE);

        g.setFont(FONT);
        presentBase(g, w, h);

        if (game != null && game.isStopped()) {
            int off = 0;
            String message = "???";
            String message2 = null;
            switch (game.getStopReason()) {
            case Game.GOAL_STOP:
                message = "GOOAAAAAAAL!!";
                message2 = game.scoreString(false, false);
                break;
            case Game.PERIOD_STOP:
                // The team line-up headline is lifted by 170 to leave room for the players drawn
                // by presentGame.
                if (game.getPeriod() == 0) {
                    message = game.teamString(true);
                    off = 170;
                }
                else {
                    // Early in the stop the period that ended is named and later the one coming
                    // next; the sudden and penalty overrides win over both.
                    if (game.getStopTime() < 1250)
                        message = "End of "+
                            game.periodNameString("extra time", "penalties", 
                                                  "period ");
                    else
                        message = game.nextPeriodNameString("Extra time",
                                                            "Penalties",
                                                            "Period ");
                    if (game.isNextSudden()) message = "Extra time";
                    if (game.isNextPenalty()) message = "Penalties";
                }
                break;
            case Game.FINISHED:
                message = "The end!";
                message2 = game.periodScoreString();
                off = 110;
                break;
            case Game.OFFSIDE:
                message = "Offside";
                break;
            case Game.ICING:
                message = "Icing";
                break;
            case Game.BLOCKED:
            case Game.INACTIVE:
                message = "Puck blocked";
                break;
            case Game.FACE_OFF:
                message = "Face-off";
                break;
            }

            // The short reason always goes right-aligned at the bottom right, squeezed into 30% of
            // the width.
            drawMessage(g, w-9, h-3, w*0.3f, Text.RIGHT, message);

            if (game.isStopped() && !game.isReplay()) {
                if (message2 != null) off += 60;

                g.setColor(poss);

                float scale = 3;
                // Coordinates are divided by the scale, so the headline lands at pixel height
                // (h+21-off)/2, e.g. 310 for h 600 and off 0 after integer division.
                g.scale(scale, scale);
                drawMessage(g, w/2/scale, (h+21-off)/2/scale, 
                            w/scale-20, Text.CENTER, message);
                g.scale(1/scale, 1/scale);
                if (message2 != null) {
                    float scale2 = 2;
                    g.scale(scale2, scale2);
                    drawMessage(g, w/2/scale2, (h+110+20-off)/2/scale2, 
                                w/scale2-20, Text.CENTER, message2);
                    g.scale(1/scale2, 1/scale2);
                }

                if (game.getPeriod() == 0) presentGame(g, w, h, off);
                if (game.isFinished()) presentScores(g, w, h, off);
            }
        }
    }

    private void presentBase(Graphics2D g, float w, float h) {
        if (game != null) {
            g.drawString(game.teamString(false), 2, 18);
            g.drawString(game.matchString(), 125, 18);
        }
        else {
            g.drawString(Game.defaultTeamString(false), 2, 18);
            g.drawString(Game.defaultMatchString(), 125, 18);
        }
        if (game != null) {
            g.drawString(
                game.periodNumberString("(F)", "(S)")+" "+
                game.timeString(true)+" "+game.replayString(),
                w-115, 18);
        }
        else {
            g.drawString("    "+Game.timeString(0, true),w-115,18);
        }

        if (game != null) {
            Puck puck = game.getPuck();
            int h0 = puck.getHolder();
            // Possession counts during play when the puck is held, and during a stop only for a
            // goal stop.
            boolean poss0 = h0 >= 0 && 
                (game.isStopped() ? game.getStopReason() == Game.GOAL_STOP :
                 puck.isHeld());
            
            Color col = poss0 ? game.getTeam(h0).getColor() : BACK;
            // Each channel moves a sixth of the way to the target per paint, with integer
            // division, e.g. alpha 0 toward 0xc0 goes to 32, then 58. The target alpha is 0 only
            // when nobody has possession during play.
            poss = new Color((poss.getRed()*5  + col.getRed()) /6,
                             (poss.getGreen()*5+ col.getGreen())/6,
                             (poss.getBlue()*5 + col.getBlue()) /6,
                             (poss.getAlpha()*5+ 
                              ((col == BACK && !game.isStopped()) ? 0 : 0xc0))/6
            );
            
            if (poss0) {
                if (puck.isHeld()) {
                    statusText.setText(game.playerString(h0, true, "  "));
                }
                else
                    statusText.setText(game.scoreString(false, false));

                statusText.setSpace(w*0.7f);
                // The baseline sits at h - 3 inside the bottom strip, with the text squeezed into
                // 70% of the width.
                statusText.draw(g, 9, h-24+23-2.f, Text.LEFT);
            }
        }        
    }

    private void presentGame(Graphics2D g, float w, float h, int off) {
        // Rows per team grow with stop time: stopTime / 700 - 1 passed through Util.clamp with 0
        // and 6.
        int count = Util.clamp(0, game.getStopTime() / 700 - 1, 6);
        for (int j=0; j<2; j++) {
            for (int i=0; i<count; i++) {
                // Players 0 to 5 go in the left column at 10% of the width and 6 to 11 in the
                // right at 60%; numbers are right-aligned and names left-aligned about x.
                int p = i+j*6;
                float x = w * (0.1f + j*0.5f);
                float y = (h-off+80+60*i) / 2.f;
                messageText.setText(""+game.getPlayer(p).getNumber());
                messageText.draw(g, x-5, y, Text.RIGHT);
                drawMessage(g, x+5, y, w*0.35f, Text.LEFT, 
                           game.getPlayer(p).getName());
            }
        }
    }

    private void presentScores(Graphics2D g, float w, float h, int off) {
        // Records scroll up as stop time grows: row i sits at h - stopTime/70 + 30i and is drawn
        // only below (h - off + 170)/2, so rows vanish as they rise toward the headline. Example:
        // stopTime 7000 and h 600 put row 0 at 500.
        int delta = game.getStopTime() / 70;
        for (int i=0; i<game.getRecordLength(); i++) {
            float x = w * 0.5f;
            float y = h-delta + 30*i;
            if (y > (h-off+170)/2.0)
                drawMessage(g, x, y, w*0.9f, Text.CENTER, 
                            game.scoreString(i, true, false));
        }
    }
}
