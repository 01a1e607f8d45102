/*
 * Runs group play for each name left after the parsed options. Each group is loaded and its
 * standings are printed, then each pass gives every unfinished group one match and shows its
 * scoreboard. The scoreboards then rotate without end.
 */
package hockey.tournament;

import hockey.Arena;
import hockey.Settings;
import hockey.Util;
import hockey.display.Frame;

import java.util.Vector;

/**
 * Main program for the Group stage of a tournament.
 */
public class PlayGroups {

	public static void main(String args[]) {
		Vector groups = new Vector();
		int nr = Settings.parse(args);
		
		Arena arena = new Arena();

		TeamEntry.magicLuck = Math.random() * 99999;
		
		while (nr < args.length) {
			groups.add(new Group(args[nr]));
			((Group)groups.lastElement()).printScoreBoard(System.out);
			nr++;
		}
		
		new Frame("Group play!", arena.getPanel());
		boolean finished = false;
		while (!finished) {
			// Any group that still plays a match clears this flag, so a pass with no match ends
			// the loop.
			finished = true;
			for (int i=0; i<groups.size(); i++) {
				Group group = (Group) groups.get(i);
				if (group.nextGame(arena)){
					finished = false;
					group.printScoreBoard(System.out);
					arena.setIntermission(group.getScoreBoard());
					Util.sleep(15000);
				}
			}
					
		}
		
		while(true) {
			for (int i=0; i<groups.size(); i++) {
				Group group = (Group) groups.get(i);
				arena.setIntermission(group.getScoreBoard());
				Util.sleep(15000);
			}
		}
	}
}
