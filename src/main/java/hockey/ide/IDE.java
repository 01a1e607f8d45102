/*
 * Runs the development window, or with "-loadonly" and a class argument only tests loading that
 * class. The window shares one Arena among the game panel, the debug panel and a team list panel
 * with two lists. Each list is wired to a GameAction, and a Controls panel gets the chosen team
 * name. One StatusRow is kept in a static field so that other classes can reach it through
 * getStatus. A background thread repaints every 300 ms and polls the status messages on every 30th
 * pass.
 */
package hockey.ide;

import hockey.Arena;
import hockey.Loader;
import hockey.Settings;
import hockey.Util;
import hockey.display.Frame;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Den grafiska miljan for kompilering etc.
 *
 */
public class IDE extends JPanel {
	private Arena arena;

	/**
	 * This is static and reassigned by each constructor, so getStatus returns null until an IDE
	 * has been built, and otherwise returns the last one built.
	 */
	private static StatusRow status;
	
	public static void main(String[] argv) throws Exception {
		if (argv.length > 1 && argv[0].equals("-loadonly")) {
			Loader.test(argv[1]);
		} else {
			Settings.setIDE(true);

			String teamName = "ghost";
			if (argv.length >= 1)
				teamName = "team" + argv[0];

			Arena arena = new Arena();
			new Frame("Ice hockey!",new IDE(teamName,arena));
		}
	}

	public IDE(String n, Arena arena) {
		setLayout(new BorderLayout());
		this.arena = arena;
		
		status = new StatusRow();

		TeamListPanel tlp = new TeamListPanel(arena, status);
		Controls c = new Controls(n, tlp, status );

		TeamList[] tls = tlp.getTeamLists();
		for (int i = 0; i < 2; i++) {
			// List 0 (local teams) gets false and list 1 (submitted teams) gets true.
			tls[i].addActionListener(new GameAction(arena,tls[i],c,i!=0));
		}

		Box b = Box.createVerticalBox();
		b.add(new GamePanel(arena));
		b.add(new JSeparator());
		b.add(new DebugPanel(arena));

		add(b,BorderLayout.CENTER);

		Box b4 = Box.createHorizontalBox();
		b4.add(new JSeparator(SwingConstants.VERTICAL));
		JPanel everythingElse = new JPanel();
		everythingElse.setLayout(new BorderLayout());
		everythingElse.add( tlp, BorderLayout.CENTER);
		everythingElse.add( c, BorderLayout.SOUTH);
		b4.add(everythingElse);
		add(b4,BorderLayout.EAST);
		
		add( status, BorderLayout.SOUTH );

		new Repaint().start();
	}

	public static StatusRow getStatus() {
		return status;
	}

	private class Repaint extends Thread {
		int count = 0;
		public void run() {
			while (true) {
				Util.sleep(300);
				repaint();

				// Because count starts at 0, messages are polled after the first 300 ms sleep and
				// then every 30 passes, about every 9 seconds.
				if ( count % 30 == 0 )
					status.updateMessages();
				count += 1;

			}
		}
	}

}
