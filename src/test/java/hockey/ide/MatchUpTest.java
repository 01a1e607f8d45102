package hockey.ide;

import static hockey.TestUtil.find;
import static org.junit.Assert.assertEquals;

import hockey.Arena;
import hockey.Settings;
import hockey.TestUtil;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The match-up windows, DMZ and Hackettes, as their main methods build them. */
public class MatchUpTest {
    @BeforeClass
    public static void teamlist() throws Exception {
        // The match-up windows need IDE mode and the sample classes in the working directory.
        Settings.setIDE(true);
        TestUtil.install("sample/Idle", "sample/Idle$Skater", "sample/Idle$Keeper");
        // Entries of three lines each: class, name and a third field; the second entry is all
        // dashes, and nopkg.Gone has no class installed.
        TestUtil.write("teamlist", "sample.Idle\nIdle\n2003-03-03\n-\n-\n-\nnopkg.Gone\nGone\n2003-03-03\n");
    }

    private static String rows(JList<?> list) {
        ListModel<?> model = list.getModel();
        // Each row is followed by '|', so an empty row still shows.
        String rows = "";
        for (int i = 0; i < model.getSize(); i++)
            rows += model.getElementAt(i) + "|";
        return rows;
    }

    /** Lists the rows of both lists, then plays the first team against itself. */
    private static String playFirstTeam(Container window, Arena arena) throws Exception {
        // Home is added to the west after the game in the centre, away to the east.
        JList<?> home = find((Container) window.getComponent(1), JList.class, null);
        JList<?> away = find((Container) window.getComponent(2), JList.class, null);
        // Selects the first team, sample.Idle, on both sides.
        home.setSelectedIndex(0);
        away.setSelectedIndex(0);
        find(window, AbstractButton.class, "Play").doClick();
        assertEquals("Idle", arena.getGame().getTeamA().getTeamName());
        assertEquals("Idle", arena.getGame().getTeamB().getTeamName());
        // Stop ends the game before the rows are read.
        find(window, AbstractButton.class, "Stop").doClick();
        return rows(home) + rows(away);
    }

    @Test
    public void dmzListsTheTeamsAndPlays() throws Exception {
        Arena arena = new Arena();
        // DMZ shows the names as listed, dashes included.
        assertEquals("Idle|-|Gone|Idle|-|Gone|", playFirstTeam(new DMZ(arena), arena));
    }

    @Test
    public void hackettesBlanksDashesAndMarksMissingPackages() throws Exception {
        Arena arena = new Arena();
        // Hackettes shows a dash as empty, and a team whose class is missing in parentheses.
        assertEquals("Idle||(Gone)|Idle||(Gone)|", playFirstTeam(new Hackettes(arena), arena));
    }
}
