/*
 * Holds process-wide options as static fields with defaults, filled from the command line by parse
 * and read elsewhere through getters. Each mode is an int drawn from one of the constant groups.
 * Several getters test ranges rather than single values, so the numeric order of the constants
 * matters.
 */
package hockey;

import java.awt.Dimension;

/**
Various modes, options, and defaults
*/
public class Settings
{
   /**
    * Ordered so that comparisons work: getGUI is true for both GUI and IDE.
    */
   public final static int TEXTUI = 0; // constants for ui
   public final static int GUI = 1;
   public final static int IDE = 2;

   /**
    * BOTH is distinct from both single modes, so getReal and getTechnical are each true for it.
    */
   public final static int REAL = 0; // constants for draw
   public final static int TECHNICAL = 1;
   public final static int BOTH = 2;

   /**
    * getPenalty treats PLAYOFF and PENALTY alike by comparing against PLAYOFF.
    */
   public final static int SINGLE = 0;
   public final static int NORMAL = 1;
   public final static int PLAYOFF = 2;
   public final static int PENALTY = 3;

   /**
    * PLAY and REC are both below NOLOG, which getLogUsed relies on.
    */
   public final static int PLAY = 0;
   public final static int REC = 1;
   public final static int NOLOG = 2;

   private static int ui = GUI;
   private static int draw = REAL;  // draw mode
   private static boolean debug = false;
   private static Dimension screen = new Dimension(800, 450);  
   private static boolean showNumbers = true;
   private static boolean playerDebug = false;

   private static int periodLength = 60;
   private static int playmode = PLAYOFF;
   private static int logmode = NOLOG;
   private static String logFile;
   private static String statsDir;
   private static boolean noScroll = false;  //don't scroll
   private static boolean fullScreen = false;
   private static boolean markPuck = false;

   /** Returns true if GUI is activated */
   public static boolean getGUI()
   {
      return ui >= GUI;
   }

   /** Returns true if IDE is activated */
   public static boolean getIDE()
   {
      return ui == IDE;
   }

   /** Returns true if debug mode is activated, i.e -debug */
   public static boolean getDebug()
   {
      return debug;
   }

   public static boolean getShowFPS()
   {
      return debug; 
   }

   public static boolean getShowZoomSlider()
   {
      return debug && ui != IDE;
   }

   /** Returns the default screen size */
   public static Dimension getScreenSize()
   {
      return screen;
   }
   /** Returns true if player debug mode is activated, i.e -playerdebug */
   public static boolean getPlayerDebug()
   {
      return playerDebug;
   }

   /** Returns true if real draw-mode is activated */
   public static boolean getReal()
   {
      return draw != TECHNICAL;
   }

   /** Returns true if technical draw-mode is activated */
   public static boolean getTechnical()
   {
      return draw != REAL;
   }

   public static boolean getShowNumbers()
   {
       return showNumbers;
   }

   /** Returns true if no periods are used */
   public static boolean getNoPeriods()
   {
      return playmode == PENALTY;
   }

   /** Returns the length of the periods */
   public static int getPeriodLength()
   {
      return periodLength;
   }

   /** Returns true if single-period mode is active */
   public static boolean getSinglePeriod()
   {
      return playmode == SINGLE;
   }

   /** Returns true if the possibility of games being tied is elimenated, by a
   sudden-death overtime */
   public static boolean getSudden()
   {
      return playmode == PLAYOFF;
   }

   public static boolean getPenalty()
   {
      return playmode >= PLAYOFF;
   }

   public static boolean getLogPlay()
   {
      return logmode == PLAY;
   }

   public static boolean getLogRec()
   {
      return logmode == REC;
   }

   public static boolean getLogUsed()
   {
      return logmode < NOLOG;
   }

   public static String getLogFile()
   {
      return logFile;
   }

   public static String getStatsDir()
   {
      return statsDir;
   }

   public static boolean getNoScroll()
   {
      return noScroll;
   }

   public static boolean getFullScreen()
   {
      return fullScreen;
   }

