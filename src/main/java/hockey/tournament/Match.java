package hockey.tournament;

import hockey.Arena;
import hockey.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * A single match between two teams.
 */
public class Match {
	TeamEntry team1, team2;
	int res1, res2;
	boolean played;

	/** Construct a match between two given teams. */
	Match(TeamEntry team1, TeamEntry team2) {
		this.team1 = team1;
		this.team2 = team2;
	}

	/**
	 * Construct a match between two given teams, with a certain result
	 * predetermined.
	 */
	Match(TeamEntry team1, TeamEntry team2, int res1, int res2) {
		this.team1 = team1;
		this.team2 = team2;
		this.res1 = res1;
		this.res2 = res2;
		processResult();
	}

	/** Get the winner of this match. */
	public TeamEntry getWinner() {
		// A draw returns team2.
		return res1 > res2 ? team1 : team2;
	}

	/** Returns whether this match was played yet. */
	public boolean isPlayed() {
		return played;
	}

	/** Get a referenced to one of the teams playing. */
	public TeamEntry getTeam(int i) {
		return i == 0 ? team1 : team2;
	}

	/** Get the score of one of the teams. */
	public int getScore(int i) {
		return i == 0 ? res1 : res2;
	}

	/** Change one of the playing teams. */
	public void setTeam(int i, TeamEntry team) {
		if (i == 0)
			team1 = team;
		else
			team2 = team;
	}

	/** Change the score of one of the teams. */
	public void setScore(int i, int score) {
		if (i == 0)
			res1 = score;
		else
			res2 = score;
	}

	/** Update the teams' statistics with the given score. */
	protected void processResult() {
		if (played)
			return;

		team1.goodGoals += res1;
		team1.badGoals += res2;
		team2.goodGoals += res2;
		team2.badGoals += res1;

		int dscore = res1 - res2;
		if (dscore > 0) {
			team1.wins++;
			team2.losses++;
		} else if (dscore < 0) {
			team1.losses++;
			team2.wins++;
		} else {
			team1.draws++;
			team2.draws++;
		}

		played = true;
	}

	/**
	 * Store the given result. The teams' statistics are only updated if no
	 * result has been processed yet.
	 */
	public void setResult(int res1, int res2) {
		this.res1 = res1;
		this.res2 = res2;

		processResult();
	}

	/**
	 * Plays a match on the given arena and uses the results for updating the
	 * teams' statistics. If this match has been played before, does nothing.
	 */
	public void play(Arena arena) {
		if (played) return;

		try {
			// Blocks until the game ends; scores are read only after finishGame.
			arena.initGame(null);
			arena.startGame(team1.team, team2.team);
			arena.awaitGame();
			arena.getGame().report();
			// also write stats, if set in config file.
			String statsdir = Settings.getStatsDir();
			if (statsdir != null) {
				// A stats file that can't be written leaves the game to finish as usual.
				try {
					File dir = new File(statsdir);
					dir.mkdir();
					// Each game writes a new uniquely named stats file in the stats directory
					// when one is set.
					File file = File.createTempFile("stats", ".hockey", dir);
					PrintStream statsfile = new PrintStream(new FileOutputStream(file));
					arena.reportStats(statsfile);
					statsfile.close();
				} catch (IOException e) {
					System.err.println("IOException:");
					e.printStackTrace();
				}
			}
			arena.finishGame();

			res1 = arena.getGame().getScoreA();
			res2 = arena.getGame().getScoreB();

			processResult();
		} catch (IOException e) {
			System.err.println("IOException:");
			e.printStackTrace();
		}
	}
}
