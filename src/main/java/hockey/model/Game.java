/*
 * Holds the state of a hockey match: rules, puck, both teams, total and per-period scores, a goal
 * log and a clock in milliseconds. The game moves between stopped and running through stop and
 * resume. advance runs the clock and ends periods, score stops the game after a goal, and resume
 * starts the next period, sudden death, penalty shot or faceoff. Penalty shots alternate shooters
 * between the teams, each facing the opposing goalie. clone deep-copies the mutable parts so a
 * snapshot can be handed to the players, and the string methods format the clock, scores and goal
 * records.
 */
package hockey.model;

import hockey.Settings;

import java.awt.Graphics2D;
import java.io.PrintStream;
import java.io.Serializable;

public class Game implements Cloneable, Serializable
{
  /**
   * These statics are reset from Settings by every Game constructor, so all games share the values
   * set last.
   */
  public static int PERIOD_LENGTH = 60;  // In seconds
  public static int PERIODS = 3;
  public final static int PENALTY_LENGTH = 5; // In seconds

  // Stop reasons:
  public final static int NO_STOP     = 0;
  public final static int GOAL_STOP   = 1;
  public final static int PERIOD_STOP = 2;
  public final static int FINISHED    = 3;
  public final static int OFFSIDE     = 4;
  public final static int ICING       = 5;
  public final static int BLOCKED     = 6;
  public final static int INACTIVE    = 7;
  public final static int FACE_OFF    = 8;
  
  Rules rules;
  Puck puck;
  Team teamA, teamB;
  int scoreA=0, scoreB=0;
  /**
   * Sized PERIODS+2 so that sudden death and the penalty period each get a slot after the regular
   * periods.
   */
  int[] periodScoreA, periodScoreB;
  /**
   * Flat log of six ints per goal: game time, scoring team (0 for A, 1 for B), scoreA and scoreB
   * after the goal, puck holder, and passer.
   */
  private int[] scoreRecord;
  int period=0;
  /**
   * Runs cumulatively over all periods, so period n ends when time reaches n*PERIOD_LENGTH*1000.
   */
  int time=0; // In ms
  boolean stopped = false;
  boolean paused = false;
  int stopReason = NO_STOP;
  int stopTime=0; // In ms  -- time since last stop
  double resumeX = 0.0, resumeY = 0.0;
  boolean finished = false;
  boolean replay = false;
  float replayScaleFactor=2f;
  boolean sudden = false;
  boolean penalty = false;
  /**
   * Indices of the two players in a penalty shot, with B's index offset by 6; starting from 0 and
   * 12, the first shot goes to team A's player 5 (see resume).
   */
  int penaltyPlayerA = 0;
  int penaltyPlayerB = 12;
  int penaltyTime = 0; // time left of the penalty in milliseconds
  
  public Game()
  {
    PERIODS = 3;
    PERIOD_LENGTH = Settings.getPeriodLength();
    if (Settings.getSinglePeriod())
      PERIODS = 1;
    if (Settings.getNoPeriods())
      PERIODS = 0;
    rules = new Rules();
    puck = new Puck();
    teamA = new Team(false);
    teamB = new Team(true);
    puck.setGame(this);
    periodScoreA = new int[PERIODS+2];
    periodScoreB = new int[PERIODS+2];
    scoreRecord = new int[0];
    for (int i=0; i<PERIODS; i++)
      periodScoreA[i] = periodScoreB[i] = 0;
    // The game starts stopped at period 0 with PERIOD_STOP, so the first resume raises period to 1
    // and places the faceoff.
    faceOff();
    stop(PERIOD_STOP);
    paused = true;
  }
  
  public synchronized Object clone() throws CloneNotSupportedException
  {
    Game g = (Game)super.clone();
    g.rules = (Rules)rules.clone();
    g.puck = (Puck)puck.clone();
    g.teamA = (Team)teamA.clone();
    g.teamB = (Team)teamB.clone();
    // Without this, the cloned puck would still refer to the original game.
    g.puck.setGame(g);
    g.periodScoreA = periodScoreA.clone();
    g.periodScoreB = periodScoreB.clone();
    g.scoreRecord = scoreRecord.clone();
    return g;
  }
  
