package hockey;

import hockey.api.ITeam;

/**
* Loader for loading teams and other players securely
*/
public class Loader
{
   /**
   * Load a team class and make an instance of it.
   * If 'global' is true, the loader also looks in a global directory
   * for class files.
   */
   public static ITeam loadTeam(String name, boolean global) throws
      ClassNotFoundException, InstantiationException,
      IllegalAccessException, ClassCastException
   {
      try
      {
         // The package is the text before the first dot, e.g. "alex.Sample" gives "alex".
         String teamPackage = name.substring(0, Math.max(name.indexOf('.'), 0));
         // Each team gets its own Reloader, so classes loaded for one team are not shared with the
         // other.
         ClassLoader loader = new Reloader(teamPackage, global);
         Class teamClass = loader.loadClass(name);
         // The class needs an accessible no-argument constructor.
         return (ITeam) teamClass.newInstance();
      }
      catch (ClassNotFoundException e)
      {
         // Every failure is printed and sets err before being rethrown unchanged.
         handle(e);
         throw e;
      }
      catch (InstantiationException e)
      {
         handle(e);
         throw e;
      }
      catch (IllegalAccessException e)
      {
         handle(e);
         throw e;
      }
      catch (ClassCastException e)
      {
         handle(e);
         throw e;
      }
   }


   /**
    * Set by handle and never cleared here.
    */
   public static boolean err = false;


   public static void handle(Exception ex) 
   {
      System.out.println(ex);
      err = true;
   }


   public static void main(String[] args)
   {
      test(args[0]);
   }


   /**
    * Loads one team outside any game and prints its class and team name. Any failure exits with
    * status 1.
    */
   public static void test(String name)
   {
      try
      {
         ITeam t = loadTeam(name, false);

         System.out.println(name);
         System.out.println(t.getTeamName());
         System.out.println();
      }
      catch (Exception e)
      {
         System.exit(1);
      }
   }


}
