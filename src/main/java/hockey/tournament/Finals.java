/*
 * Runs an eight-team knockout bracket. The constructor loads the teams into four quarter-finals,
 * then replays stored results through the same nextGame path that live play uses. nextGame steps a
 * single counter through quarter-finals 0, 2, 1, 3, the two semi-finals, the bronze match and the
 * final, copying winners (and semi-final losers) into the next round's empty slots. Freshly played
 * results are appended to the ".played" log, and the getters render the bracket as strings.
 */
package hockey.tournament;

import hockey.Arena;
import hockey.Loader;
import hockey.Util;
import hockey.api.ITeam;
import hockey.display.Frame;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StreamTokenizer;

import javax.swing.JOptionPane;

/** Holds the tree structure reflecting the Finals schedule.
 *  Saves match results so they can be replayed.
 */
public class Finals {
	/**
	 * Index of the next match in play order, from 0 to 8; at 8 the bracket is complete and
	 * nextGame returns false.
	 */
	int game;
	String finalsFile;
	TeamEntry finalists[];
	Match quarters[], semis[], bronze, finals;
	Frame frame;
	
	
	public Finals(String finalsFile, Frame f) throws FileNotFoundException {
		frame = f;
		this.finalsFile = finalsFile;
		finalists = new TeamEntry[8];
		quarters = new Match[4];
		semis = new Match[2];
		game = 0;
		
		FileInputStream ti = new FileInputStream(finalsFile +".teams");
		BufferedReader teamFile = new BufferedReader(new InputStreamReader(ti));
		String line = "";
		for (int i=0; i<8; i++) {
			try {
				line = teamFile.readLine();
				ITeam t = Loader.loadTeam(line, false);
				finalists[i] = new TeamEntry(t, i);
			} catch (Exception e) {
				System.err.println("Failed to load team "+ line);
				e.printStackTrace();
			}
			
			// On each odd index the two latest teams form a match, so teams 2k and 2k+1 meet in
			// quarters[k].
			if (i%2 == 1)
				quarters[i/2] = new Match(finalists[i-1], finalists[i]);
		}
		try {
			teamFile.close();
		} catch (IOException e) {
			// the teams are read already.
		}
		semis[0] = new Match(null, null);
		semis[1] = new Match(null, null);
		bronze = new Match(null, null);
		finals = new Match(null, null);
		
		try (FileInputStream gi = new FileInputStream(finalsFile +".played")) {
			StreamTokenizer gameFile 
				= new StreamTokenizer(new InputStreamReader(gi));
	
			// Each stored pair holds the two scores of one match, in play order; reading stops at
			// the first -1.
			for (int t1, t2; (t1 = Util.readInt(gameFile)) != -1 
							&& (t2 = Util.readInt(gameFile)) != -1;) {
				// This is the same 1/2 swap that playQuarter makes, so the second stored result
				// (game 1) lands in quarters[2].
				if (game < 4) {
					int g = game;
					if (g == 1) g = 2;
					else if (g == 2) g = 1;
					quarters[g].setResult(t1, t2);
					
				} else if (game < 6) {
					semis[game-4].setResult(t1, t2);
				} else if (game < 7) {
					bronze.setResult(t1, t2);
				} else {
					finals.setResult(t1, t2);
				}
				
				// The result is already set, so the match counts as played and playMatch returns
				// before it would use the null arena or write the log again; only the winner
				// propagation and the counter step run.
				nextGame(null);
			}
		} catch (FileNotFoundException e) {
			// no such file, no games to load results from.
		} catch (IOException e) {
			System.err.println("IOException:");
			e.printStackTrace();
		}
		
	}

	/** helper: convert a team to a printable string. */
	private String teamName(TeamEntry t) {
		if (t == null) return "-";
		return t.name;
	} 
	
	/** helper: convert a score to string, empty if match wasn't played. */
	private String scoreString(int nr, Match m) {
		return m.isPlayed()? ""+m.getScore(nr): "";
	}
	
	public String getQuarterFinalist(int n) {
		// n runs from 0 to 7 and maps to match n/2, side n%2, so n = 5 reads team 1 of
		// quarters[2].
		return teamName(quarters[n / 2].getTeam(n % 2));
	}
	
	public String getQuarterScore(int n) {
		return scoreString(n%2, quarters[n/2]);
	}

	public String getSemiFinalist(int n) {
		return teamName(semis[n / 2].getTeam(n % 2));
	}
	
	public String getSemiScore(int n) {
		return scoreString(n%2, semis[n/2]);
	}
	
	public String getFinalist(int n) {
		return teamName(finals.getTeam(n));
	}
	
	public String getFinalScore(int n) {
		return scoreString(n, finals);
	}

	public String getBronze(int n) {
		return teamName(bronze.getTeam(n));
	}
	
	public String getBronzeScore(int n) {
		return scoreString(n, bronze);
	}
	
	
	protected void playMatch(Match m, Arena arena) {
		if (m.isPlayed()) return;
		
		m.play(arena);

		if (m.getScore(0) == m.getScore(1)) {
			int choice = JOptionPane.showOptionDialog(frame, "Who wins?", "Draw", 
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, 
				null, new Object[] { "Team A", "Team B", "You decide"}, 
				"You decide");
			System.out.println("Choice: "+choice);
			
			// Options index 0 and 1 add the goal to that team; "You decide" (2) or closing the
			// dialog (-1) takes the other path.
			if (choice >= 0 && choice <= 1) {
				m.setScore(choice, m.getScore(choice)+1);
			} else {
				// A draw must be broken because getWinner returns team2 whenever res1 is not
				// greater; here a fresh magicLuck is drawn and the extra goal goes to team 0 when
				// compareLuck is negative.
				TeamEntry.magicLuck = Math.random() * 100000;
				if (m.getTeam(0).compareLuck(m.getTeam(1)) < 0)
					m.setScore(0, m.getScore(0)+1);
				else
					m.setScore(1, m.getScore(1)+1);
			}
		}

		// Appending only after a fresh play keeps one line per match in play order, the layout the
		// constructor reads back.
		try {
			PrintStream gameLog = new PrintStream(
			new FileOutputStream(finalsFile +".played", true));
			gameLog.println(m.res1 + " " + m.res2);
			gameLog.close();
		} catch (IOException e) {
			System.out.println("Failed to store result of game!");
		}
	}
	
	/** Play the next game or display a game's result if it's been 
	 * played before.
	 */
	public boolean nextGame(Arena arena) {
		if (game < 4) {
			playQuarter(game, arena);
		} else if (game < 6) {
			playSemi(game-4, arena);
		} else if (game == 6) {
			playMatch(bronze, arena);
		} else if (game == 7) {
			playMatch(finals, arena);
		} else {
			return false;
		}
		game++;
		return true;
	}

	protected void playQuarter(int nr, Arena arena) {
		if (nr == 1) nr = 2;
		else if (nr == 2) nr = 1;	

		playMatch(quarters[nr], arena);
		// Quarter nr feeds semis[nr/2] on side nr%2: quarters 0 and 1 fill semi 0, and quarters 2
		// and 3 fill semi 1.
		semis[nr / 2].setTeam(nr % 2, quarters[nr].getWinner());
	}

	protected void playSemi(int nr, Arena arena) {
		playMatch(semis[nr], arena);
		finals.setTeam(nr, semis[nr].getWinner());		
		// The loser, found by comparing the winner with team 0, goes to bronze side nr.
		bronze.setTeam(nr, semis[nr].getWinner() == semis[nr].getTeam(0)?
						semis[nr].getTeam(1) : semis[nr].getTeam(0));
	}
}
