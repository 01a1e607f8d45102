/*
 * Builds the contestants' IDE for package team7 on a fresh arena before each test. The local,
 * global and message files start empty, and the example team's source is copied into team7. Each
 * test then drives the IDE by clicking buttons found by their text. The tests cover compiling,
 * training teams and games, friendly games, submitting and its status, the game panel options, the
 * status row's messages and the Edit button. Work done in the background is awaited by polling the
 * team lists or the status label.
 */
package hockey.ide;

import static hockey.TestUtil.await;
import static hockey.TestUtil.find;
import static hockey.TestUtil.read;
import static hockey.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hockey.Arena;
import hockey.Settings;
import hockey.model.Game;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The contestants' IDE for the package team7, as IDE.main builds it. */
public class IdeTest {
    private Arena arena;
    private IDE ide;
    /**
     * The first and second lists of the IDE's team list panel, filled from .hockey/local and
     * .hockey/global.
     */
    private TeamList local, global;
    /**
     * The first label in the status row, where messages and errors appear.
     */
    private JLabel status;

    @BeforeClass
    public static void ideMode() {
        // IDE mode is set once for the class, before any IDE is built.
        Settings.setIDE(true);
    }

    @Before
    public void newIde() throws Exception {
        // Removes files a test may leave behind, including emacs.args, which the Edit test checks.
        for (String f : new String[] { ".hockey/status", ".hockey/submitted", "emacs.args" })
            new File(f).delete();
        write(".hockey/local", "");
        write(".hockey/global", "");
        write(".hockey/message", "");
        writeExampleTeam();
        arena = new Arena();
        ide = new IDE("team7", arena);
        TeamList[] lists = find(ide, TeamListPanel.class, null).getTeamLists();
        local = lists[0];
        global = lists[1];
        status = find(IDE.getStatus(), JLabel.class, null);
    }

    /** The example team's source, in the package team7. */
    private static void writeExampleTeam() throws Exception {
        // The example lies two levels above the working directory; only its package line changes.
        write("team7/Team.java", read("../../example/team1/Team.java").replace("package team1;", "package team7;"));
    }

    private void click(java.awt.Container in, String button) {
        find(in, AbstractButton.class, button).doClick();
    }

    private void compile() {
        click(ide, "Compile");
        // Compiling runs in the background; once it succeeds, the local list's team becomes
        // team7.Team, waited for up to 30 seconds.
        assertTrue(await(() -> "team7.Team".equals(local.getLocalTeam()), 30000));
    }

    private boolean statusShows(String text) {
        // The status label is polled for up to 30 seconds.
        return await(() -> text.equals(status.getText()), 30000);
    }

    @Test
    public void compileSetsTheLocalTeamOrFails() throws Exception {
        // An unclosed class body makes the compile fail and leaves no local team.
        write("team7/Team.java", "package team7; class Team {");
        click(ide, "Compile");
        assertTrue(statusShows("Compilation failed."));
        assertEquals(null, local.getLocalTeam());

        writeExampleTeam();
        compile();
        // After a successful compile the status row holds a single space.
        assertEquals(" ", status.getText());
    }

    @Test
    public void newTrainingTeamThenTrainingGame() throws Exception {
        compile();
        click(ide, "New training team");
        // Each entry takes three lines: the class name, the team name and a third line, which is
        // empty here.
        assertEquals("team7.Team\nExample Team\n\n", read(".hockey/local"));
        JList<?> list = find(local, JList.class, null);
        assertEquals(1, list.getModel().getSize());

        list.setSelectedIndex(0);
        click(local, "Training game");
        Game game = arena.getGame();
        assertEquals("Example Team", game.getTeamA().getTeamName());
        // A skater's label is its number and name: index 1 gives 1 × 11 = 11 and NAMES[1], "Ace".
        assertNotNull(find(ide, JLabel.class, "11 Ace"));

        // Stop ends the game: its clock stands still.
        assertTrue(await(() -> game.getStopTime() > 0, 2000));
        click(ide, "Stop");
        hockey.Util.sleep(300);
        int stopTime = game.getStopTime();
        hockey.Util.sleep(300);
        assertEquals(stopTime, game.getStopTime());
    }

