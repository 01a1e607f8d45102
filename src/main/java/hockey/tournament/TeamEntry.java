package hockey.tournament;

import hockey.api.ITeam;

import java.io.PrintStream;

/**
 * Holds the information about a team that participates in a tournament.
 */
public class TeamEntry implements Comparable {
  // The magic number.
  static public double magicLuck;

  // The team itself.
  public ITeam team;
  // Short name.
  public String name;
  // id of the team.
  public int id;
  // Lucky number of the team.
  public int lucky;
  // Number of wins/draws/losses.
  public int wins, draws, losses;
  // Score for good and bad goals.
  public int goodGoals, badGoals;
  
  TeamEntry(ITeam t,int i) {
    team = t;
    id = i;
    lucky = team.getLuckyNumber();
    name = team.getTeamName();
    goodGoals = badGoals = wins = draws = losses = 0;
  }
  
  /**
   * This entry has no team or name, so print would fail on it.
   */
  TeamEntry(int i) {
    id = i;
    goodGoals = badGoals = wins = draws = losses = lucky = 0;
  }
  
  /** 
   * Scoring a win as 2 pts. and a draw as 1 pt.
   * @return Number of points of this team
   */
  public int score() {
    return 2*wins+draws;
  }
  
  /**
   * @return Number of games this team played.
   */
  public int games() {
    return wins+draws+losses;
  }
  
  /**
   * @return Goal differential.
   */
  public int goalDiff() {
    return goodGoals-badGoals;
  }
  
  /**
   * Write a line summarizing the statistics so far.
   */
  public void print(PrintStream out) {
    out.print(name);
    // Pads the name to 30 columns; longer names are not cut.
    for (int i=name.length(); i<30; i++) out.print(" ");
    out.println(" "+games()+" "+wins+" "+draws+" "+losses+" "+
	  goodGoals+"-"+badGoals+" "+score());
  }
  
  /**
   * Increments the luck number of the other team (modulo 100000) if 
   * both teams have the same luck number.
   * @param other The other team to compare to
   */
  public void resolveLuck(TeamEntry other) {
    if (other != this && lucky==other.lucky) {
      // Only the other team changes; if the bumped value collides with a third team, that pair
      // must be resolved too. 99999 wraps to 0.
      other.lucky=(other.lucky+1)%100000;
    }
  }
  
  /**
   * Compares luck numbers. The one with the luck number closer
   * to the magic number gets the lower rank. If both teams have
   * the same number, select randomly.
   * @return -1 or 1
   */
  public int compareLuck(TeamEntry other) {
    if (lucky!=other.lucky) {
      // IEEEremainder maps the distance into [-50000, 50000], so luck wraps around the 100000
      // circle: with magicLuck 99990, lucky 5 is 15 away and ranks before lucky 99950, which is 40
      // away.
      return (Math.abs(Math.IEEEremainder(lucky-magicLuck,100000.0))<
          Math.abs(Math.IEEEremainder(other.lucky-magicLuck,100000.0))) ? -1 : 1;
    }
    // Equal luck yields a random sign, so compareTo is not consistent across calls; resolveLuck
    // keeps numbers distinct so this path is normally not taken.
    return Math.random()<0.5 ? -1 : 1;
  } 
  
  /**
   * Compares points, goal differential and good goals.
   * @param  other Other team to be compared with.
   * @return negative, zero or positive
   */
  public int compareNoLuck(TeamEntry other) {
    // Higher points sort first, so sorting ascending puts the leader at index 0.
    if (score()!=other.score()) return other.score()-score();
    if (goalDiff()!=other.goalDiff()) return other.goalDiff()-goalDiff();
    if (goodGoals!=other.goodGoals) return other.goodGoals-goodGoals;
    return 0;
  }
  
  /**
   * Compares number of points, goal differential, good goals,
   * and luck.
   * @return negative or positive
   */
  public int compareTo(Object o) {
    TeamEntry other = (TeamEntry)o;
    int ret = compareNoLuck(other);
    if (ret!=0) return ret;
    return compareLuck(other);
  }
}
