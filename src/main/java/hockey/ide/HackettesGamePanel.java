/*
 * Builds the area below and around the game view: the arena's own panel in the center, and a zoom
 * slider, option check boxes and game buttons underneath. Play and Penalties start a new game
 * between the teams selected in the home and away lists, Face-off stops the running game for a
 * face-off, and Stop finishes it. Each button refreshes both lists afterwards. The four check
 * boxes write their state to Settings through one shared listener, which then reads all four
 * settings back into the boxes.
 */
package hockey.ide;

import hockey.Arena;
import hockey.Loader;
import hockey.Settings;
import hockey.display.Slider;
import hockey.model.Game;

import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Paneler som sta i bottnen under spelminiatyren i Hackettes.
 * Har knappar for olika matcher, spelalternativ, faceoffer etc.
 *
 */
public class HackettesGamePanel extends JPanel {
    private Arena arena;
    private HackettesTeamList home;
    private HackettesTeamList away;

    public HackettesGamePanel(Arena arena, HackettesTeamList home, HackettesTeamList away) {
	this.arena = arena;
	this.home = home;
	this.away = away;
	setLayout(new BorderLayout());

	// Slider
	Slider s = new Slider();

	Box b = Box.createVerticalBox();

	Box b2 = Box.createHorizontalBox();
	b2.add(s); b2.add(new JLabel("Zoom "));
	b.add(b2);

	b.add(optionsBox());

	add(arena.getPanel(), BorderLayout.CENTER);
	add(b,BorderLayout.SOUTH);

	// The slider is handed to the arena panel only after both are built, so the panel reads its
	// zoom from this slider.
	arena.getPanel().setSlider(s);
    }

    /**
     * Startar nytt spel
     *
     */
    private void startGame() {
	String home_team = home.getSelectedTeam();
	String away_team = away.getSelectedTeam();

	// If either list has nothing selected, or has a placeholder row selected, both lists return
	// null and the button starts nothing.
	if (home_team != null && away_team != null) {
	    try {
		// The running game is finished first; if that throws, the method returns without touching
		// the arena, so a half-stopped game is never replaced.
		arena.finishGame();
	    } catch (Exception e) {
		e.printStackTrace();
		return;
	    }

	    arena.initGame(null);

	    try {
		// A failure to load either team is only printed, after the arena has already been
		// re-initialized by the call above.
		arena.startGame(Loader.loadTeam(home_team,true), Loader.loadTeam(away_team,true));
	    } catch (Exception e) { e.printStackTrace(); }
	}
    }

    private void updateLists() {
	home.updateList();
	away.updateList();
    }

    private Box optionsBox() {
	Box b = Box.createVerticalBox();

	Box b4 = Box.createHorizontalBox();

	// One listener serves all four boxes and tells them apart by comparing the event source with
	// the stored references.
	OptionsListener ol = new OptionsListener();

	JCheckBox sm = new JCheckBox("Show model");
	sm.addItemListener(ol);
	b4.add(sm);
	JCheckBox sp = new JCheckBox("Show player");
	sp.addItemListener(ol);
	b4.add(sp);
	JCheckBox sdp = new JCheckBox("Show debug points");
	sdp.addItemListener(ol);
	b4.add(sdp);
	JCheckBox mp = new JCheckBox("Mark puck");
	mp.addItemListener(ol);
	b4.add(mp);
	// The boxes must be stored before checkSettings runs, because it calls setSelected on each of
	// them.
	ol.setCheckBoxes(sm,sp,sdp,mp);

	// This copies the current Settings into the boxes. Because the listener is already attached, a
	// box that changes state fires itemStateChanged, which writes the same value back to Settings.
	ol.checkSettings();

	Box b2 = Box.createHorizontalBox();

	// Play-knapp
	JButton p = new JButton("Play");
	p.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Play and Penalties differ only in this flag, which must be set before startGame
		    // creates the new game.
		    Settings.setPenalty(false);

		    startGame();
		    updateLists();
		}
	    });
	b2.add(p);
	JButton pen = new JButton("Penalties");
	pen.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Settings.setPenalty(true);

		    startGame();
		    updateLists();
		}
	    });
	b2.add(pen);
	JButton faceoff = new JButton("Face-off");
	faceoff.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Does nothing when no game is running; a face-off stop restarts play.
		    Game g = arena.getGame();
		    if (g != null)
			g.stop(Game.FACE_OFF);

		    updateLists();
		}
	    });
	b2.add(faceoff);
	JButton stop = new JButton("Stop");
	stop.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {
			arena.finishGame();
		    } catch (Exception ex) { ex.printStackTrace(); }

		    updateLists();
		}
	    });
	b2.add(stop);

	b.add(b4);
	b.add(b2);

	return b;
    }

    private class OptionsListener implements ItemListener {
	private JCheckBox sm,sp,sdp,mp;

	public void setCheckBoxes(JCheckBox sm, JCheckBox sp, JCheckBox sdp, JCheckBox mp) {
	    this.sm = sm;
	    this.sp = sp;
	    this.sdp = sdp;
	    this.mp = mp;
	}

	public void itemStateChanged(ItemEvent e) {
	    ItemSelectable is = e.getItemSelectable();

	    if (is == sm) {
		Settings.setTechnical(e.getStateChange() == ItemEvent.SELECTED);
	    } else if (is == sp) {
		Settings.setReal(e.getStateChange() == ItemEvent.SELECTED);
	    } else if (is == sdp) {
		Settings.setPlayerDebug(e.getStateChange() == ItemEvent.SELECTED);
	    } else if (is == mp) {
		Settings.setMarkPuck(e.getStateChange() == ItemEvent.SELECTED);
	    }

	    // The boxes are re-synced after every change. Setting a box to the state it already has
	    // fires no further event, so this cannot loop.
	    checkSettings();
	}

	public void checkSettings() {
	    sm.setSelected(Settings.getTechnical());
	    sp.setSelected(Settings.getReal());
	    sdp.setSelected(Settings.getPlayerDebug());
	    mp.setSelected(Settings.getMarkPuck());
	}
    }
}
