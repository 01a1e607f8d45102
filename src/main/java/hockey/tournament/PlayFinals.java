/*
 * Plays the finals bracket named by the first argument after the parsed options, showing the tree
 * after each match until nextGame reports the bracket finished, then exits.
 */
package hockey.tournament;

import hockey.Arena;
import hockey.Settings;
import hockey.Util;
import hockey.display.Frame;

import java.io.FileNotFoundException;

public class PlayFinals {
	
	public static void main(String args[]) throws FileNotFoundException {
		int nr = Settings.parse(args);
		Arena arena = new Arena();
		Frame f = new Frame("Finals!", arena.getPanel());
		
		Finals finals = new Finals(args[nr], f);

		FinalsTree tree = new FinalsTree(finals);
		
		
		while(finals.nextGame(arena)){
			arena.setIntermission(tree);
			Util.sleep(15000);
		}
		
		System.exit(0);
	}
	

}
