/*
 * Class loader that admits classes only through an allow and deny list. loadClass checks each name
 * with allowedClass and returns a cached class if present. Otherwise it reads class bytes from a
 * few directories via typeStream and getType and defines them itself, falling back to the parent
 * loader when no file is found. Classes it defines resolve their own references through this
 * loader, so every class a team's code touches passes the same check.
 */
package hockey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
* Loads a sandboxed class and its dependencies, restricting which classes
* may be used.
*/
public class Reloader extends ClassLoader
{
   /**
    * Maps each class name to the Class this loader returned for it, whether defined here or
    * obtained from the parent.
    */
   HashMap loadedClasses = new HashMap();
   String team; // package of the team
   boolean global; // also look in the global directory?


   /**
   * A new reloader, who knows how to look for the team named 'team', and
   * optionally in a global directory.
   * @param team the name of the team to load
   * @param global look in a global directory?
   */
   public Reloader(String team, boolean global)
   {
      super();
      this.team = team;
      this.global = global;
   }


   /**
    * Both NO and MAYBE are refused; MAYBE also prints a notice to stderr. A name that passes the
    * check but has no class file in the search directories is loaded by the parent loader.
    */
   public synchronized Class loadClass(String name, boolean resolve)
      throws ClassNotFoundException
   {
      int allow = allowedClass(name);
      if (allow == NO)
         throw new ClassNotFoundException("Class " + name + " may not be used!");
      if (allow != YES)
      {
         System.err.println("Use of class " + name + ".");
         System.err.println("Please contact contest staff if you really need to use this class!");
         throw new ClassNotFoundException("Class " + name + " may not be used!");
      }

      // See if we've loaded it already

      Class c = (Class)(loadedClasses.get(name));
      if (c != null)
         return c;

      // Nope? Well, see if we can help the guy out

      byte[] type = getType(name);
      if (type == null)
      {
         Class c0 = super.loadClass(name, resolve);
         if (c0 != null)
         {
            loadedClasses.put(name, c0);
            return c0;
         }
         throw new ClassNotFoundException();
      }

      // Define the class from the bytes we found

      c = defineClass(name, type, 0, type.length);
      if (c == null)
         throw new ClassFormatError();

      if (resolve)
         resolveClass(c);

      // Mark down the class that we've loaded

      loadedClasses.put(name, c);
      return c;
   }


   private static final int YES = 1;
   private static final int MAYBE = 0;
   private static final int NO = -1;

   private int allowedClass(String name)
   {
      // Checks run in order and the first match wins. The team's own package, including
      // subpackages, is allowed before any deny rule, and each denied java.lang class is rejected
      // before the blanket java.lang allow below.
      if (isInPackage(name, team, true))
         return YES;

      // most of java.io
      if (isInPackage(name, "java.io", true))
         return NO;
      if (isInPackage(name, "java.lang.reflect", true))
         return NO;
      // java.lang
      if (isClass(name, "java.lang.Runnable"))
         return NO;
      if (isClass(name, "java.lang.System"))
         return NO;
      if (isClass(name, "java.lang.Thread"))
         return NO;
      // Catches names starting with team that lie outside the team's own package, which was
      // already accepted above.
      if (name.startsWith("team"))
         return NO;
      if (isClass(name, "java.lang.ClassLoader"))
         return NO;
      if (isClass(name, "java.lang.Compiler"))
         return NO;
      if (isClass(name, "java.lang.InheritableThread"))
         return NO;
      if (isClass(name, "java.lang.Process"))
         return NO;
      if (isClass(name, "java.lang.ProcessBuilder"))
         return NO;
      if (isClass(name, "java.lang.Runtime"))
         return NO;
      if (isClass(name, "java.lang.SecurityManager"))
         return NO;
      if (isClass(name, "java.lang.ThreadGroup"))
         return NO;

      // With sub false only direct members pass. java.lang.String is allowed, but
      // java.lang.reflect.Method is not, and java.lang.invoke classes pass only for the two names
      // listed next.
      if (isInPackage(name, "hockey.api", false))
         return YES;
      if (isInPackage(name, "java.lang", false))
         return YES;
      // what javac compiles string concatenation and lambdas to
      if (isClass(name, "java.lang.invoke.StringConcatFactory"))
         return YES;
      if (isClass(name, "java.lang.invoke.LambdaMetafactory"))
         return YES;
      if (isClass(name, "java.awt.Paint"))
         return YES;
      if (isClass(name, "java.awt.Shape"))
         return YES;
      if (isClass(name, "java.awt.Stroke"))
         return YES;
      if (isClass(name, "java.awt.BasicStroke"))
         return YES;
      if (isClass(name, "java.awt.Color"))
         return YES;
      if (isClass(name, "java.awt.Dimension"))
         return YES;
      if (isClass(name, "java.awt.Event"))
         return YES;
      if (isClass(name, "java.awt.Point"))
         return YES;
      if (isClass(name, "java.awt.Polygon"))
         return YES;
      if (isClass(name, "java.awt.Rectangle"))
         return YES;
      if (isInPackage(name, "java.awt.event", false))
         return YES;
      if (isInPackage(name, "java.awt.geom", false))
         return YES;
      if (isInPackage(name, "java.math", false))
         return YES;
      if (isInPackage(name, "java.util", false))
         return YES;
      if (isInPackage(name, "java.util.regex", false))
         return YES;
      if (isInPackage(name, "java.swing.sound", true))
         return YES;
      if (isInPackage(name, "java.text", false))
         return YES;

      // Anything unlisted, such as java.net classes or java.awt.Frame, is refused with a notice.
      return MAYBE;
   }


   private boolean isClass(String name1, String name2)
   {
      return name1.equals(name2);
   }


   /**
    * For pack java.lang, java.lang.String has its last dot at index 9, equal to the package length
    * 9, so it matches even with sub false. java.lang.ref.Reference has its last dot at 13 and
    * matches only with sub true. Nested names such as java.util.Map$Entry add no dot, so they
    * count as direct members.
    */
   private boolean isInPackage(String name, String pack, boolean sub)
   {
      return name.startsWith(pack + ".")
         && (sub || (name.lastIndexOf('.') == pack.length()));
   }


   private static String globalDirectory()
   {
      return ".";
   }


   /**
    * Turns the class name into a relative path such as a/Team.class. It tries each search
    * directory in order and returns the first stream that opens, or null if none does.
    */
   private FileInputStream typeStream(String name)
   {
      String path = name.replace('.', File.separatorChar) + ".class";
      String[] directories = { "testingarea", (global ? globalDirectory() : ".") , "/home/example/Contest/testteams"};
      FileInputStream f = null;
      for (int i = 0; i < directories.length; i++)
         try
         {
            String fileName = directories[i] + File.separatorChar + path;
            f = new FileInputStream(fileName);
            return f;
         }
         catch (FileNotFoundException e)
         {
         }
      return null;
   }

   /**
    * Reads the whole class file in 4096-byte chunks, and try-with-resources closes the stream. A
    * read error returns null, so loadClass falls back to the parent loader.
    */
   private byte[] getType(String name) throws ClassNotFoundException
    {
        FileInputStream f = typeStream(name);
        if (f == null)
            return null;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (f)
        {
            while (true)
            {
                int n = f.read(buf);
                if (n < 0)
                    break;
                b.write(buf, 0, n);
            }
        }
        catch (IOException e)
        {
            return null;
        }
        return b.toByteArray();
    }
}
