/*
 * Checks group standings and the finals tree, both built from plain text files in the working
 * directory. For a Group, .teams lists the classes, .games the pairings by team id, and .played
 * the results so far. Standings come from points, goal difference and head-to-head, with ties
 * settled by the static TeamEntry.magicLuck. nextGame plays the next pairing through an Arena and
 * appends the result.
 */
package hockey.tournament;

import static hockey.TestUtil.read;
import static hockey.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hockey.Arena;
import hockey.Settings;

import java.io.File;

import org.junit.Test;

public class TournamentTest {
    /**
     * Sorts the group first, so the ids run in standings order.
     */
    private static String ids(Group group) {
        group.sortTeams();
        String ids = "";
        for (int i = 0; i < group.getTeams(); i++)
            ids += group.getTeam(i).id;
        return ids;
    }

    @Test
    public void standingsResumeFromThePlayedFileAndBreakTies() throws Exception {
        write("g.teams", "sample.Idle\nsample.Idle\nsample.Idle\nsample.Idle\n");
        write("g.games", "1 2\n2 4\n1 4\n2 3\n1 3\n3 4\n");
        // Teams 1 and 2 are level on points; 2 has the better goal difference, but 1 beat 2.
        write("g.played", "1 2 1 0\n2 4 5 0\n1 4 1 0\n2 3 1 0\n1 3 0 1\n");
        Group group = new Group("g");
        assertFalse(group.isFinished());
        assertEquals("1234", ids(group));
        assertEquals(4, group.getTeam(0).score());
        assertEquals(5, group.getTeam(1).goalDiff());

        // Teams level on everything are ordered by the luck number closest to the magic one.
        new File("h.played").delete();
        write("h.teams", "sample.Idle\nsample.Idle\nsample.Idle\n");
        write("h.games", "1 2\n");
        Group even = new Group("h");
        TeamEntry first = even.getTeam(0), last = even.getTeam(2);
        TeamEntry.magicLuck = last.lucky;
        assertEquals("321", ids(even));
        TeamEntry.magicLuck = first.lucky;
        assertEquals("123", ids(even));
    }

    @Test
    public void nextGamePlaysAppendsAndWritesStats() throws Exception {
        Settings.parse(new String[] { "-nogui", "-perlen", "1", "-single", "-stats", "stats" });
        new File("n.played").delete();
        File[] old = new File("stats").listFiles();
        for (int i = 0; old != null && i < old.length; i++)
            old[i].delete();
        write("n.teams", "sample.Idle\nsample.Idle\n");
        // With Idle sides and one 1 s period under -single, the game ends 0 - 0. It is appended as
        // "2 1   0 0", counted as a draw, and closes the group.
        write("n.games", "2 1\n");
        Group group = new Group("n");
        Arena arena = new Arena();
        assertTrue(group.nextGame(arena));
        assertEquals("2 1   0 0\n", read("n.played"));
        assertTrue(group.isFinished());
        assertFalse(group.nextGame(arena));
        assertEquals(1, group.getTeam(0).draws);
        assertEquals(1, new File("stats").list().length);

        // A stats file that can't be made still leaves the game played and counted.
        Settings.parse(new String[] { "-stats", "n.teams/stats" });
        new File("n.played").delete();
        group = new Group("n");
        assertTrue(group.nextGame(arena));
        assertEquals(1, group.getTeam(0).draws);
    }

    @Test
    public void finalsReplayTheirResultsIntoTheTree() throws Exception {
        write("f.teams", "sample.Idle\nsample.Idle\nsample.Idle\nsample.Idle\n"
                       + "sample.Idle\nsample.Idle\nsample.Idle\nsample.Idle\n");
        // Quarters in the order 0, 2, 1, 3; then the semis, the bronze and the final.
        write("f.played", "1 0\n0 1\n2 1\n0 3\n1 0\n1 2\n3 2\n0 1\n");
        Finals finals = new Finals("f", null);
        TeamEntry[] t = finals.finalists;
        assertSame(t[0], finals.semis[0].getTeam(0));
        assertSame(t[2], finals.semis[0].getTeam(1));
        assertSame(t[5], finals.semis[1].getTeam(0));
        assertSame(t[7], finals.semis[1].getTeam(1));
        assertSame(t[2], finals.bronze.getTeam(0));
        assertSame(t[5], finals.bronze.getTeam(1));
        assertSame(t[0], finals.finals.getTeam(0));
        assertSame(t[7], finals.finals.getTeam(1));
        assertEquals("1", finals.getFinalScore(1));
        assertFalse(finals.nextGame(null));
    }
}