  protected Object readResolve()
  {
    // Links the puck back to this game after deserialization, in the same way clone relinks its
    // copy.
    puck.setGame(this);
    return this;
  }
  
  public synchronized void copyTargetFrom(Game g)
  {
    teamA.copyTargetFrom(g.teamA);
    teamB.copyTargetFrom(g.teamB);
  }
  
  public Rules getRules()
  { return rules; }
  public Puck getPuck()
  { return puck; }
  public Team getTeamA()
  { return teamA; }
  public Team getTeamB()
  { return teamB; }
  public int getScoreA()
  { return scoreA; }
  public int getScoreB()
  { return scoreB; }
  public int[] getPeriodScoreA()
  { return periodScoreA; }
  public int[] getPeriodScoreB()
  { return periodScoreB; }
  public int getPeriod()
  { return period; }
  public int getTime()
  { return time; }
  public boolean isStopped()
  { return stopped; }
  public boolean isPaused()
  { return paused; }
  public int getStopReason()
  { return stopReason; }
  public int getStopTime()
  { return stopTime; }
  public boolean isFinished()
  { return finished; }
  public boolean isReplay()
  { return replay; }
  public float getReplayScaleFactor()
  { return replayScaleFactor; }
  public boolean isSudden()
  { return sudden; }
  public boolean isPenalty()
  { return penalty; }
  public int getPenaltyTime()
  { return penaltyTime; }
  
  public void setReplay(boolean replay)
  {
    this.replay = replay;
  }
  
  public void setReplayScaleFactor(float factor)
  {
    this.replayScaleFactor = factor;
  }
  
  public Team getTeam(boolean teamB)
  { return teamB?this.teamB:this.teamA; }
  public Team getTeam(int i)
  { return getTeam(i>=6); }
  
  public int getScore(boolean teamB)
  { return teamB?this.scoreB:this.scoreA; }
  
  public GoalKeeper getGoalKeeper(boolean teamB)
  { return getTeam(teamB).getGoalKeeper(); }
  public GoalKeeper getGoalKeeper(int i)
  { return getGoalKeeper(i>=6); }
  
  public Player getPlayer(boolean teamB,int i)
  { return getTeam(teamB).getPlayer(i); }

  public Player getPlayer(int i)
  { return getPlayer(i>=6,i%6); }
  
  // Registers a goal for team A (true) or team B (false)
  public void score(boolean teamA)
  {
    if (!stopped)
    {
      if (teamA)
      {
	scoreA++;
	// Uses period-1 because period is 1 or more once play has resumed; a goal in sudden death
	// lands in slot PERIODS.
	periodScoreA[period-1]++;
      }
      else
      {
	scoreB++;
	periodScoreB[period-1]++;
      }
      int l = scoreRecord.length;
      // Grows the log by one six-int record; the first goal, for example, gives an array of length
      // 6.
      int[] newScoreRecord = new int[l+6];
      System.arraycopy(scoreRecord,0,newScoreRecord,0,l);
      newScoreRecord[l+0] = time;
      newScoreRecord[l+1] = teamA?0:1;
      newScoreRecord[l+2] = scoreA;
      newScoreRecord[l+3] = scoreB;
      newScoreRecord[l+4] = puck.getHolder();
      newScoreRecord[l+5] = puck.getPasser();
      scoreRecord = newScoreRecord;
      stop(GOAL_STOP);
    }
  }
  
  // Advance time (ms)
  public void advance(int t)
  {
    // While stopped or finished, only stopTime grows and the game clock stays frozen.
    if (stopped || finished)
      stopTime += t;
    else if (penalty) {
      // count down the penalty time
      penaltyTime -= t;
      // When the shot time runs out, advancePeriod decides whether another stop or the finish
      // follows.
      if (penaltyTime < 0) {
        // penalty time is up
	advancePeriod();
      }
    }
    else 
    {
      time += t;
      // Example: with PERIOD_LENGTH 60, period 2 ends when time reaches 120000 ms.
      if (time >= period*PERIOD_LENGTH*1000)
        advancePeriod();
    }
  }
  
