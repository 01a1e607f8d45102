/*
 * Stateless static helpers used across the game. They cover sign, square and clamping arithmetic,
 * degree-based trigonometry, and a quadratic solver used for circle collision times. They also
 * include sleep and wait wrappers that swallow interruption, clock formatting, Java2D shape
 * builders and small stream readers.
 */
package hockey;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.util.Calendar;

/**
* Contains various useful functions
*/
public class Util
{
   /**
    * Maps true to 1 and false to -1, with no zero case, unlike the numeric overloads.
    */
   public static int sign(boolean x)
   {
      return x ? 1 : -1;
   }

   public static int sign(long x)
   {
      return (x > 0) ? 1 : ((x < 0) ? -1 : 0);
   }

   public static int sign(double x)
   {
      return (x > 0) ? 1 : ((x < 0) ? -1 : 0);
   }

   public static int sqr(int x)
   {
      return x * x;
   }

   public static long sqr(long x)
   {
      return x * x;
   }

   public static double sqr(double x)
   {
      return x * x;
   }

   /**
   Returns x^2 + y^2
   */
   public static double dist2(double x, double y)
   {
      return x * x + y * y;
   }

   /**
   Returns sqrt(x^2 + y^2)
   */
   public static double dist(double x, double y)
   {
      return Math.sqrt(x * x + y * y);
   }

   /**
   Returns the angle that is a(in degrees) minus b(in degrees)
   */
   public static double dangle(double a, double b)
   {
      // IEEEremainder subtracts the nearest multiple of 360, so the result lies between -180 and
      // 180: dangle(350, 10) gives -20 rather than 340.
      return Math.IEEEremainder(a - b, 360.0);
   }


   public static double rad(double x)
   {
      return x * Math.PI / 180.0;
   }

   public static double deg(double x)
   {
      return x * 180.0 / Math.PI;
   }


   public static double cosd(double x)
   {
      return Math.cos(rad(x));
   }


   public static double sind(double x)
   {
      return Math.sin(rad(x));
   }


   public static double datan2(double y, double x)
   {
      return deg(Math.atan2(y, x));
   }


   /**
    * Keeps x within a to b; if a exceeds b, the result is b. Through clampAbs, clampAbs(-7, 5)
    * gives -5.
    */
   public static int clamp(int a, int x, int b)
   {
      return Math.min(Math.max(x, a), b);
   }


   public static double clamp(double a, double x, double b)
   {
      return Math.min(Math.max(x, a), b);
   }


   public static int clampPos(int x, int y)
   {
      return clamp(0, x, y);
   }


   public static int clampAbs(int x, int y)
   {
      return clamp(-y, x, y);
   }

   public static double clampPos(double x, double y)
   {
      return clamp(0, x, y);
   }

   public static double clampAbs(double x, double y)
   {
      return clamp(-y, x, y);
   }



   /**
    * Solves a t² + 2 b t + c = 0, whose roots are (-b ± sqrt(b² - a c)) / a, and plus picks the
    * root with the plus sign. When a is effectively zero, the equation is linear, 2 b t + c = 0,
    * giving -c / (2 b), but only for plus. Without plus, with b also tiny, or when b² < a c leaves
    * no real root, the result is NaN.
    */
   public static double solve(double a, double b, double c, boolean plus)
   {
      boolean aZ = Math.abs(a) < 1e-30;
      if (!plus && aZ)
      {
         return Double.NaN;
      }
      if (plus && aZ)
      {
         if (Math.abs(b) > 1e-13)
            return -c / 2.0 / b;
      }
      double ac = a * c;
      double b2 = b * b;
      if (aZ || b2 < ac)
         return Double.NaN;
      return (-b + (plus ? 1 : -1) * Math.sqrt(b * b - a * c)) / a;
   }


   /**
    * Time t at which a point at (x, y) moving with velocity (a, b) is at distance r from the
    * origin, from |(x, y) + t (a, b)|² = r², taking the minus root. Example: x = -10, y = 0, r =
    * 2, a = 1, b = 0 gives (10 - 2) / 1 = 8. A path that misses the circle gives NaN, and a point
    * moving away from it gives a negative time.
    */
   public static double collisionTime(double x, double y, double r, double a, double b)
   {
      return solve(a * a + b * b, x * a + y * b,
         x * x + y * y - r * r, false);
   }


