/*
 * Game controls for the local-versus-global screen: a zoom slider given to the arena panel, five
 * check-boxes that write display and penalty options into Settings, and Face-off and Stop buttons.
 * This panel has no Play button, so it only steers a game that is already running. Every check-box
 * change is written to Settings, and the boxes are then reset from Settings.
 */
package hockey.ide;

import hockey.Arena;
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
public class GamePanel extends JPanel {
	private Arena arena;

	/**
	* Create a GamePanel for an Arena
	*/
	public GamePanel(Arena arena) {
		this.arena = arena;
		setLayout(new BorderLayout());
		Slider slider = new Slider();
		Box b = Box.createVerticalBox();
		Box b2 = Box.createHorizontalBox();
		b2.add(slider);
		b2.add(new JLabel("Zoom "));
		b.add(b2);
		b.add(optionsBox());
		add(arena.getPanel(), BorderLayout.CENTER);
		add(b, BorderLayout.SOUTH);
		arena.getPanel().setSlider(slider);
	}

	// all the buttons and check-boxes
	private Box optionsBox() {
		Box b = Box.createHorizontalBox();
		OptionsListener options = new OptionsListener();
		JCheckBox o = new JCheckBox("Show model");
		o.addItemListener(options);
		b.add(o);
		o = new JCheckBox("Show player");
		o.addItemListener(options);
		b.add(o);
		o = new JCheckBox("Show debug points");
		o.addItemListener(options);
		b.add(o);
		o = new JCheckBox("Mark puck");
		o.addItemListener(options);
		b.add(o);
		o = new JCheckBox("Penalties");
		o.addItemListener(options);
		b.add(o);
		// Indices follow the add order: Show model, Show player, Show debug points, Mark puck,
		// then Penalties at index 4.
		options.setCheckBoxes(
			(JCheckBox)b.getComponent(0),
			(JCheckBox)b.getComponent(1),
			(JCheckBox)b.getComponent(2),
			(JCheckBox)b.getComponent(3),
			(JCheckBox)b.getComponent(4)
		);
		// Initial sync of the boxes with the current Settings values.
		options.checkSettings();
		// Glue pushes the two buttons to the right end of the row.
		b.add(Box.createGlue());
		JButton play = new JButton("Face-off");
		play.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Game g = arena.getGame();
				// Does nothing when there is no game; otherwise the game stops with the face-off
				// reason.
				if(g != null) g.stop(Game.FACE_OFF);
			}
		});
		b.add(play);
		play = new JButton("Stop");
		play.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// A failure to finish is printed and otherwise ignored.
					arena.finishGame();
				} catch(Exception ex) { ex.printStackTrace(); }
			}
		});
		b.add(play);
		return b;
	}

	// listen to all the check-boxes
	private class OptionsListener implements ItemListener {
		private JCheckBox sm, sp, sdp, mp, pp;
		public void setCheckBoxes(JCheckBox a, JCheckBox b, JCheckBox c, JCheckBox d, JCheckBox f) {
			sm=a;sp=b;sdp=c;mp=d;pp=f;
		}

		/**
		 * Each box is matched by identity; a selected box sets its Settings flag to true and a
		 * deselected one to false, and checkSettings then re-reads the values.
		 */
		public void itemStateChanged(ItemEvent ev) {
			ItemSelectable is = ev.getItemSelectable();
			if (sm == is) {
				Settings.setTechnical(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (sp == is) {
				Settings.setReal(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (sdp == is) {
				Settings.setPlayerDebug(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (mp == is) {
				Settings.setMarkPuck(ev.getStateChange() == ItemEvent.SELECTED);
			} else if (pp == is) {
				Settings.setPenalty(ev.getStateChange() == ItemEvent.SELECTED);
			}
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
