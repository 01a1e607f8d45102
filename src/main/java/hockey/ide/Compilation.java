/*
 * Runs the Java compiler on one source file in a background thread and reports the result on the
 * IDE status row. A constructor only builds the command line, and start() runs it. The thread
 * copies the compiler's standard output and then its error output to System.err, waits for the
 * exit code, and calls the optional listener only when the compile succeeded.
 */
package hockey.ide;

import hockey.Util;

import java.io.File;
import java.io.IOException;

public class Compilation extends Thread {
  String command;
  PostCompilation listener;
  public Compilation(String file) {
    listener = null;
    javac(file);
  }

  public Compilation(String file, PostCompilation l) {
    listener = l;
    javac(file);
  }
  
  public static String classToPath(String clname) {
    return clname.replace('.', File.separatorChar) + ".java";
  }

  public void javac(String file) {
    command = "javac " + file;
  }

  /**
   * A non-zero exit code, an I/O failure or an interruption sets error and skips the listener. On
   * success, compilationDone runs on this thread rather than on the Swing event thread.
   */
  public void run() {
    boolean error = false;
    System.err.println("Executing " + command);
    try {
      IDE.getStatus().setStatus("Kompilerar.");
      Process p = Runtime.getRuntime().exec(command);
      Util.copyStream(p.getInputStream(), System.err);
      Util.copyStream(p.getErrorStream(), System.err);
      int result = p.waitFor();
      System.err.println("Execution finished.");
      if(result != 0) {
        IDE.getStatus().setError("Compilation failed.");
	error = true;
      } else {
	IDE.getStatus().clear();
      }
    } catch(IOException e) {
      IDE.getStatus().setError("An I/O error occured! " + e.getMessage());
      error = true;
    } catch (InterruptedException e) {
      IDE.getStatus().setError("Compilation aborted!");
      error = true;
    }
    if(listener != null && !error) listener.compilationDone();
  }
}
