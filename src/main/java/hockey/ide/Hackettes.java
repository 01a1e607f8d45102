/*
 * Starts either a tournament run or the two-team match window, chosen by the command-line
 * arguments. The window places a game panel above a debug panel in the center and flanks it with a
 * home list on the west and an away list on the east. The game panel gets the same Arena and both
 * lists, so its buttons start games between the teams selected there. A background thread repaints
 * the whole window every 300 ms for as long as the program runs.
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
 * Den grafiska miljan for Hackettes.
 * Laddar lagens klasser, uppdaterar listor osv.
 *
 */
public class Hackettes extends JPanel {
	private Arena arena;
	private HackettesTeamList home;
	private HackettesTeamList away;

	public static void main(String[] argv) throws Exception {
		System.out.println("Copyright (c) 2003-2013 Anna Berg, Erik Lund, Karl Holm.");

		// A mode flag counts only with at least one more argument, so a bare "-gruppspel" or any
		// other lone argument prints the usage text instead.
		if (argv.length > 1 && argv[0].equals("-gruppspel")) {
			// Just invoke the program
			PlayGroups.main(argv);
		} else if (argv.length > 1 && argv[0].equals("-finalspel")) {
			// Just invoke the program
			PlayFinals.main(argv);
		} else if (argv.length > 0) {
			// Print usage
			System.err.println("usage:  java -jar hockey.jar [[-gruppspel grupp ...] | [-finalspel laglista]]");
		} else {
			// Start program with GUI

			Settings.setIDE(true);

			Arena arena = new Arena();
			new Frame("Ice hockey!",new Hackettes(arena));
		}
	}

	public Hackettes(Arena arena) {
		setLayout(new BorderLayout());
		this.arena = arena;
		// Both lists read the same "teamlist" file, so they show the same entries, but each keeps
		// its own selection.
		home = new HackettesTeamList(" Home team", "teamlist");
		away = new HackettesTeamList(" Away team", "teamlist");

		Box b = Box.createVerticalBox();
		b.add(new HackettesGamePanel(arena,home,away));
		b.add(new JSeparator());
		b.add(new DebugPanel(arena));

		add(b,BorderLayout.CENTER);

		Box b2 = Box.createHorizontalBox();
		b2.add(home);
		b2.add(new JSeparator(SwingConstants.VERTICAL));

		Box b4 = Box.createHorizontalBox();
		b4.add(new JSeparator(SwingConstants.VERTICAL));
		b4.add(away);
		add(b2,BorderLayout.WEST);
		add(b4,BorderLayout.EAST);

		// The thread is started here and never ends, so every constructed window keeps repainting
		// itself.
		new Repaint().start();
	}

	private class Repaint extends Thread {
		public void run() {
			while (true) {
				Util.sleep(300);
				repaint();
			}
		}
	}
}
