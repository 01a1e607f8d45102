/*
 * Plays one short period without the GUI and logs it to game.log. It then replays the log with
 * -play and checks that the replay reaches the same period score and prints the same first-goal
 * line. Both runs go through TestUtil.match in Main's order of steps.
 */
package hockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import sample.Striker;

/** A text-only match recorded with -log, then replayed with -play, as Main runs them. */
public class MatchTextTest {
    @Test
    public void recordedMatchReplaysToTheSameResult() throws Exception {
        // parse returns the index of the first team name: six option words come before A, so it is
        // 6.
        int i = Settings.parse(new String[] { "-nogui", "-perlen", "2", "-single", "-log", "game.log", "A" });
        assertEquals(6, i);
        Arena arena = new Arena();
        // With -nogui the arena builds no panel.
        assertNull(arena.getPanel());
        Striker b = new Striker();
        b.attack = false;
        String out = TestUtil.match(arena, new File(Settings.getLogFile()), new Striker(), b);
        String result = arena.getGame().periodScoreString();
        assertTrue(arena.getGame().getRecordLength() > 0);
        // Each goal is printed as it happens and again in the report.
        String goal = arena.getGame().scoreString(0, false, false);
        assertTrue(out.startsWith("logging\nIdle - Idle\n"));
        assertTrue(out.contains("\n" + goal + "\n"));
        assertTrue(out.endsWith("\n" + result + "\n"));

        Settings.parse(new String[] { "-play", "game.log" });
        Arena replay = new Arena();
        // The replay gets null for both teams, since with -play the moves come from the log.
        String replayed = TestUtil.match(replay, new File(Settings.getLogFile()), null, null);
        assertEquals(result, replay.getGame().periodScoreString());
        assertTrue(replayed.contains("\n" + goal + "\n"));
    }
}
