/*
 * Lays out two team lists side by side: training teams from ".hockey/local" and submitted teams
 * from ".hockey/global". A background thread reloads both every 3 seconds, and each failed reload
 * puts an error on the shared status row.
 */
package hockey.ide;

import hockey.Arena;
import hockey.Util;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class TeamListPanel extends Box {
	Arena arena;
	StatusRow status;

	public TeamListPanel(Arena arena, StatusRow status) {
		super(BoxLayout.X_AXIS);
		this.arena = arena;
		this.status = status;

		add( listBox("Training team","Training game",false) );
		add( listBox("Away team","Friendly game",true) );

		// The thread starts only after both listBox calls have filled tls, because run reads
		// tls[0] and tls[1].
		new UpdateLists().start();
	}

	public TeamList[] getTeamLists() {
		return tls;
	}

	private class UpdateLists extends Thread {
		public void run() {
			int count = 0;
			while (true) {
				Util.sleep(3000);
				if ( !tls[0].updateList() )
					status.setError("Error during automatic update of local teams, contact the judges");
				if ( !tls[1].updateList() )
					status.setError("Error during automatic update of submitted teams, contact the judges");
				count++;
			}
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this array exists when listBox stores
	 * into it. Index 0 holds the local list and index 1 the global one.
	 */
	TeamList[] tls = new TeamList[2];

	private Box listBox(String label, String button, boolean glob) {
		String listfile = glob ? ".hockey/global" : ".hockey/local";

		TeamList tl = new TeamList(label,button,listfile,glob);

		Box b2 = Box.createHorizontalBox();
		b2.add(tl);
		tls[glob ? 1 : 0] = tl;

		return b2;
	}
}
