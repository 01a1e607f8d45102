/*
 * Checks what a team's code sees and does through the API. Control calls faceOff and step on each
 * player, and a skate command moves that player on the rink. Each team's goalkeeper sees its own
 * goal at (-2500, 0), whichever side it plays.
 */
package hockey.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hockey.Util;
import hockey.api.IGoalKeeper;
import hockey.api.IObject;

import org.junit.Test;

import sample.Idle;

/** A team's players get their view and control through PlayerSetup and act through Control. */
public class TeamApiTest {
    @Test
    public void controlCallsTheStepsAndSkatingMovesThePlayer() {
        Game game = new Game();
        Idle a = new Idle();
        PlayerSetup players = new PlayerSetup(game, a, new Idle());
        Simulation simulation = new Simulation(game);
        Control control = new Control(game, players);
        control.setNotifier(simulation);
        // Only skater 1 gets a speed, so only its step calls skate(1000); skater 2 serves as a
        // still reference.
        a.skaters[1].speed = 1000;
        game.resume();
        // Stopping with FACE_OFF makes Control call faceOff before play goes on.
        game.stop(Game.FACE_OFF);
        new Thread(simulation).start();
        new Thread(control).start();
        Util.sleep(2000);
        control.stop();
        simulation.stop();

        assertTrue(a.skaters[1].faceOffs > 0);
        assertTrue(a.skaters[2].steps > 10);
        // Team A's skater 1 faces off at x = -466 and skates toward the other goal.
        assertTrue(game.getPlayer(1).getX() > -466 + 200);
        assertEquals(-466, (int) game.getPlayer(2).getX());
    }

    @Test
    public void eachSideSeesItselfInItsOwnFrame() {
        Game game = new Game();
        Idle a = new Idle(), b = new Idle();
        new PlayerSetup(game, a, b);
        for (Idle team : new Idle[] { a, b }) {
            // Both teams' keepers read (-2500, 0), so each side's coordinates put its own goal
            // there.
            IGoalKeeper keeper = team.keeper.view();
            assertEquals(-2500, keeper.getX());
            assertEquals(0, keeper.getY());
            IObject glove = keeper.getGlove();
            assertTrue(Math.hypot(glove.getX() - keeper.getX(), glove.getY() - keeper.getY()) < 100);
        }
    }
}
