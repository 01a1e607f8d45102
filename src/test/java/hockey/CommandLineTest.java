/*
 * Starts the programs' main classes in separate java processes, using the test's own class path,
 * and checks their exit codes and printed text. run returns the exit code on the first line and
 * the output after it, so one string comparison checks both.
 */
package hockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The programs' command lines, each run in its own JVM as a user starts it. */
public class CommandLineTest {
    /** Runs a main class; returns its exit code and then what it printed. */
    private static String run(String... args) throws Exception {
        // The three slots ahead of the arguments hold the java launcher, -cp and the class path.
        String[] command = new String[args.length + 3];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        System.arraycopy(args, 0, command, 3, args.length);
        // stderr is merged into stdout, so exceptions and usage text end up in the returned string
        // too.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        return p.waitFor() + "\n" + out;
    }

    @Test
    public void matchNeedsTwoTeams() throws Exception {
        // Only one team name where two are needed: exit code 1, with the usage line printed last.
        String out = run("hockey.Main", "-nogui", "sample.Idle");
        assertTrue(out.startsWith("1\n"));
        assertTrue(out.endsWith("usage:  java -jar hockey.jar [-options] teamA.Team teamB.Team\n"));
        out = run("hockey.Main", "-options");
        assertTrue(out.startsWith("1\n"));
        assertTrue(out.contains("Options:\n  -fast\n"));
    }

    @Test
    public void loadCheckPrintsTheTeamOrFails() throws Exception {
        // Exit code 0, then the class name, the team name and an empty line.
        assertEquals("0\nsample.Idle\nIdle\n\n", run("hockey.Loader", "sample.Idle"));
        assertEquals("1\njava.lang.ClassNotFoundException: nothing.Team\n",
                     run("hockey.ide.IDE", "-loadonly", "nothing.Team"));
    }
}