    @Test
    public void submitShowsTheSubmittedTeamOrTheFailure() throws Exception {
        click(ide, "Submit");
        // Submitting runs in the background; the global list shows the team once it is recorded.
        assertTrue(await(() -> "team7.Team".equals(global.getLocalTeam()), 30000));
        assertTrue(read(".hockey/global").startsWith("team7.Team\nExample Team\n"));

        // With the status label and the failed-submit mark cleared, a pending status leaves the
        // row blank.
        write(".hockey/status", "pending\n");
        IDE.getStatus().clear();
        global.clearFailedSubmit();
        assertTrue(global.updateList());
        assertEquals(" ", status.getText());
        // A failed status is reported on the next list update.
        write(".hockey/status", "failed\n");
        global.updateList();
        assertEquals("Failed to submit!", status.getText());

        // A team that loads but whose name fails: the submit command exits with 1.
        write("team7/Team.java", read("team7/Team.java").replace("return \"Example Team\"", "return NAMES[9]"));
        // Recompiled directly: NAMES holds six names, so NAMES[9] compiles but throws once the
        // team name is read.
        new Compilation("team7/Team.java").run();
        // submit returns false, and the status row reports the error.
        assertFalse(Submit.submit("team7.Team"));
        assertEquals("An error occured during submission.", status.getText());
    }

    @Test
    public void gamesNeedAnOpponentAndOwnTeam() throws Exception {
        // Nothing is selected in either list, so the first check asks for an opponent.
        click(local, "Training game");
        assertEquals("Choose an opponent team first!", status.getText());

        // Both lists name team7.Team, but this IDE has neither compiled nor submitted it, so each
        // game button asks for that step.
        write(".hockey/local", "team7.Team\nExample Team\n\n");
        write(".hockey/global", "team7.Team\nExample Team\n\n");
        local.updateList();
        global.updateList();
        find(local, JList.class, null).setSelectedIndex(0);
        find(global, JList.class, null).setSelectedIndex(0);
        click(local, "Training game");
        assertEquals("Compile your team first!", status.getText());
        click(global, "Friendly game");
        assertEquals("Submit your team first!", status.getText());
    }

    @Test
    public void gamePanelOptionsAndDebugMessages() throws Exception {
        // Show model turns on both the technical and real views; Show player then turns real off.
        click(ide, "Show model");
        assertTrue(Settings.getTechnical() && Settings.getReal());
        click(ide, "Show player");
        assertTrue(!Settings.getReal());
        click(ide, "Show debug points");
        assertTrue(Settings.getPlayerDebug());
        click(ide, "Mark puck");
        assertTrue(Settings.getMarkPuck());
        click(ide, "Penalties");
        assertTrue(Settings.getNoPeriods());
        click(ide, "Penalties");

        // A game without a log; resume starts it, so Face-off has a running game to stop.
        arena.initGame(null);
        Game game = arena.getGame();
        game.resume();
        click(ide, "Face-off");
        assertEquals(Game.FACE_OFF, game.getStopReason());

        // Index 7 is an opponent skater; its message shows as a label once the panel is painted.
        game.getPlayer(7).setMessage("Hello");
        arena.getPanel().setSize(500, 375);
        arena.getPanel().paint(new BufferedImage(500, 375, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertNotNull(find(ide, JLabel.class, "Hello"));
        assertNotNull(find(ide, JLabel.class, "(0:00.0)"));
    }

    @Test
    public void statusRowShowsTheMessageAndListsAreReRead() throws Exception {
        // Only the first line of the message file is shown.
        write(".hockey/message", "Welcome\nsecond line\n");
        IDE.getStatus().updateMessages();
        assertEquals("Welcome", status.getText());

        // Without the message file, the row shows a fixed error text.
        new File(".hockey/message").delete();
        IDE.getStatus().updateMessages();
        assertEquals("Not our error no. 1 has occured! Contact the judges.", status.getText());

        write(".hockey/local", "team7.Team\nExample Team\n\n");
        JList<?> list = find(local, JList.class, null);
        // The list rereads its file by itself within four seconds, with no call to updateList.
        assertTrue(await(() -> list.getModel().getSize() == 1, 4000));
    }

    @Test
    public void matchOptionIdeRunsTheMatchInsideTheIde() {
        // With -ide, the arena's panel is placed inside an IDE built for it.
        Settings.parse(new String[] { "-ide", "a.Team", "b.Team" });
        assertTrue(Settings.getIDE());
        Arena arena = new Arena();
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(arena.getPanel(), new IDE("casey", arena)));
    }

    @Test
    public void editOpensTheSourceInEmacs() throws Exception {
        click(ide, "Edit");
        // The editor starts in the background; the test waits until emacs.args holds the source
        // path.
        assertTrue(await(() -> new File("emacs.args").length() > 0, 5000));
        assertEquals("team7/Team.java\n", read("emacs.args"));
    }
}
