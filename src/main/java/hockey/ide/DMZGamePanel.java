/*
 * Game controls for the two-team screen: a zoom slider wired to the arena panel, four display
 * check-boxes bound to Settings, and Play, Penalties, Face-off and Stop buttons. Play and
 * Penalties set the penalty mode in Settings, then start a game between the classes selected in
 * the home and away lists, ending any running game first. The check-box listener writes each
 * change into Settings and then resets every box from Settings, so the boxes show what Settings
 * holds.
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
* Panel with slider, buttons, a lot of check-boxes and a game
* animator.
*/
public class DMZGamePanel extends JPanel {
	private Arena arena;
	private DMZTeamList home;
	private DMZTeamList away;
	
	/**
	* Create a DMZGamePanel for an Arena
	*/
	public DMZGamePanel(Arena arena, DMZTeamList home, DMZTeamList away) {
		this.arena = arena;
		this.home = home;
		this.away = away;
		setLayout(new BorderLayout());
		Slider slider = new Slider();
		Box b = Box.createVerticalBox();
		Box b2 = Box.createHorizontalBox();
		b2.add(slider);
		b2.add(new JLabel("Zoom "));
		b.add(b2);
		b.add(optionsBox());
		// The arena owns the animation panel; this panel only places it and gives it the slider.
		add(arena.getPanel(), BorderLayout.CENTER);
		add(b, BorderLayout.SOUTH);
		arena.getPanel().setSlider(slider);
	}

	// Start the game when the "play" button is pressed
	private void startGame() {
		// A missing selection on either side, or an entry with an empty class name, gives null,
		// and the click then does nothing.
		String t1 = home.getSelectedTeam();
		String t2 = away.getSelectedTeam();
		if (t1==null || t2==null) return;
		try {
			// The running game is finished before a new one is set up; if finishing throws, no new
			// game starts.
			arena.finishGame();
		} catch(Exception ex) {
			ex.printStackTrace();
			return;
		}
		arena.initGame(null);
		try {
			// Both classes are loaded with the flag set to true, the same value for home and away.
			arena.startGame(Loader.loadTeam(t1,true),Loader.loadTeam(t2,true));
		} catch(Exception e) { e.printStackTrace(); }
	}

	// all the buttons and check-boxes
	private Box optionsBox() {
		Box b = Box.createVerticalBox();
		Box checks = Box.createHorizontalBox();
		OptionsListener options = new OptionsListener();
		JCheckBox o = new JCheckBox("Show model");
		o.addItemListener(options);
		checks.add(o);
		o = new JCheckBox("Show player");
		o.addItemListener(options);
		checks.add(o);
		o = new JCheckBox("Show debug points");
		o.addItemListener(options);
		checks.add(o);
		o = new JCheckBox("Mark puck");
		o.addItemListener(options);
		checks.add(o);
		// The casts depend on the add order above: index 0 is Show model, 1 Show player, 2 Show
		// debug points and 3 Mark puck.
		options.setCheckBoxes(
			(JCheckBox)checks.getComponent(0),
			(JCheckBox)checks.getComponent(1),
			(JCheckBox)checks.getComponent(2),
			(JCheckBox)checks.getComponent(3)
		);
		// Initial sync, so the boxes start with the current Settings values rather than all
		// unchecked.
		options.checkSettings();

		Box buttons = Box.createHorizontalBox();
		JButton play = new JButton("Play");
		play.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Play and Penalties differ only in this flag, which is set before startGame runs.
				Settings.setPenalty(false);
				startGame();
			}
		});
		buttons.add(play);
		
		play = new JButton("Penalties");
		play.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Settings.setPenalty(true);
				startGame();
			}
		});
		buttons.add(play);
		
		JButton faceoff = new JButton("Face-off");
		faceoff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Game g = arena.getGame();
				// Stopping for a face-off is how the Face-off button restarts play.
				if(g != null) g.stop(Game.FACE_OFF);
			}
		});
		buttons.add(faceoff);
		play = new JButton("Stop");
		play.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Errors while finishing are only printed, and the panel stays usable.
					arena.finishGame();
				} catch(Exception ex) { ex.printStackTrace(); }
			}
		});
		buttons.add(play);
		
		b.add(checks);
		b.add(buttons);
		return b;
	}

	// listen to all the check-boxes
	private class OptionsListener implements ItemListener {
		private JCheckBox sm, sp, sdp, mp, pp;
		public void setCheckBoxes(JCheckBox a, JCheckBox b, JCheckBox c, JCheckBox d) {
			sm=a;sp=b;sdp=c;mp=d;
		}

		public void itemStateChanged(ItemEvent ev) {
			// Each box is matched by identity against the stored ones; SELECTED maps to true and
			// DESELECTED to false.
			ItemSelectable is = ev.getItemSelectable();
			if (sm == is) {
				Settings.setTechnical(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (sp == is) {
				Settings.setReal(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (sdp == is) {
				Settings.setPlayerDebug(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (mp == is) {
				Settings.setMarkPuck(ev.getStateChange() == ItemEvent.SELECTED);
			}
			// Re-reading Settings after each change keeps every box in line with the value
			// Settings actually stored.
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
