/*
 * Drives the simulation in rounds. Each round clones the shared Game under its lock and hands the
 * clone to the notifier and the player setup. It then wakes one Stepper thread per player index,
 * alternating teams, so each player computes its move against the clone. A shared round counter
 * lets step stop any thread that falls more than 30 rounds behind. setNotifier must be called
 * before run, because the loop reads the faceoff and penalty-shot flags from the notifier.
 */
package hockey.model;

import hockey.Util;

/**
 * Class for controlling the game (model).
 * This class schedules the players to make
 * their moves.  Each player runs in its own
 * thread.
 **/

public class Control implements Runnable
{
  Game game;
  Game copy;
  PlayerSetup players;
  Simulation notifier;
  Stepper[] steppers;
  long time;
  
  public Control(Game game,PlayerSetup players)
  {
    this.game = game;
    this.players = players;
    steppers = new Stepper[12];
    for (int i=0; i<12; i++)
      steppers[i] = new Stepper(i);
  }
  
  public void setNotifier(Simulation notifier)
  {
    this.notifier = notifier;
  }
  
  boolean finished = false;
  
  boolean facedOff;
  boolean penaltyShot;
  
  public void run()
  {
    for (int i=0; i<12; i++)
      steppers[i].start();
    time = System.currentTimeMillis();
    while(!finished)
    {
      // Reset timer after pause (only approximate):
      if (game.isStopped() || Util.timeInaccurate(time,700L))
	time = System.currentTimeMillis();
      // Every round starts from a fresh clone, so players read a snapshot that is detached from
      // the live game.
      copy();
      
      facedOff = notifier.facedOff();
      penaltyShot = notifier.penaltyShot();
      
      step(true);
      Util.await(notifier);
    }
    for (int i=0; i<12; i++)
    {
      if (steppers[i].alive)
	Util.stop(steppers[i]);
    }
  }
  public void stop()
  {
    finished = true;
  }
  
  public void copy()
  {
    try
    {
      synchronized(game)
      {
	copy = (Game)game.clone();
      }
      if (notifier!=null)
	notifier.setTarget(copy);
      players.setGame(copy);
    } catch (CloneNotSupportedException e) {}
  }
  
  public void step(boolean pace)
  {
    step++;
    for (int i=0; i<12; i++)
    {
      // Interleaves the teams with B first: i=0 gives 6, 1 gives 0, 2 gives 7, 3 gives 1, up to 11
      // giving 5.
      int p = i/2 + (i%2==0?6:0);
      if (game.isPlayerPlaying(p))
      {
	synchronized(steppers[p])
	{
	  steppers[p].notifyAll();
	  // A stepper records the round number when it wakes. For example, one that recorded 10 is
	  // stopped at round 41, since 10 < 41-30.
	  if (steppers[p].alive && steppers[p].step<step-30)
	  {
	    Util.stop(steppers[p]);
	    steppers[p].alive = false;
	    System.err.println("Player " + p + " TIMEOUT!!!");
	    players.getPlayer(p).setMessage("TIMEOUT!!!");
	  }
	}
      }
      else
        steppers[p].step = step;
      time += 4L;
      if (pace)
        Util.await(time);
    }
    // The 12 slots at 4 ms plus this 50 ms advance the clock by 98 ms per round.
    time += 50L;
  }

  public void stepPlayer(int i)
  {
    try
    {
      // Players move only while the snapshot is unpaused; any throwable is printed so the stepper
      // thread keeps running.
      if (!copy.isPaused())
      {
	if (facedOff)
	    players.getPlayer(i).faceOff();
	if (penaltyShot)
	    players.getPlayer(i).penaltyShot();
	players.getPlayer(i).step();
      }
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }
  
  int step = 0;
  
  private class Stepper extends Thread
  {
    int index;
    int step = 0;
    boolean alive = true;
    
    public Stepper(int index)
    {
      super("Team " + ((index%2==0)?'A':'B') + "'s player " + index/2);
      this.index = index;
    }

    public void run()
    {
      while(!finished && alive)
      {
	Util.await(this);
	// Stores the round this wakeup belongs to, which step compares against for the timeout.
	step = Control.this.step;
	stepPlayer(index);
      }
      alive = false;
    }
  }
}
