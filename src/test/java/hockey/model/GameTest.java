/*
 * Drives Game's clock, scoring and rule hooks directly from one thread. game() builds a resumed
 * game from command-line style options, and play() advances it as Simulation would, in 6 ms ticks,
 * resuming after every stop until the game is finished. Each test then checks the stop reason,
 * face-off point, period or recorded score strings.
 */
package hockey.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hockey.Settings;

import org.junit.Test;

/** The rules of a game, driven as Simulation drives them, without its threads and pauses. */
public class GameTest {
    /** A game of periods of the given length, in the play mode that the options give. */
    private static Game game(String... options) {
        // Settings is static, so penalty mode is cleared before parsing; otherwise a -penalty
        // given to an earlier game could turn this one into penalty shots.
        Settings.setPenalty(false);
        Settings.parse(options);
        Game game = new Game();
        game.resume();
        return game;
    }

    /** Advances the game clock in Simulation's 6 ms steps, resuming after every stop. */
    private static void play(Game game, int ms) {
        // The clock moves 6 ms per pass while t < ms, so a length that is not a multiple of 6
        // rounds up: play(game, 1990) runs 332 ticks, 1992 ms.
        for (int t = 0; t < ms && !game.isFinished(); t += 6) {
            game.advance(6);
            if (game.isStopped() && !game.isFinished())
                game.resume();
        }
    }

    @Test
    public void goalsAreRecordedAndReported() {
        Game game = game("-perlen", "60");
        game.getPlayer(2).setName("Ace");
        game.getPlayer(2).setNumber(22);
        game.getPlayer(3).setName("Bolt");
        game.getPlayer(3).setNumber(33);
        game.getPlayer(7).setName("Cliff");
        game.getPlayer(7).setNumber(77);
        game.advance(1500);
        // With holder 2 and passer 3, both team A players, the goal goes to 22 Ace with 33 Bolt in
        // brackets.
        game.getPuck().holder = 2;
        game.getPuck().passer = 3;
        game.score(true);
        // A stopped game scores no more until it resumes.
        game.score(true);
        assertEquals(1, game.getScoreA());
        assertEquals(Game.GOAL_STOP, game.getStopReason());
        game.resume();
        // Another 60 s crosses the end of the 60 s first period, so the next goal falls at 1:01.5
        // in period 2.
        play(game, 60000);
        game.getPuck().holder = 7;
        // Player 7 is on team B, so a team A goal with 7 holding the puck is reported as an own
        // goal.
        game.score(true);

        assertEquals(2, game.getRecordLength());
        assertEquals("1 - 0 (0:01.5) 22 Ace (33 Bolt)", game.scoreString(0, true, false));
        assertEquals("2 - 0 (1:01.5) 77 Cliff (Own goal)", game.scoreString(1, true, false));
        assertEquals("2 - 0 (1 - 0, 1 - 0, 0 - 0)", game.periodScoreString());
    }

    @Test
    public void periodsEndAfterTheirLength() {
        Game game = game("-perlen", "2");
        // After 1992 ms the 2 s period is still running; 12 ms more reaches 2004 ms and ends it.
        play(game, 1990);
        assertEquals(1, game.getPeriod());
        game.advance(12);
        assertEquals(Game.PERIOD_STOP, game.getStopReason());
        game.resume();
        assertEquals(2, game.getPeriod());
        assertFalse(game.isStopped());
    }

    @Test
    public void singlePeriodAndAllowDrawEndTied() {
        Game single = game("-perlen", "2", "-single");
        // 2016 ms passes the single 2 s period, which ends the game although it is tied.
        play(single, 2010);
        assertTrue(single.isFinished());
        assertEquals(1, single.getPeriod());

        Game draw = game("-perlen", "2", "-allowdraw");
        // 6012 ms covers all three 2 s periods; with -allowdraw the 0 - 0 tie ends the game.
        play(draw, 6010);
        assertTrue(draw.isFinished());
        assertEquals("0 - 0 (0 - 0, 0 - 0, 0 - 0)", draw.periodScoreString());
    }

    @Test
    public void suddenDeathEndsAtTheFirstGoal() {
        Game game = game("-perlen", "2");
        play(game, 6010);
        assertTrue(game.isSudden());
        assertFalse(game.isFinished());
        // score(false) credits team B, but the game reports finished only after resuming, and the
        // goal shows as a fourth period.
        game.score(false);
        game.resume();
        assertTrue(game.isFinished());
        assertEquals("0 - 1 (0 - 0, 0 - 0, 0 - 0, 0 - 1)", game.periodScoreString());
    }