  public void advancePeriod()
  {
    // normal case
    if ((period < (Settings.getSinglePeriod() ? 1 : PERIODS)) && !Settings.getNoPeriods()) {
      stop(PERIOD_STOP);
    }
    // if sudden death option is on and it isnt sudden death yet and the score is tied
    // or
    // if penalty option is on and it is already penalty or the score is tied
    else if ((Settings.getSudden() && !sudden && scoreA == scoreB) || (Settings.getPenalty() && (penalty || scoreA == scoreB))) {
      stop(PERIOD_STOP);
    }
    else {
      finish();
    }
  }
  
  // will the next stop be sudden death?
  public boolean isNextSudden() {
     return (period == PERIODS && Settings.getSudden() && scoreA == scoreB);
  }

  // will the next stop be penalty?
  public boolean isNextPenalty() {
     return (period >= PERIODS && !isNextSudden() && Settings.getPenalty() && (penalty || scoreA == scoreB));
  }
  
  public void stop(int reason)
  {
    stop(reason,0,0);
  }
  
  public void stop(int reason,double resumeX,double resumeY)
  {
    // The first reason wins: a stop issued while already stopped is ignored, along with its resume
    // point.
    if (stopped)
      return;
    if (!replay && (Settings.getDebug() || !Settings.getGUI()))
      switch(reason)
      {
	case GOAL_STOP:
	  System.out.println(scoreString(false,false));
	  break;
	case PERIOD_STOP:
	  if (!penalty && period>0)
	    System.out.println("End of period "+period);
	  break;
	case OFFSIDE:
	  System.out.println("Offside"+" ("+timeString(false)+")");
	  break;
	case ICING:
	  System.out.println("Icing"+" ("+timeString(false)+")");
	  break;
        case BLOCKED:
        case INACTIVE:
	  System.out.println("Puck blocked"+" ("+timeString(false)+")");
	  break;
	}
    stopped = true;
    stopReason = reason;
    // Saved for the faceoff that resume places.
    this.resumeX = resumeX;
    this.resumeY = resumeY;
  }
  
  public void resume()
  {
    // notifyAll requires the caller to hold this game's monitor, because resume itself is not
    // synchronized.
    if (stopReason == FINISHED)
    {
      notifyAll(); // To resume main thread
      paused = true;
    }
    else 
    {
      stopped = false;
      paused = false;
      stopTime = 0;
      // period is capped at PERIODS+2, the length of the period-score arrays.
      if (stopReason == PERIOD_STOP && period<PERIODS+2)
        period++;
      // Past the regular periods, sudden death is entered first when enabled; otherwise penalty
      // shots are entered when enabled.
      if (stopReason == PERIOD_STOP && (period > PERIODS || period > 1 && Settings.getSinglePeriod()))
        if (Settings.getSudden() && !sudden)
	  sudden = true;
	else if (Settings.getPenalty())
	  penalty = true;
      // A goal in sudden death ends the game, unless penalty shots are running, where it ends only
      // the current shot with a period stop.
      if (stopReason == GOAL_STOP && sudden)
      {
        if (penalty) // Ends penalty
          stop(PERIOD_STOP);
        else
          finish();
        // Returns before stopReason is cleared, so the stop just issued keeps its reason.
        return;
      }
      stopReason = NO_STOP;
      if (penalty) {
        // Sets up the players for the penalty confrontation and remove all other players
        penalty((penaltyPlayerA == 0)?(penaltyPlayerB - 6 - 1):(penaltyPlayerA + 6));
      }
      else 
        faceOff(resumeX,resumeY);
    }
  }
  
  public synchronized void finish()
  {
    finished = true;
    stop(FINISHED);
  }
  
  public void faceOff()
  {
    faceOff(0,0);
  }

