package hockey.tournament;

import hockey.Arena;
import hockey.Loader;
import hockey.Util;
import hockey.api.ITeam;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

/**
 * A group consists of some teams which all play against each other once.
 * The results are stored in seperate files accessible for the individual groups.
 */
public class Group {
	ScoreBoard scoreBoard;
	String groupFile;
	String groupName;
	Vector teams, unplayed, played;

	/**
	 * Load a group from a file. The two files "&lt;groupfile&gt;.teams" and
	 * "&lt;groupfile&gt;.games" should exist and describe the teams participating and
	 * the games to be played. "&lt;groupfile&gt;.played" will be created if it doesn't
	 * exist and is appended after every played game.
	 */
	Group(String file) {
		groupFile = file;
		scoreBoard = new ScoreBoard(this);
		groupName = "Group "+file;
		teams = new Vector();
		unplayed = new Vector();
		played = new Vector();
		
		try (FileInputStream ti = new FileInputStream(file +".teams");
			FileInputStream gi = new FileInputStream(file +".games")) {
			BufferedReader teamFile = new BufferedReader(new InputStreamReader(ti));
			StreamTokenizer gameFile = new StreamTokenizer(new InputStreamReader(gi));
			
			String teamName;
			while ((teamName = teamFile.readLine())!= null) {
				try {
					ITeam t = Loader.loadTeam(teamName, false);
					// A team that fails to load is skipped, which moves every later team's id down
					// by one.
					teams.add(new TeamEntry(t , teams.size() + 1));
				} catch (Exception e) {
					System.err.println("Failed to load class "+ teamName);
					e.printStackTrace();
				}
			}
			// Luck is settled for every ordered pair before any sorting uses it.
			for (int i=0; i<teams.size(); i++) {
				for (int j=0; j<teams.size(); j++)
					((TeamEntry) teams.get(i)).resolveLuck((TeamEntry) teams.get(j));
			}
	
			for (int t1, t2; (t1 = Util.readInt(gameFile)) != -1 
							&& (t2 = Util.readInt(gameFile)) != -1;) {
				TeamEntry e1 = (TeamEntry) teams.get(t1 -1);
				TeamEntry e2 = (TeamEntry) teams.get(t2 -1);
				Match match = new Match(e1, e2);
				unplayed.add(match);
			}
			// Reversed so that nextGame, which takes from the end, plays the games in file order.
			Collections.reverse(unplayed);
			
		} catch (FileNotFoundException e) {
			System.err.println("File not found: "+e.getMessage() +"\n");
			return;
			
		} catch (IOException e) {
			System.err.println("IOException:");
			e.printStackTrace();
			return;
		}
		
		
		try (FileInputStream gi = new FileInputStream(file +".played")) {
			StreamTokenizer gameFile 
				= new StreamTokenizer(new InputStreamReader(gi));
	
			// Each played record is "team1 team2 score1 score2" with 1-based team ids.
			for (int t1, t2, r1, r2; (t1 = Util.readInt(gameFile)) != -1 
							&& (t2 = Util.readInt(gameFile)) != -1 
							&& (r1 = Util.readInt(gameFile)) != -1
							&& (r2 = Util.readInt(gameFile)) != -1;) {
				TeamEntry e1 = (TeamEntry) teams.get(t1 -1);
				TeamEntry e2 = (TeamEntry) teams.get(t2 -1);
				Match match = new Match(e1, e2, r1, r2);
				
				played.add(match);
				
				// Removes the last matching scheduled game with the same team order; a result with
				// the teams swapped does not match.
				for (int i=unplayed.size(); i-->0; ) {
					Match m = (Match) unplayed.get(i);
					if (m.team1 == match.team1
						&& m.team2 == match.team2)
					{
						unplayed.removeElementAt(i);
						break;
					}
					// This test is reached only when index 0 also failed to match, so the warning
					// shows once per unscheduled result; an empty unplayed list gives no warning.
					if (i==0) {
						// we missed a match!!
						System.err.println("Warning! unscheduled result "
							+ t1 +" - "+ t2 +"  "+ r1 +" - "+ r2);
					}
				}

			}
		} catch (FileNotFoundException e) {
			// no such file, no games to load results from.
		} catch (IOException e) {
			System.err.println("IOException:");
			e.printStackTrace();
		}
	}
	