   /**
    * A non-positive duration only yields the thread, and an interrupt ends the sleep early without
    * error.
    */
   public static void sleep(long ms)
   {
      if (ms > 0)
      {
         try
         {
            Thread.sleep(ms);
         }
         catch (InterruptedException e) { }
      }
      else
      {
         Thread.yield();
      }
   }


   /**
    * Sleeps until the absolute clock time t in milliseconds; a time already past just yields.
    */
   public static void await(long t)
   {
      Util.sleep(t - System.currentTimeMillis());
   }


   /**
   Wait until the lock is notified
   */
   public static void await(Object lock)
   {
      await(lock, 0);
   }


   /**
   Wait until the lock is notified, or a maximum of ms milliseconds
   */
   public static void await(Object lock, long ms)
   {
      // A null lock returns at once. Otherwise wait(0) waits with no time limit until notify,
      // notifyAll or an interrupt.
      if (lock == null)
         return;
      synchronized (lock)
      {
         try
         {
            lock.wait(ms);
         }
         catch (InterruptedException e) { }
      }
   }


   /**
    * True when the clock is more than tolerance milliseconds away from expected in either
    * direction.
    */
   public static boolean timeInaccurate(long expected, long tolerance)
   {
      long now = System.currentTimeMillis();
      return Math.abs(expected - now) > tolerance;
   }


   public static String timeString(long time)
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      int h = calendar.get(Calendar.HOUR_OF_DAY);
      int m = calendar.get(Calendar.MINUTE);
      int s = calendar.get(Calendar.SECOND);
      // Each field is written as its tens digit then its units digit, so it is zero-padded:
      // 9:05:03 in the default time zone gives 09:05:03.
      return "" + (h / 10) + (h % 10) + ':'
             + (m / 10) + (m % 10) + ':'
             + (s / 10) + (s % 10);
   }


   /**
   Stops the given thread.
   */
   public static void stop(Thread thread)
   {
      thread.stop();
   }


   /**
   Creates a stroked shape of a shape
   */
   public static Shape draw(Shape shape, Stroke stroke)
   {
      return stroke.createStrokedShape(shape);
   }


   public static Line2D line(double x1, double y1, double x2, double y2)
   {
      return new Line2D.Double(x1, y1, x2, y2);
   }


   public static Ellipse2D circle(double xc, double yc, double r)
   {
      // Ellipse2D takes a bounding box, so the centre and radius become the top-left corner and a
      // width and height of 2r.
      return new Ellipse2D.Double(xc - r, yc - r, r + r, r + r);
   }


   public static Arc2D arc(double xc, double yc, double r, double angle,
                           double degree, int type)
   {
      return new Arc2D.Double(xc - r, yc - r, r + r, r + r, angle, degree,
                              type);
   }


   /**
   Read the next integer token from a StreamTokenizer. Returns -1 on EOF.
   */
   public static int readInt(StreamTokenizer s)
   {
      try
      {
         // Skips words and other non-number tokens until a number or the end of the stream is
         // reached; the double value is truncated to int.
         while (s.nextToken() != StreamTokenizer.TT_EOF)
         {
            if (s.ttype == StreamTokenizer.TT_NUMBER)
               break;
         }
         if (s.ttype == StreamTokenizer.TT_EOF)
            return -1;
      }
      catch (IOException e)
      {
         return -1;
      }
      return (int)s.nval;
   }


   /**
   Reads the contents of the stream in and sends to the stream out, prefixed
   with ' | ' for visual clarity :)
   */
   public static void copyStream(InputStream in, PrintStream out)
   {
      BufferedReader stdError = new BufferedReader(new
         InputStreamReader(in));
      String s;
      try
      {
         // Stops at the end of the stream, and a read error ends the copy silently.
         while ((s = stdError.readLine()) != null)
            out.println(" | " + s);
      }
      catch (IOException e) { }
   }

}
