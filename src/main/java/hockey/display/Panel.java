/*
 * Renders the game into a Swing panel and keeps itself repainting. Each paintComponent clones the
 * game under its lock and hands the copy to the view and scoreboard. It then draws the rink scaled
 * to fit, the scoreboard or an intermission, and optionally a frame rate. The live game is then
 * handed back for the debug mouse actions, and the per-player message labels are refreshed. Mouse
 * listeners only record positions and flags for the next paint, and a repaint is queued at the end
 * while a game is set, so drawing runs as a loop.
 */
package hockey.display;

import hockey.Settings;
import hockey.Util;
import hockey.model.Game;
import hockey.model.GameChangeListener;
import hockey.model.Replay;
import hockey.model.Rink;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

public class Panel extends JPanel implements GameChangeListener {
    Game game;
    View view;
    Intermission intermission;
    ScoreBoard scoreboard;
    Slider slider;

    Label[] nameLabels;
    Label[] timeLabels;
    Label[] messageLabels;
    String lastMessage[];

    public Panel(Game game) {
        this.game = game;
        view = new View(game);
        scoreboard = new ScoreBoard(game);
        slider = new Slider();

        setPreferredSize(Settings.getScreenSize());
        setBackground(Rink.LIGHTBLUE);
        addMouseListener(new Mouse());
        addMouseMotionListener(new Motion());
        // The slider is always created because paint reads its factor; it is only shown when the
        // setting asks.
        if (Settings.getShowZoomSlider()) add(slider);
    }

    public void reloadDecor() {
        view.reloadDecor();
    }

    public void setGame(Game game) {
        this.game = game;        
    }

    public void setIntermission(Intermission intermission) {
        this.intermission = intermission;        
    }

    public void removeIntermission() {
        intermission = null;        
    }

    /**
     * paint calls this twice per frame, first with the snapshot and then with the live game.
     */
    public void setGameClone(Game game) {
        view.setGame(game);        
        scoreboard.setGame(game);
    }

    public void setSlider(Slider slider) {
        this.slider = slider;        
    }

    /**
     * All three arrays are indexed by player. messages must be non-null because its length sizes
     * lastMessage, and paint also reads names and times at each message index.
     */
    public void setLabels(Label[] names, Label[] times, Label[] messages) {
        nameLabels = names;
        timeLabels = times;
        messageLabels = messages;
        lastMessage = new String[messageLabels.length];
    }

    /**
     * Null label entries are skipped; message and time labels are blanked to a single space.
     */
    public void setPlayerNames() {
        if (nameLabels != null) {
            for (int i=0; i<nameLabels.length; i++) {
                if (nameLabels[i] != null)
                    nameLabels[i].setText(game.playerString(i));
            }
        }

        if (messageLabels != null) {
            for (int i=0; i<messageLabels.length; i++) {
                if (messageLabels[i] != null)
                    messageLabels[i].setText(" ");
            }
        }

        if (timeLabels != null) {
            for (int i=0; i<timeLabels.length; i++) {
                if (timeLabels[i] != null)
                    timeLabels[i].setText(" ");
            }
        }
    }

    private int frames = 0;
    private long millis = 0;
    private int fps = 0;

    public void paintComponent(Graphics g) {
        if (game != null) {
            // Cloning while holding the game's monitor gives a copy consistent with any code that
            // changes the game under the same lock. If cloning is unsupported, the live game is
            // drawn instead.
            synchronized (game) {
                try {
                    setGameClone((Game)game.clone());
                } catch (CloneNotSupportedException e) {
                    setGameClone(game);
                }
            }
        }

        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D) g;

        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                             RenderingHints.VALUE_RENDER_DEFAULT);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                             RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                             RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                             RenderingHints.VALUE_STROKE_DEFAULT);

        int w = getWidth();
        int h = getHeight();

        int sbh = ScoreBoard.H * 2;

        g2d.translate(w/2.0,h/2.0);
        // unit is the width the rink may take: the panel width, or twice the height left after the
        // strips. Example: 800x600 gives sbh 48, min(800, 1104) = 800 and scale 800/6400 = 0.125,
        // and passes 1104/800 = 1.38 to the view.
        int unit = Math.min(w, (h-sbh)*2);
        double scale = unit / (Settings.getNoScroll() ? 6100.0 : 6400.0);
        g2d.scale(scale,scale);
        view.scaleFactor = slider.getFactor();
        view.paint(g2d, (h-sbh)*2.0/unit);
        // Undone in reverse order so the overlays below draw in plain pixel coordinates.
        g2d.scale(1/scale, 1/scale);
        g2d.translate(-w/2.0,-h/2.0);

        if (intermission != null)
            intermission.paint(g2d, w, h);
        else scoreboard.paint(g2d, w, h);

        if (Settings.getShowFPS()) {
            frames++;
            // Once more than a second has passed since the last reset, the count becomes the shown
            // rate; the very first frame shows 1 because millis starts at 0.
            if (millis < System.currentTimeMillis()-1000) {
                fps = frames;
                frames = 0;
                millis = System.currentTimeMillis();
            }
        
            g2d.setColor(Rink.BLUE);
            g2d.drawString(""+fps+" fps", getWidth()-100, 50);
        }

        if (game != null) {
            // Hands the live game back to the view and scoreboard so the debug actions below act
            // on it and not on the snapshot.
            setGameClone(game);
            // Screen offset from the centre divided by the drawing scale; view undoes its zoom.
            double x = (mousex - getWidth()/2)/scale;
            double y = (mousey - getHeight()/2)/scale;
            if (Settings.getDebug()) {
                // A click triggers one face-off and is then cleared, while a drag keeps test set
                // until the button is released, so test repeats every frame meanwhile.
                if (faceOff) {
                    view.faceOff(x, y);
                    faceOff = false;
                }
                else if (test) {
                    view.test(x, y);
                }
            }
        }

        if (game != null && messageLabels != null) {
            for (int i=0; i<messageLabels.length; i++) {
                if (messageLabels[i] != null && nameLabels[i] != null) {
                    String message = game.getPlayer(i).getMessage();
                    if (message != null) {
                        // The time label is stamped only when a player's message changes, so it
                        // shows when the message first appeared; an empty message shows a single
                        // space to keep the label's height.
                        if (!message.equals(lastMessage[i])) {
                            timeLabels[i].setText("("+game.timeString(true)+")");
                            if (!message.equals(""))
                                messageLabels[i].setText(message);
                            else
                                messageLabels[i].setText(" ");
                        }
                    }
                    // Stored even when null, so a message that returns after a null counts as new.
                    lastMessage[i] = message;
                }
            }
        }
        
        Util.sleep(20);
        // repaint(20) queues the next paint within 20 ms, which keeps the render loop going while
        // a game is set.
        if (game != null) repaint(20);
    }

    /**
     * Written by the mouse listeners and read in paintComponent, both on the Swing event thread.
     */
    boolean faceOff = false;
    boolean test = false;
    int mousex, mousey;

    class Mouse extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            faceOff = true;
            mousex = e.getX();
            mousey = e.getY();
        }
        public void mousePressed(MouseEvent e) {
        }
        public void mouseReleased(MouseEvent e) {
            test = false;
        }
    }

    class Motion extends MouseMotionAdapter {
        public void mouseDragged(MouseEvent e) {
            test = true;
            mousex = e.getX();
            mousey = e.getY();
        }
    }

    class Action implements ActionListener {
        Replay replay;
        public Action(Replay r) {
            replay = r;
        }
        public void actionPerformed(ActionEvent e) {
            replay.setReplay(100, 0, 5f);
        }
    }
}