   public static boolean getMarkPuck()
   {
      return markPuck;
   }


   /**
    * Turning real on joins it with technical as BOTH, or leaves REAL unchanged; turning it off
    * leaves only TECHNICAL. Example: from TECHNICAL, setReal(true) gives BOTH.
    */
   public static void setReal(boolean real)
   {
      if (real)
         draw = (draw != REAL) ? BOTH : REAL;
      else
         draw = TECHNICAL;
   }

   public static void setTechnical(boolean technical)
   {
      if (technical)
         draw = (draw != TECHNICAL) ? BOTH : TECHNICAL;
      else
         draw = REAL;
   }

   public static void setPlayerDebug(boolean playerDebug)
   {
      Settings.playerDebug = playerDebug;
   }


   /**
    * Also sets the default screen to 500 by 375, replacing any size set earlier, for example by
    * -fast.
    */
   public static void setIDE(boolean ide)
   {
      ui = ide ? IDE : GUI;
      screen = new Dimension(500, 375);
   }

   public static void setPenalty(boolean penalty)
   {
      if (penalty)
         playmode = PENALTY;
      else
         playmode = PLAYOFF;
   }

   public static void setMarkPuck(boolean markPuck)
   {
      Settings.markPuck = markPuck;
   }


   /**
    * Consumes leading arguments that start with a dash and returns the index of the first one that
    * does not, which Main treats as the first team name. Each option is matched on its own, and
    * unknown ones are skipped. An option taking a value reads it only if another argument follows,
    * and advances i past it. When several options set the same field the later one wins, so
    * -single -penalty leaves PENALTY.
    */
   public static int parse(String[] args)
   {
      int i = 0;
      // Reset on every call, so a later parse without -stats clears an earlier directory.
      statsDir = null;
      for (; i<args.length && args[i].charAt(0) == '-'; ++i)
      {
         if (args[i].equals("-options"))
         {
             System.err.println("Options:");
             System.err.println("  -fast");
             System.err.println("  -technical");
             System.err.println("  -single"); 
             System.err.println("  -penalty"); 
             System.err.println("  -log logfile");
             System.err.println("  -play logfile"); 
             System.err.println("  -noscroll"); 
             System.err.println("  -fullscreen"); 
             System.err.println("  -markpuck"); 
             System.err.println("  -stats dir"); 
             System.err.println("and others");

             System.exit(1);
         }

         if (args[i].equals("-nogui"))
            ui = TEXTUI;

         if (args[i].equals("-fast"))
         {
            showNumbers = false;
            screen = new Dimension(400, 300);
         }

         if (args[i].equals("-debug"))
            debug = true;

         if (args[i].equals("-technical"))
            draw = TECHNICAL;

         if (args[i].equals("-realandtechnical"))
            draw = BOTH;

         if (args[i].equals("-single"))
            playmode = SINGLE;
         if (args[i].equals("-allowdraw"))
            playmode = NORMAL;
         if (args[i].equals("-penalty"))
            playmode = PENALTY;

         if (args[i].equals("-ide"))
            setIDE(true);

         if (args[i].equals("-stats") && i+1<args.length)
            statsDir = args[++i];

         if (args[i].equals("-log") && i+1<args.length)
         {
            logmode = REC;
            logFile = args[++i];
         }

         if (args[i].equals("-play") && i+1<args.length)
         {
            logmode = PLAY;
            logFile = args[++i];
         }

         // Integer.parseInt throws NumberFormatException on a value that is not a whole number,
         // and the exception propagates out of parse.
         if (args[i].equals("-perlen") && i+1<args.length)
            periodLength = Integer.parseInt(args[++i]);

         if (args[i].equals("-playerdebug"))
            playerDebug = true;
         if (args[i].equals("-noscroll"))
            noScroll = true;
         if (args[i].equals("-fullscreen"))
            fullScreen = true;
         if (args[i].equals("-markpuck"))
            markPuck = true;
      }
      return i;
   }
}
