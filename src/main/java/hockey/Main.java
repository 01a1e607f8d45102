/*
 * Parses the options, loads the two named team classes and builds an Arena with the optional log
 * file. It opens a window in IDE or GUI mode, then runs the match to completion, prints its
 * report, closes the log and exits.
 */
package hockey;

import hockey.api.ITeam;
import hockey.display.Frame;
import hockey.ide.IDE;

import java.io.File;

/**
* The entry point of the program.
*/
public class Main
{
   public static void main(String[] args) throws Exception
   {
      // Welcome message

      System.out.println("Copyright (c) 2003 Alex Sample, Robin Example, Casey Placeholder.");

      // Scan args for options and team names

      int i = Settings.parse(args);
      File logFile = null;
      if (Settings.getLogUsed())
         logFile = new File(Settings.getLogFile());

      // At least two arguments must remain after the options, one per team; otherwise the usage
      // line is printed and the program exits with status 1.
      if (i + 2 > args.length)
      {
         System.err.println("usage:  java -jar hockey.jar [-options] teamA.Team teamB.Team");
         System.exit(1);
      }

      Frame frame = null; // main window

      String A = (i < args.length) ? args[i] : "alex.Sample";
      String B = (++i < args.length) ? args[i] : "robin.Example";

      ITeam team0 = Loader.loadTeam(A, false);
      ITeam team1 = Loader.loadTeam(B, false);

      Arena arena = new Arena();
      arena.initGame(logFile);

      if (Settings.getIDE())
      {
         frame = new Frame("Ice hockey", new IDE("casey", arena));
      }
      else if (Settings.getGUI())
      {
         frame = new Frame("Ice hockey", arena.getPanel());
      }

      arena.startGame(team0, team1);  // does the replaying too
      arena.awaitGame();
      arena.getGame().report();
      arena.finishGame();

      if (Settings.getGUI())
         frame.dispose();
      System.exit(0);
   }
}
