/*
 * Checks how PlayerSetup turns two ITeam objects into a game's teams. It makes equal teams
 * distinct, ends the game as a forfeit when a team's setup hangs (through Arena), and leaves the
 * other players running when one player's step never returns. In that last case Simulation and
 * Control run on their own threads.
 */
package hockey.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import hockey.Arena;
import hockey.TestUtil;

import org.junit.Test;

import sample.Idle;
import sample.Slow;
import sample.Stuck;

public class PlayerSetupTest {
    @Test
    public void equalTeamsAreMadeDistinct() {
        Game game = new Game();
        // Both sides are the same Idle team, so the second short name is cut to IDL and the
        // colours are made to differ.
        new PlayerSetup(game, new Idle(), new Idle());
        Team a = game.getTeamA(), b = game.getTeamB();
        assertEquals("IDLE", a.getShortName());
        assertEquals("IDL", b.getShortName());
        assertFalse(PlayerSetup.colorsEqual(a.getColor(), b.getColor()));
        // Every Idle player wears 9, but the goalkeeper 1.
        for (Team team : new Team[] { a, b }) {
            // Idle's skaters all answer 9, so setup raises the later duplicates one by one: 9, 10,
            // 11, 12, 13.
            String numbers = "";
            for (int i = 0; i < 6; i++)
                numbers += team.getPlayer(i).getNumber() + " ";
            assertEquals("1 9 10 11 12 13 ", numbers);
        }
    }

    @Test
    public void teamWhoseSetupHangsForfeits() throws Exception {
        Arena arena = new Arena();
        arena.initGame(null);
        // Slow's getGoalKeeper sleeps 11 s, past the setup limit, so its side loses 0 - 2.
        String out = TestUtil.output(() -> arena.startGame(new Slow(), new Idle()));
        assertTrue(out.contains("Idle initiation phase timed out!"));
        assertTrue(arena.getGame().isFinished());
        assertEquals("0 - 2", arena.getGame().matchString());
    }

    @Test
    public void playerThatLagsIsStopped() {
        Game game = new Game();
        PlayerSetup players = new PlayerSetup(game, new Stuck(), new Idle());
        Simulation simulation = new Simulation(game);
        Control control = new Control(game, players);
        control.setNotifier(simulation);
        game.resume();
        new Thread(simulation).start();
        new Thread(control).start();
        assertTrue(TestUtil.await(() -> "TIMEOUT!!!".equals(game.getPlayer(1).getMessage()), 8000));
        // The others play on.
        int steps = ((Idle.Skater) players.getPlayer(2)).steps;
        assertTrue(TestUtil.await(() -> ((Idle.Skater) players.getPlayer(2)).steps > steps, 2000));
        assertNotEquals("TIMEOUT!!!", game.getPlayer(2).getMessage());
        control.stop();
        simulation.stop();
    }
}
