/*
 * Holds one match's game, simulation, replay, player setup, control and optional display panel,
 * and drives it through its life. initGame builds the game, simulation and replay for an optional
 * log file. startGame either replays that file or sets up both teams and records to it, awaitGame
 * blocks until the match ends, and finishGame closes the log streams and stops the worker threads.
 * These calls must come in that order, because each relies on fields the earlier one sets. Replay
 * receives this object as its listener, so setGame can swap in a new game for the simulation and
 * panel.
 */
package hockey;

import hockey.api.ITeam;
import hockey.display.Intermission;
import hockey.display.Panel;
import hockey.model.Control;
import hockey.model.Game;
import hockey.model.GameChangeListener;
import hockey.model.PlayerSetup;
import hockey.model.Replay;
import hockey.model.Simulation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

/**
* Various top-level data and functions
*/
public class Arena implements GameChangeListener
{
   private Game game;
   private Simulation simulation;
   private Replay replay;
   private Panel panel;
   private PlayerSetup players;
   private Control control;
   /**
    * Log file for the current match; null means the match is neither recorded nor replayed. The
    * four stream fields stay null unless startGame opens them.
    */
   File logFile;
   FileOutputStream out = null;
   ObjectOutputStream op = null;
   FileInputStream in = null;
   ObjectInputStream ip = null;

   public Arena()
   {
      // The panel exists only in GUI mode, and every later use of it depends on that.
      if (Settings.getGUI())
         panel = new Panel(null);
   }


   public void initGame(File inFile)
   {
      logFile = inFile;
      game = new Game();
      if (Settings.getGUI())
      {
         panel.reloadDecor();
         panel.setGame(game);
         panel.removeIntermission();
      }
      simulation = new Simulation(game);
      replay = new Replay(game, this);
      simulation.setReplay(replay);
   }


   public Game getGame()
   {
      return game;
   }

   public Panel getPanel()
   {
      return panel;
   }

 
   public void startGame(ITeam teamA, ITeam teamB) throws IOException, FileNotFoundException
   {
      // Replay mode reads a recorded match instead of building players, so players and control
      // stay null and no Control thread is started.
      if (logFile != null && Settings.getLogPlay())
      {
         if (replay != null)
         {
            in = new FileInputStream(logFile);
            ip = new ObjectInputStream(in);
            replay.setInput(ip);
            replay.restoreMode();
            System.out.println("replaying");
         }
      }
      else
      {
         players = new PlayerSetup(game, teamA, teamB);
         control = new Control(game, players);
         control.setNotifier(simulation);
         if (logFile != null)
         {
            out = new FileOutputStream(logFile);
            op = new ObjectOutputStream(out);
            System.out.println("logging");
         }
         // When no log file is given, op is still null here, so the replay receives null output.
         if (replay != null)
            replay.setOutput(op);
      }
      if (Settings.getGUI())
         panel.setPlayerNames();

      System.out.println(game.getTeamA().getTeamName() + " - "
                         + game.getTeamB().getTeamName());


      // A team whose initiation phase timed out concedes two goals, with resume called before each
      // score. A timeout by team A uses score(false) and one by team B uses score(true).
      if (! Settings.getLogPlay())
      {
         if (players.teamATimedOut())
         {
            System.out.println(game.getTeamA().getTeamName() + " initiation phase timed out!");
            game.resume();
            game.score(false);
            game.resume();
            game.score(false);
         }
         if (players.teamBTimedOut())
         {
            System.out.println(game.getTeamB().getTeamName() + " initiation phase timed out!");
            game.resume();
            game.score(true);
            game.resume();
            game.score(true);
         }
      }

      // Any timeout ends the match at once without starting threads. The players checks are
      // skipped in replay mode because players is null there.
      if (! Settings.getLogPlay() && (players.teamATimedOut() || players.teamBTimedOut()))
         game.finish();
      else
      {
         new Thread(simulation, "Simulation").start();
         if (control != null)
            new Thread(control, "Control").start();
      }
      if (Settings.getGUI())
         panel.repaint();
   }


   public void awaitGame()
   {
      if (! game.isFinished())
         if (ip != null)
            Util.await(replay);
         else
            Util.await(game);
   }


   public void finishGame() throws IOException
   {
      // Output is detached from the replay, and one second passes before the streams are flushed
      // and closed.
      if (op != null)
      {
         replay.setOutput(null);
         Util.sleep(1000);
      }

      if (logFile != null)
      {
         if (op != null)
            op.flush();
         if (out != null)
            out.close();
         if (in != null)
            in.close();
      }
      if (simulation != null)
         simulation.stop();
      if (control != null)
         control.stop();
   }

   /**
    * Assumes GUI mode, since panel is null otherwise.
    */
   public void setIntermission(Intermission intermission)
   {
      panel.setIntermission(intermission);
   }


   public void setGame(Game game)
   {
      this.game = game;
      simulation.setGame(game);
      if (Settings.getGUI())
         panel.setGame(game);
   }


   /**
    * Relies on players, which startGame sets only outside replay mode.
    */
   public void reportStats(PrintStream stream)
   {
      stream.println(players.getTeamA().getClass().getName());
      stream.println(players.getTeamB().getClass().getName());
      game.reportStats(stream);
   }
}
