package hockey;

import hockey.api.ITeam;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** Helpers for the tests, which run in target/work as their working directory. */
public class TestUtil {
    /** Copies a compiled test class, e.g. "sample/Idle", into the working directory. */
    public static void install(String... classes) throws Exception {
        // Each name is a class path without .class, with '/' separators and '$' for nested
        // classes.
        for (String c : classes) {
            // Found on the test classpath, then copied relative to the working directory.
            Path from = Paths.get(TestUtil.class.getResource("/" + c + ".class").toURI());
            Path to = Paths.get(c + ".class");
            Files.createDirectories(to.getParent());
            // Replaces earlier copies, so several tests may install the same class.
            Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void write(String file, String text) throws Exception {
        File f = new File(file);
        // Null for a bare file name, which needs no directories.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        // Uses the platform default charset, as read does.
        Files.write(f.toPath(), text.getBytes());
    }

    public static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)));
    }

    /** Waits up to ms milliseconds for the condition; returns whether it came true. */
    public static boolean await(BooleanSupplier condition, long ms) {
        // Polls every 50 ms; the condition is checked first, so a true one returns at once, and
        // the wait may overrun by one poll.
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            Util.sleep(50);
        }
        return true;
    }

    /** The first component of the type, and with the text if one is given, under c. */
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        // Depth first in component order; the first match wins, and the result is null when none
        // matches.
        for (Component child : c.getComponents()) {
            // With a text given, only buttons and labels can match, since textOf gives null for
            // others.
            if (type.isInstance(child) && (text == null || text.equals(textOf(child))))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        if (c instanceof JLabel)
            return ((JLabel) c).getText();
        return null;
    }

    /** Plays a match through the arena in Main's steps; returns what it printed. */
    public static String match(Arena arena, File log, ITeam a, ITeam b) throws Exception {
        // Same order as Main: set up with the log, start, wait, report, finish.
        return output(() -> {
            arena.initGame(log);
            arena.startGame(a, b);
            arena.awaitGame();
            arena.getGame().report();
            arena.finishGame();
        });
    }

    /** Runs the task and returns what it printed on System.out. */
    public static String output(ThrowingRunnable task) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            task.run();
        } finally {
            // Restored even when the task throws.
            System.setOut(out);
        }
        // Decoded with the platform default charset.
        return bytes.toString();
    }

    /**
     * Lets lambdas throw checked exceptions, which Runnable does not allow.
     */
    public interface ThrowingRunnable {
        void run() throws Exception;
    }
}
