/*
 * Links two ITeam implementations to the model Game by running each team's setup on its own
 * thread, one team after the other, and then adjusts what was copied so that the two teams can be
 * told apart. Each setup thread fills a team record and six slots: the team's goalkeeper first,
 * then five skaters. For each slot it fetches the team's api object, gives it a control wrapper
 * over the model player, and copies the number, name and handedness into the model. The timeout
 * flags record whether a team's thread had not finished when its wait ended. Once both waits are
 * over, colours, short names and shirt numbers are de-duplicated, and setGame rebinds the wrappers
 * to a new Game.
 */
package hockey.model;

import hockey.Util;
import hockey.api.ITeam;

import java.awt.Color;
import java.util.Objects;

public class PlayerSetup {
    /**
     * Indexed by side, 0 for team A and 1 for team B, whereas player and playerimpl use global
     * slots: 0–5 for team A and 6–11 for team B, with the goalkeeper at 0 or 6.
     */
    hockey.api.GoalKeeper goalkeeper[] = new hockey.api.GoalKeeper[2];
    hockey.api.Player player[] = new hockey.api.Player[6*2];
    GoalKeeperImpl goalkeeperimpl[] = new GoalKeeperImpl[2];
    PlayerImpl playerimpl[] = new PlayerImpl[6*2];
    Game game;
    /**
     * Per-side views given to the teams' controls, built with false for A and true for B, the same
     * side flag that is used for game.getTeam.
     */
    IGame gameA;
    IGame gameB;
    ITeam teamA;
    ITeam teamB;

    boolean teamAtimeout;

    boolean teamBtimeout;

    /**
     * Runs one team's setup off the calling thread, so a team that blocks or loops can be
     * abandoned once the constructor's wait ends.
     */
    class PlayerSetupThread extends Thread {
        boolean terminated;
        boolean side;
        ITeam team;

        PlayerSetupThread(ITeam team, boolean side) {
            this.team = team;
            this.side = side;
        }

        public void run() {
            IGame iGame = side? gameB : gameA;
            // The first global slot for this side; the goalkeeper takes it and the post-increments
            // hand the five skaters the next five slots.
            int sideNum = side? 6 : 0;
            terminated = false;
            setupTeam(team, side);
            setupGoalKeeper(team, iGame, sideNum++);
            for (int i = 1; i < 6; i++)
                setupPlayer(team, iGame, sideNum++);
            // Set only after all six slots have been attempted, so a false value after the wait
            // means the team's code had not finished.
            terminated = true;
            synchronized (this) {
                notifyAll();
            }
        }
    }

    public PlayerSetup(Game game, ITeam teamA, ITeam teamB) {
        this.teamA = teamA;
        this.teamB = teamB;
        gameA = new IGame(false);
        gameB = new IGame(true);
        setGame(game);
        // Team B's thread starts only after team A's wait has ended, so a slow team A delays team
        // B's setup.
        PlayerSetupThread threadA = new PlayerSetupThread(teamA, false);
        threadA.start();
        Util.await(threadA, 10000);
        teamAtimeout = !threadA.terminated;
        PlayerSetupThread threadB = new PlayerSetupThread(teamB, true);
        threadB.start();
        Util.await(threadB, 10000);
        teamBtimeout = !threadB.terminated;
        // Runs only after both waits, because each check compares values that both threads copied
        // into the model.
        ensureDifferentColours(game.getTeam(false), game.getTeam(true));
        ensureDifferentNames(game.getTeam(false), game.getTeam(true));
        ensureDifferentNumbers(false);
        ensureDifferentNumbers(true);
    }

    public boolean teamATimedOut() {
        return teamAtimeout;
    }

    public boolean teamBTimedOut() {
        return teamBtimeout;
    }

    public static boolean colorsEqual(Color c1, Color c2) {
       // Squared RGB distance below 0x3000 (12288): for example, (255,0,0) against (200,0,0) gives
       // 55² = 3025, which counts as equal.
       return (Util.sqr(c1.getRed() - c2.getRed()) +
               Util.sqr(c1.getGreen() - c2.getGreen()) +
               Util.sqr(c1.getBlue() - c2.getBlue())) < 0x3000;
    }

    private static boolean colorsEqual(float[] c1, float[] c2) {
       // IEEEremainder folds the hue difference into about [-0.5, 0.5], so hues 0.95 and 0.05
       // count as 0.1 apart, because hue wraps around.
       return (Util.sqr(Math.IEEEremainder(c1[0] - c2[0], 1)) +
               Util.sqr(c1[1] - c2[1]) + Util.sqr(c1[2] - c2[2])) < .025;
    }

    private static float[] colorToHSB(Color color) {
        return Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
    }

    private int colorNorm(Color c) {
        return Util.sqr(c.getRed()) + Util.sqr(c.getGreen()) + Util.sqr(c.getBlue());
    }