	/** Play the next game or display a game's result if it's been 
	 * played before.
	 */
	boolean nextGame(Arena arena) {
		if (unplayed.isEmpty()) return false;
		
		// Takes the last element, which is the next game in file order after the reverse.
		Match m = (Match)unplayed.lastElement();
		unplayed.remove(unplayed.size()-1);
		m.play(arena);

		played.add(m);
		try {
			PrintStream gameLog = new PrintStream(
			new FileOutputStream(groupFile +".played", true));
			gameLog.println(m.team1.id + " " + m.team2.id
					+ "   " + m.res1 + " " + m.res2);
			gameLog.close();
		} catch (IOException e) {
			System.out.println("Failed to store result of game!");
		}
		return true;
	}
	
	void printScoreBoard(PrintStream out) {
		sortTeams();
		if (isFinished()){
			out.println("Final standings in "+ groupName);
		} else {
			out.println("Current standings in "+ groupName);
		}
		
		for (int i=0; i<teams.size(); i++) {
			TeamEntry t = (TeamEntry)teams.get(i);
			t.print(out);
		}
		out.println("");
		
	}
	
	ScoreBoard getScoreBoard() {
		return scoreBoard;
	}

	/** Get the name of this group. */
	String getName() {	
		return groupName;
	}
	
	/** Check if this group finished (= all games played). */
	boolean isFinished() {
		return unplayed.isEmpty();
	}
	
	/** Get number of teams in this group. */
	int getTeams() {
		return teams.size();
	}
	
	/** Get team n. */
	TeamEntry getTeam(int i) {
		return (TeamEntry) teams.get(i);
	}
	
	/** Get position of given team in the teams vector. */
	int teamIndex(TeamEntry t) {
		for (int i=0; i<teams.size(); i++) {
			if (t == teams.get(i))
				return i;
		}
		return -1;
	}
	
	/** Run through the list, finding adjacent entries which should be
	 * swapped in order to correctly order the groups.
	 */
	void sortTeams() {
		// Natural order first; below, each run of teams with equal score is ordered again by the
		// games played among those teams only.
		Collections.sort(teams);
		final int teamsLen = teams.size();
		final int playedLen = played.size();

		for (int i=0; i<teamsLen; ) {
			TeamEntry t = (TeamEntry) teams.get(i);
			// find range of adjacent items with equal score
			int j=i+1;
			while (j<teamsLen 
				&& ((TeamEntry)teams.get(j)).score() == t.score())
				j++;
			
			if (j-i>1 && j-i <= teamsLen) {
				// Temporary entries are numbered 0..size-1 by their offset inside the tied run.
				TeamEntry[] tmp = new TeamEntry[j-i];
				for (int k=0; k<j-i; k++)
					tmp[k] = new TeamEntry(k);
				
				for (int k=0; k<playedLen; k++){
					Match m = ((Match) played.get(k));
					// Only games where both teams have the tied score count; the teams' positions
					// minus i index into tmp.
					if (t.score() == m.team1.score()
							&& t.score() == m.team2.score()) {
						int team1 = teamIndex(m.team1) - i;
						int team2 = teamIndex(m.team2) - i;
						// the constructor records the result in the temporary entries
						new Match(tmp[team1], tmp[team2], m.res1, m.res2);
					}
				}
				
				Arrays.sort(tmp);
				
				// Where head-to-head results are still equal, the temporary entries are replaced
				// by the real teams and that sub-range is sorted with their full compareTo.
				for (int k=0; k < j-i;) {
					int l;
					for (l=k+1; l<j-i && tmp[k].compareNoLuck(tmp[l])==0; l++)
						;
					for (int m=0; m<l-k; m++)
						tmp[m+k] = (TeamEntry) teams.get(i + tmp[m+k].id);
					Arrays.sort(tmp, k, l);
					k=l;
				}
				
				for (int k=0; k<j-i; k++)
					teams.setElementAt(tmp[k], i+k);
			}
			
			i=j;
		}
	}
}