  public void faceOff(double x,double y)
  {
    // Any faceoff clears penalty mode; penalty() sets the flag again when it has to finish.
    penalty = false;
    puck.faceOff(x,y);
    teamA.faceOff(x,y);
    teamB.faceOff(x,y);
  }

  // sets up the players confront each other in penalty
  public void penalty(int p)
  {
    // penalty shot
    penalty=true;
    penaltyTime=PENALTY_LENGTH*1000;
    // team a?
    boolean teamA = (p < 6);
    int p2 = p%6;
    if (p2 < 1) {
      // index 0 is the goalie, so there is no shooter left for a penalty
      faceOff();
      finish();
      // Set again because the faceOff call just cleared it.
      penalty=true;
      return;
    }
    // Only the shooter and the opposing goalie (index 0 or 6) stay in play, which isPlayerPlaying
    // checks.
    penaltyPlayerA = (teamA)?p2:0;
    penaltyPlayerB = (teamA)?0:p2;
    penaltyPlayerB += 6;
    puck.faceOff(0,0);
    for (int i=0; i<12; i++) {
      // Every player is first parked at (i*100, 10000), and only then are the two participants
      // placed.
      getPlayer(i).moveTo(i*100,10000);
    }
    // d is -1 for a team A shooter, so goalie 6 goes to x=2500 near team B's goal at 2600 and the
    // shooter to x=-500.
    int d = teamA ? -1 : 1;
    // move the opposing goalie to its goal
    getPlayer((teamA)?6:0).faceOff(0+d*-2500,0);
    // move the shooting player near the center
    getPlayer(p2+((teamA)?0:6)).faceOff(d*500,0);
  }
  
  // is this player in the playing team?
  public boolean isPlayerPlaying(int p)
  {
    if (!penalty) 
      return true;
    // Outside penalty shots every index counts as playing; Control skips stepping the others.
    return (p==penaltyPlayerA)||(p==penaltyPlayerB);
  }

  
  public void test(double x,double y)
  {
    double dx = x-puck.getX();
    double dy = y-puck.getY();
    puck.moveTo(x,y);
    puck.setSpeed(dx,dy,0.1);
  }
  
  public String teamStringA(boolean full)
  {
    return full?teamA.getTeamName():teamA.getShortName();
  }

  public String teamStringB(boolean full)
  {
    return full?teamB.getTeamName():teamB.getShortName();
  }

  public String teamString(boolean full)
  {
    return teamStringA(full)+" - "+teamStringB(full);
  }

  public static String defaultTeamString(boolean full)
  { return ""; }
  
  public String periodNumberString(String suddenString,String penaltyString)
  {
    // Penalty takes precedence over sudden death; otherwise the period number is shown in
    // parentheses.
    return penalty?penaltyString:((sudden?suddenString:'('+String.valueOf(period)+')'));
  }
  
  public String periodNameString(String penaltyName,String suddenName,String periodName)
  {
    return penalty?penaltyName:(sudden?suddenName:periodName+period);
  }

  public String nextPeriodNameString(String penaltyName,String suddenName,String periodName)
  {
    return isNextPenalty()?penaltyName:(isNextSudden()?suddenName:periodName+(period+1));
  }

  // in minutes, seconds and tenths
  public static String timeString(int time,boolean tenth)
  { return String.valueOf(time/60000)+':'+String.valueOf((time/10000)%6)+String.valueOf((time/1000)%10)
      +(tenth?('.'+String.valueOf((time/100)%10)):""); }
  
  public String timeString(boolean tenth)
  { return timeString(time,tenth); }
  
  public String replayString()
  { return replay && (time+stopTime)%100<40?"R":" "; }
  
  public String playerString(int p)
  { return playerString(p,false); }
  
  // String representation of player
  public String playerString(int p,boolean team)
  { return playerString(p,team," "); }
  
  public String playerString(int p,boolean team,String space)
  {
    // A negative index, such as an assist cleared to -1, prints "-".
    if (p>=0)
    {
      Player player = getPlayer(p);
      return "" + player.getNumber()+space+player.getName()+(team?space+"("+getTeam(p).getTeamName()+")":"");
    }
    else
      return "-";
  }
  