    private void ensureDifferentColours(Team t1, Team t2) {
        Color c1 = t1.getColor();
        Color c1_0 = t1.getColor2();
        Color c2 = t2.getColor();
        Color c2_0 = t2.getColor2();
        // Nothing changes unless the primary pair or the secondary pair is close.
        if (!colorsEqual(c1, c2) && !colorsEqual(c1_0, c2_0))
            return;
        // If swapping team B's colours would clash as well, team B's colours are shifted in
        // brightness instead.
        if (colorsEqual(c1, c2_0) || colorsEqual(c1_0, c2)) {
            int i = 0;
            // The combined squared norms of both colours lie between 0 and 390150; below 98304 the
            // pair is dark enough to brighten, otherwise it is darkened.
            if (colorNorm(c2_0) + colorNorm(c2) < 0x18000) {
                // At most 50 steps, so colours that stay close (for example, ones that can't move
                // further) can't loop forever.
                while ((colorsEqual(c2, c1) || colorsEqual(c2_0, c1_0)) && i++ < 50) {
                    c2 = c2.brighter();
                    c2_0 = c2_0.brighter();
                }
            } else {
                while ((colorsEqual(c2, c1) || colorsEqual(c2_0, c1_0)) && i++ < 50) {
                    c2 = c2.darker();
                    c2_0 = c2_0.darker();
                }
            }
            t2.setColor(c2);
            t2.setColor2(c2_0);
        } else {
            // No crossed clash, so swapping team B's primary and secondary colours separates the
            // teams.
            t2.setColor(c2_0);
            t2.setColor2(c2);
        }
    }

    private void ensureDifferentNames(Team t1, Team t2) {
        // Only team B is renamed: "HAWK" against "HAWK" becomes "HAW", and "AB" becomes "AB2",
        // which keeps names within the 4-character cap.
        if (Objects.equals(t2.getShortName(), t1.getShortName()))
            if (t2.getShortName().length() == 4)
                t2.setShortName(t2.getShortName().substring(0,3));
            else
                t2.setShortName(t2.getShortName() + "2");
    }

    private void ensureDifferentNumbers(boolean side) {
        for (int i = 0; i < 6; i++) {
            Player p1 = game.getPlayer(side, i);
            for (int j = 0; j < i; j++) {
                Player p2 = game.getPlayer(side, j);
                if (p1.getNumber() == p2.getNumber()) {
                    // Numbers wrap at 100, so 99 becomes 0. Setting j to -1 makes the loop's j++
                    // restart at 0, so the new number is checked against every earlier player
                    // again: for numbers 7, 7, 8, the third player moves from 8 to 9 after the
                    // second player was bumped to 8.
                    p1.setNumber((p1.getNumber() + 1) % 100);
                    j = -1;
                }
            }
        }
    }

    public void setGame(Game g) {
        game = g;
        gameA.setGame(g);
        gameB.setGame(g);
        // Only slots whose setup reached fillPlayer have a wrapper; slots where setup failed are
        // skipped.
        for (int i=0; i < 6*2; i++) {
            if (playerimpl[i] != null) {
                playerimpl[i].setPlayer(g.getPlayer(i));
                // Slots 0 and 6 also carry the goalkeeper wrapper, stored at side index i/6.
                if (i%6 == 0)
                    goalkeeperimpl[i/6].setGoalKeeper(g.getGoalKeeper(i));
            }
        }
    }

    public hockey.api.Player getPlayer(int n) {
        return player[n];
    }

    public ITeam getTeamA() {
        return teamA;
    }

    public ITeam getTeamB() {
        return teamB;
    }

    private void setupTeam(ITeam team, boolean side) {
        Team t = game.getTeam(side);
        t.setShortName(team.getShortName());
        // Short names are capped at 4 characters, the length that ensureDifferentNames relies on.
        if (t.getShortName().length() > 4)
            t.setShortName(t.getShortName().substring(0, 4));
        t.setTeamName(team.getTeamName());
        t.setColor(team.getTeamColor());
        t.setColor2(team.getSecondaryTeamColor());
    }

    private void setupGoalKeeper(ITeam team, IGame game, int num) {
        try {
            GoalKeeperImpl goalkeeper = new GoalKeeperImpl(this.game.getGoalKeeper(num), game);
            // Global slot 0 or 6 becomes side index 0 or 1.
            int n = num/6;
            this.goalkeeper[n] = team.getGoalKeeper();
            player[num] = this.goalkeeper[n];
            this.goalkeeper[n].setGoalKeeperControl(game.getGoalKeeper(0), goalkeeper);
            goalkeeperimpl[n] = goalkeeper;
            fillPlayer(num, goalkeeper);
        } catch (Throwable t) {
            handle(t);
        }
    }

    private void setupPlayer(ITeam team, IGame game, int num) {
        try {
            PlayerImpl player = new PlayerImpl(this.game.getPlayer(num), game);
            // num%6 turns the global slot into the team-local index 1–5 that the team and its
            // IGame expect.
            this.player[num] = team.getPlayer(num%6);
            this.player[num].setPlayerControl(game.getPlayer(num%6), player);
            fillPlayer(num, player);
        } catch (Throwable t) {
            handle(t);
        }
    }

    private void fillPlayer(int n, PlayerImpl player) {
        // The values come from the team's api player, so the model reflects what the team
        // reported.
        game.getPlayer(n).setNumber(this.player[n].getNumber());
        game.getPlayer(n).setName(this.player[n].getName());
        game.getPlayer(n).setLeftHanded(this.player[n].isLeftHanded());
        playerimpl[n] = player;
    }

    private void handle(Throwable t) {
        System.err.println("Player setup threw: " + t);
        t.printStackTrace();
    }
}
