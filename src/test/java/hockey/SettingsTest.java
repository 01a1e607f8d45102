/*
 * Checks Settings.parse, which sets the static settings from the options that come before the
 * first team name and returns that name's index. A later parse without an option leaves it unset
 * again, as the stats directory shows. The second test checks how -single, -allowdraw and -penalty
 * set the single-period, sudden and penalty flags.
 */
package hockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void optionsAreReadUpToTheTeamNames() {
        String[] args = { "-nogui", "-perlen", "5", "-log", "game.log", "-stats", "stats", "-markpuck",
                          "-noscroll", "-fullscreen", "-technical", "-debug", "-playerdebug", "-fast",
                          "a.Team", "-single", "b.Team" };
        // Fourteen option words and values come before a.Team: nine flags, plus three options with
        // one value each.
        assertEquals(14, Settings.parse(args));
        assertFalse(Settings.getGUI());
        assertEquals(5, Settings.getPeriodLength());
        assertTrue(Settings.getLogRec());
        assertEquals("game.log", Settings.getLogFile());
        assertEquals("stats", Settings.getStatsDir());
        assertTrue(Settings.getMarkPuck() && Settings.getNoScroll() && Settings.getFullScreen());
        // -technical alone leaves getReal false; -realandtechnical, further down, sets both.
        assertTrue(Settings.getTechnical() && !Settings.getReal());
        assertTrue(Settings.getDebug() && Settings.getPlayerDebug());
        assertFalse(Settings.getShowNumbers());
        // Options after the first team name are not read.
        assertFalse(Settings.getSinglePeriod());

        // -play takes one value, so a team name would come at index 2.
        assertEquals(2, Settings.parse(new String[] { "-play", "game.log" }));
        assertTrue(Settings.getLogPlay());
        // This parse had no -stats, so the directory set by the earlier parse is gone.
        assertEquals(null, Settings.getStatsDir());
        Settings.parse(new String[] { "-realandtechnical", "-ide" });
        assertTrue(Settings.getTechnical() && Settings.getReal() && Settings.getIDE());
    }

    @Test
    public void playModesDecideWhatFollowsATie() {
        // Both flags are on when the last parse named no play mode, as is true after the other
        // test's final parse.
        assertTrue(Settings.getSudden() && Settings.getPenalty());
        Settings.parse(new String[] { "-single" });
        assertTrue(Settings.getSinglePeriod() && !Settings.getSudden() && !Settings.getPenalty());
        Settings.parse(new String[] { "-allowdraw" });
        assertTrue(!Settings.getSinglePeriod() && !Settings.getSudden() && !Settings.getPenalty());
        Settings.parse(new String[] { "-penalty" });
        // -penalty drops the periods and sudden but keeps the penalty flag.
        assertTrue(Settings.getNoPeriods() && !Settings.getSudden() && Settings.getPenalty());
    }
}
