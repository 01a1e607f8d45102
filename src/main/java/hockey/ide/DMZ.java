/*
 * Builds the two-team play screen, with the arena's game panel and debug messages in the centre
 * and home and away team lists on either side, both read from the file teamlist. A background
 * thread repaints the whole panel every 300 ms for the life of the program. main either hands over
 * to a tournament runner or opens this screen in IDE mode.
 */
package hockey.ide;

import hockey.Arena;
import hockey.Settings;
import hockey.Util;
import hockey.display.Frame;
import hockey.tournament.PlayFinals;
import hockey.tournament.PlayGroups;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
* The arenas "Demilitarised Zone", allowing two teams to battle against
* each other, rather than local <-> global.
*/
public class DMZ extends JPanel {
	private Arena arena;
	private DMZTeamList home;
	private DMZTeamList away;

	/**
	* Create a DMZ for an Arena
	*/
	public DMZ(Arena arena) {
		setLayout(new BorderLayout());
		this.arena = arena;
		
		home = new DMZTeamList(" Home team", "teamlist");
		away = new DMZTeamList(" Away team", "teamlist");

		Box vb = Box.createVerticalBox();
		vb.add(new DMZGamePanel(arena,home,away));
		vb.add(new JSeparator());
		vb.add(new DebugPanel(arena));
		add(vb, BorderLayout.CENTER);
		Box hb = Box.createHorizontalBox();
		hb.add(home);
		hb.add(new JSeparator(SwingConstants.VERTICAL));
		Box hb2 = Box.createHorizontalBox();
		hb2.add(new JSeparator(SwingConstants.VERTICAL));
		hb2.add(away);
		add(hb,BorderLayout.WEST);
		add(hb2,BorderLayout.EAST);

		(new Repaint()).start();
	}

	// regular repaint-thread
	private class Repaint extends Thread {
		/**
		 * Never exits; calling repaint() from this thread is allowed because Swing only queues the
		 * repaint request.
		 */
		public void run() {
			while(true) {
				Util.sleep(300);
				repaint();
			}
		}
	}

	public static void main(String args[]) throws Exception {
		System.out.println("Copyright (c) 2003 Alex Sample, Robin Example, Kim Placeholder.");
		// A mode flag needs at least one more argument: just -gruppspel gives length 1 and falls
		// through to the usage message. Any other arguments also print usage, and only an empty
		// command line starts the IDE.
		if(args.length > 1 && args[0].equals("-gruppspel")) {
			PlayGroups.main(args);
		} else if(args.length > 1 && args[0].equals("-finalspel")) {
			PlayFinals.main(args);
		} else if(args.length > 0) {
			System.err.println("usage:  java -jar hockey.jar [[-gruppspel grupp ...] | [-finalspel laglista]]");
		} else {
			Settings.setIDE(true);
			Arena arena = new Arena();
			new Frame("Ice hockey!", new DMZ(arena));
		}
	}
}
