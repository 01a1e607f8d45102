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
		Vector periods = new Vector();
		int nr = Settings.parse(args);
		
		Arena arena = new Arena();

		// One shared luck value for the whole group stage, set before the groups resolve luck.
		TeamEntry.magicLuck = Math.random() * 99999;
		
		// Every remaining argument is a group file prefix.
		while (nr < args.length) {
			periods.add(new Group(args[nr]));
			((Group)periods.lastElement()).printScoreBoard(System.out);
			nr++;
		}
		
		new Frame("Group play!", arena.getPanel());
		boolean finished = false;
		// Groups take turns one game at a time until none has games left.
		while (!finished) {
			finished = true;
			for (int i=0; i<periods.size(); i++) {
				Group per = (Group) periods.get(i);
				if (per.nextGame(arena)){
					finished = false;
					per.printScoreBoard(System.out);
					arena.setIntermission(per.getScoreBoard());
					Util.sleep(15000);
				}
			}
					
		}
		
		// After all groups finish, their standings rotate forever.
		while(true) {
			for (int i=0; i<periods.size(); i++) {
				Group per = (Group) periods.get(i);
				arena.setIntermission(per.getScoreBoard());
				Util.sleep(15000);
			}
		}
	}
}