  public String scoreString(int time,boolean withTenth,int scoreA,int scoreB,int playerIndex,int assistIndex,boolean teamAScored,boolean full)
  {
    String s = "" + scoreA + " - " + scoreB
          + " (" + timeString(time,withTenth) + ") " + playerString(playerIndex,full," ");
    // Keeps the assist only when it is on the scorer's team: scorer 2 with assist 8 are on
    // different teams, so the assist becomes -1.
    if (!((playerIndex<6) ^ (assistIndex>=6)))
      assistIndex = -1;
    // An own goal is one where the scoring team differs from the scorer's team.
    s += teamAScored^(playerIndex<6)?" (Own goal)":" (" + playerString(assistIndex,full," ") + ")";
    return s;
  }

  public int getRecordLength()
  { return scoreRecord.length/6; }

  /**
   * Unpacks record i at offset i*6 in the order score() writes it.
   */
  public String scoreString(int i,boolean withTenth,boolean full)
  { return scoreString(scoreRecord[i*6+0],withTenth,scoreRecord[i*6+2],scoreRecord[i*6+3],scoreRecord[i*6+4],scoreRecord[i*6+5],
                       scoreRecord[i*6+1]==0,full); }

  public String scoreString(boolean withTenth,boolean full) // Last score
  { int l = scoreRecord.length/6;
    return l>0?scoreString(l-1,withTenth,full):""; }

  public String matchString()
  { return ""+scoreA+" - "+scoreB; }
  
  public static String defaultMatchString()
  { return "0 - 0"; }
  
  public String periodScoreString()
  {
    String s = matchString();
    // Counts the periods to list; with PERIODS 3 plus sudden death, l=4 and four pairs are
    // printed. One period or fewer prints only the match score, and l=2 is cut to 1.
    int l = PERIODS + (sudden?1:0) + (penalty?1:0);
    if (l<=1)
      return s;
    if (l==2)
      l--;
    s = s + " (";
    for (int p=0; p<l; p++)
    {
      if (p>0)
	s += ", ";
      s += periodScoreA[p] + " - " + periodScoreB[p];
    }
    return s + ")";
  }

  public void report()
  {
    for (int i=0; i<getRecordLength(); i++)
      System.out.println(scoreString(i,true,false));
    System.out.println(periodScoreString());
  }

  public void reportStats(PrintStream s)
  {
    // Output lines: both scores, both goalkeepers' shots, one holder/passer line per goal, then
    // unfairness for players 0 to 5 of A and then of B.
    s.println(scoreA + "   " + scoreB);
    s.println(teamA.getGoalKeeper().getShots() + "   " + teamB.getGoalKeeper().getShots());
    for (int i=0; i<getRecordLength(); i++)
      s.println(scoreRecord[6*i+4] + " " + scoreRecord[6*i+5]);
    for (int i=0; i<6; i++)
      s.println(""+teamA.getPlayer(i).getUnfairness());
    for (int i=0; i<6; i++)
      s.println(""+teamB.getPlayer(i).getUnfairness());
    s.flush();
  }

  /**
   * Shared by all games, since they are used only for drawing.
   */
  private static Rink RINK = new Rink();
  private static Goal GOAL_A = new Goal(false);
  private static Goal GOAL_B = new Goal(true);

  public static void paintRink(Graphics2D g)
  {
    RINK.paintRink(g);
  }
  
  public static void drawMarkings(Graphics2D g)
  {
    RINK.drawMarkings(g);
    GOAL_A.paint(g);
    GOAL_B.paint(g);
  }

  /**
   * Synchronized so that drawing does not interleave with clone or the other synchronized methods.
   */
  public synchronized void paint(Graphics2D g)
  {
    puck.paint(g);
    teamA.paint(g);
    teamB.paint(g);
    if (replay && replayScaleFactor>5)
      puck.paintReplay(g); // Dot at puck placement when playing replay in slowmotion
    else if (Settings.getMarkPuck())
      puck.paintMark(g);
    Thread.yield();
  }
}