    @Test
    public void penaltyShotsAlternateFromTheLastSkaterAndThenEnd() {
        Game game = game("-perlen", "2");
        // 8016 ms is three 2 s periods plus a scoreless 2 s sudden death, which leads to penalty
        // shots.
        play(game, 8010);
        String shooters = "";
        while (game.isPenalty() && !game.isFinished()) {
            // Only one side's penalty player is set at a time; the same index on the other side,
            // (shooter + 6) % 12, sits out.
            int shooter = game.penaltyPlayerA != 0 ? game.penaltyPlayerA : game.penaltyPlayerB;
            shooters += shooter + " ";
            assertTrue(game.isPlayerPlaying(shooter));
            assertFalse(game.isPlayerPlaying((shooter + 6) % 12));
            play(game, Game.PENALTY_LENGTH * 1000 + 10);
        }
        // Shots alternate sides, from 5 down to 1 for team A and 11 down to 7 for team B, and ten
        // scoreless shots end the game.
        assertEquals("5 11 4 10 3 9 2 8 1 7 ", shooters);
        assertTrue(game.isFinished());

        // With -penalty the game is penalty shots only.
        Game penalty = game("-penalty");
        assertTrue(penalty.isPenalty());
        assertEquals(5, penalty.penaltyPlayerA);
    }

    @Test
    public void offsideAndIcingStopPlayAtTheirFaceOffSpots() {
        Game game = game("-perlen", "60");
        Puck puck = game.getPuck();
        puck.moveTo(900, 100);
        puck.holder = 1;
        // With no team A skater ahead of the puck, entering zone 2 from zone 1 does not stop play.
        game.getRules().puckEnteredZone(1, 2, game);
        assertFalse(game.isStopped());
        // A team A skater ahead of the puck over the blue line.
        game.getPlayer(2).moveTo(1500, 0);
        game.getRules().puckEnteredZone(1, 2, game);
        assertEquals(Game.OFFSIDE, game.getStopReason());
        assertEquals(716, game.resumeX, 0);
        assertEquals(700, game.resumeY, 0);

        Game icing = game("-perlen", "60");
        puck = icing.getPuck();
        puck.holder = 1;
        puck.lastX = -500;
        puck.lastY = -200;
        // A team A holder whose last touch was at (-500, -200), sending the puck from zone 2 to
        // zone 3, is called for icing.
        icing.getRules().puckEnteredZone(2, 3, icing);
        assertEquals(Game.ICING, icing.getStopReason());
        assertEquals(-2000, icing.resumeX, 0);
        assertEquals(-700, icing.resumeY, 0);

        // No icing once the puck has touched something.
        Game touched = game("-perlen", "60");
        touched.getPuck().holder = 1;
        touched.getPuck().lastX = -500;
        // puckColliding() marks the puck as touched, so the same zone entry no longer stops play.
        touched.getRules().puckColliding();
        touched.getRules().puckEnteredZone(2, 3, touched);
        assertFalse(touched.isStopped());
    }

    @Test
    public void twoSticksOnThePuckShareIt() {
        Game game = game("-perlen", "60");
        Player a = game.getPlayer(1), b = game.getPlayer(7);
        a.moveTo(0, 0);
        b.moveTo(0, 0);
        a.setHeading(0);
        b.setHeading(0);
        b.setSpeed(100);
        Puck puck = game.getPuck();
        puck.moveTo(a.getStickX(), a.getStickY());
        puck.holder = 7;
        // Holder 7 skates at 100 while player 1 has no speed set; one 6 ms step gives (0 + 100) /
        // 2 = 50.
        puck.follow(0.006);
        // Neither stick takes it: it moves at the mean of the sticks' speeds.
        assertEquals(50, puck.getSpeed(), 0.01);
    }

    @Test
    public void blockedOrInactivePuckFacesOffAtTheClosestSpot() {
        Game game = game("-perlen", "60");
        game.getPuck().moveTo(2500, -300);
        game.getRules().puckBlocked(game);
        assertEquals(Game.BLOCKED, game.getStopReason());
        assertEquals(2000, game.resumeX, 0);
        assertEquals(-700, game.resumeY, 0);

        Game inactive = game("-perlen", "60");
        inactive.getPuck().moveTo(300, 50);
        inactive.getRules().puckInactive(inactive);
        assertEquals(Game.INACTIVE, inactive.getStopReason());
        assertEquals(300, inactive.resumeX, 0);
        assertEquals(700, inactive.resumeY, 0);
    }
}
