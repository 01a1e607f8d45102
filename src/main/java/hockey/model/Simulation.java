/*
 * Runs the game loop on its own thread until stop is called. Each step first lists the player
 * pairs close enough to touch. It then runs N physics substeps under the game's lock, each lasting
 * T/1000/N seconds and advancing the game clock by 6. When a replay is playing, the step feeds it
 * and skips the rest. Otherwise the step copies targets from target, logs to the replay and wakes
 * waiters on this object. gameStep resumes stopped play after a delay that depends on the stop
 * reason and raises the facedOff or penaltyShot flag. Each of those flags is cleared when read.
 */
package hockey.model;

import hockey.Util;

public class Simulation implements Runnable, GameChangeListener {

  public static final int T = 100;
  public static final int N = 15;
  public static final int G = 20;
  public static final int R = 7;
  public static final int IP = 70;
  public static final int P = 25;
  public static final int O = 12;
  public static final int OR = 4;
  public static final int I = 12;
  public static final int IR = 3;
  public static final int D = 15;
  public static final int DR = 3;
  public static final int F = 150;
  public static final int SLOW = 10;

  /**
   * target is copied into game under a lock on target after each step that is not a replay step.
   */
  Game game, target;
  Replay replay;
  boolean facedoff;
  boolean penaltyShot;
  long time;

  public Simulation(Game game) {
    setGame(game);
  }

  public void setGame(Game game) {
    this.game = game;
  }

  public void setTarget(Game target) {
    this.target = target;
  }

  public void setReplay(Replay replay) {
    this.replay = replay;
  }

  /**
   * Returns the flag and clears it, so each resumption is reported once.
   */
  public boolean facedOff() {
    boolean facedoff = this.facedoff;
    this.facedoff = false;
    return facedoff;
  }

  public boolean penaltyShot() {
    boolean penaltyShot = this.penaltyShot;
    this.penaltyShot = false;
    return penaltyShot;
  }

  /**
   * volatile so that a stop call from another thread is seen by the loop.
   */
  volatile boolean finished = false;

  public void run() {

    time = System.currentTimeMillis();

    while (!finished) {

      // Rebases the pacing clock to now when the game is stopped or Util.timeInaccurate reports
      // drift beyond 200, so lag is not carried forward.
      if (game.isStopped() || Util.timeInaccurate(time, 200)) {
        time = System.currentTimeMillis();
      }
      step(true);

      if (replay != null && replay.isReplaying()) {
        replay.replay();
        continue;
      }

      if (target != null) {
        synchronized(target) {
          game.copyTargetFrom(target);
        }
      }
      if (replay !=  null)
        replay.log();

      // Lets threads waiting on this Simulation run once per finished step.
      synchronized(this) {
        notifyAll();
      }
    }
  }

  public void stop() {
    finished = true;
  }

  int pairs = 0;
  /**
   * 132 slots hold two indices for each of the 66 pairs among 12 players, which is the most that
   * findPairs can record.
   */
  private int[] pair = new int[132];

  /**
   * Records each playing pair (j > i) whose distance is below the sum of each player's larger body
   * or stick radius, plus their combined speeds times 0.1 s. That 0.1 s equals one whole step (15
   * substeps of T/1000/N), so pairs that meet during the step are not missed.
   */
  private void findPairs() {
    double predict = 0.1;
    int count = 0;
    for (int j = 1; j < 12; j++)
      if (game.isPlayerPlaying(j))
        for (int i = 0; i < j; i++)
          if (game.isPlayerPlaying(i)) {
            Player a = game.getPlayer(j);
            Player b = game.getPlayer(i);
            if (a.getDist(b) < Math.max(a.getR(), a.getStickR())+Math.max(b.getR(), b.getStickR())
                 +(a.getSpeed()+a.getSideSpeed()+b.getSpeed()+b.getSideSpeed())*predict) {
              pair[count++] = j;
              pair[count++] = i;
            }
          }
    pairs = count;
  }

  private void step(boolean check) {
    findPairs();
    // Paced steps move the wall-clock target 6 ms per substep, or 66 ms while replaying, which
    // slows the replay down.
    if (check) {
      for (int k = 0; k < N; k++) {
        subStep();
        time += 6;
        if (replay != null && replay.isReplaying())
          time += 60;
        Util.await(time);
      }
    } else
      for (int k = 0; k < N; k++) {
        subStep();
      }
  }

  private void subStep() {
    // 100/1000/15 gives about 0.00667 s per substep.
    double dt = T/1000D/N;
    synchronized (game) {

      // While paused the physics is frozen, but gameStep still advances the clock by 6.
      if (!game.isPaused()) {
        for (int i = 0; i < pairs; i += 2) {
          game.getPlayer(pair[i])
              .collision(game.getPlayer(pair[i+1]), dt);
        }

        game.getPuck().follow(dt);

        for (int i = 0; i < 12; i++)
          if (game.isPlayerPlaying(i)) {
            game.getPuck().collision(i, dt);
            game.getPlayer(i).step(dt);
          }

        game.getPuck().step(dt);
      }

      gameStep(6);
    }

  }

  /**
   * Advances the game clock and, if play is stopped, resumes it once getStopTime passes the limit
   * for the stop reason. PERIOD_STOP waits (IP or P)*T, which is 7000 in period 0 and 2500 after
   * it. FACE_OFF resumes at once.
   */
  private void gameStep(int advance) {
    game.advance(advance);

    if (game.isStopped()) {

      switch(game.getStopReason()) {
      case Game.GOAL_STOP:
        if (game.getStopTime() > 2000) {
          game.resume();
          if (replay != null && !replay.isReplaying())
            replay.setReplay(7, 18, 10f);
        }
        break;
      case Game.PERIOD_STOP:
        if (game.getStopTime() > (game.getPeriod() == 0 ? IP : P)*T)
          game.resume();
        break;
      case Game.FINISHED:
        if (game.getStopTime() > 15000)
          game.resume();
        break;
      case Game.OFFSIDE:
        if (game.getStopTime() > 1200) {
          // Rounds the stop time up to whole T units, so 1206 becomes 13 for the replay.
          int time = (game.getStopTime() + T) / T;
          game.resume();
          if (replay != null && !replay.isReplaying())
            replay.setReplay(4, time, 1.5f);
        }
        break;
      case Game.ICING:
        if (game.getStopTime() > 1200)
          game.resume();
        break;
      case Game.BLOCKED:
      case Game.INACTIVE:
        if (game.getStopTime() > 1500)
          game.resume();
        break;
      case Game.FACE_OFF:
        game.resume();
        break;
      default:
        if (game.getStopTime() > 1500) {
          game.resume();
          if (replay != null && !replay.isReplaying())
            replay.setReplay(3, 14, 5f);
        }
        break;
      }

      // Reached only if play was stopped on entry, so this marks the substep on which play
      // resumed.
      if (!game.isStopped())
        if (game.isPenalty())
          penaltyShot = true;
        else
          facedoff = true;
    }
  }
}
