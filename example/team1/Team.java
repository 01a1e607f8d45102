package team1;

import hockey.api.GoalKeeper;
import hockey.api.IObject;
import hockey.api.ITeam;
import hockey.api.Player;

import java.awt.Color;

/**
 * An example team. Its skaters go for the puck and shoot at the other goal; its goalkeeper keeps
 * between the puck and its own goal. Every team sees its own goal at x = -2600 and the other at
 * x = +2600.
 */
public class Team implements ITeam {
    /**
     * Index 0 is the keeper and skaters use 1-5; any index above 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] NAMES = { "Keeper", "Ace", "Bolt", "Cliff", "Dash", "Edge" };

    public String getTeamName() { return "Example Team"; }
    public String getShortName() { return "EXA"; }
    public Color getTeamColor() { return Color.RED; }
    public Color getSecondaryTeamColor() { return Color.WHITE; }
    public int getLuckyNumber() { return 2003; }

    public GoalKeeper getGoalKeeper() { return new Keeper(); }
    /**
     * Called with 1-5, as ITeam asks; the index picks the skater's number, name, hand and lane.
     */
    public Player getPlayer(int index) { return new Skater(index); }

    /** Heading in degrees from a player to the point (x, y). */
    static int headingTo(IObject from, int x, int y) {
        // atan2 yields -180 to 180 degrees, and the cast truncates toward zero; from (0, 0) to (0,
        // 100) gives 90.
        return (int) Math.toDegrees(Math.atan2(y - from.getY(), x - from.getX()));
    }

    static class Skater extends Player {
        private int index;

        Skater(int index) { this.index = index; }

        /**
         * Indices 1-5 give the numbers 11 to 55.
         */
        public int getNumber() { return index * 11; }
        public String getName() { return NAMES[index]; }
        public boolean isLeftHanded() { return index % 2 == 0; }

        public void step() {
            IObject puck = control.getPuck();
            int x = puck.getX(), y = puck.getY();
            if (player.hasPuck()) {
                // Aim at the centre of the other goal.
                x = 2600;
                y = 0;
                control.shoot(headingTo(player, x, y), 4444);
                setMessage("Shoot!");
            } else if (closestToPuck()) {
                // With the stick straight ahead, skating to the puck picks it up.
                control.moveStick(0, 60);
                control.turn(headingTo(player, x, y), 180);
                control.skate(600);
            } else {
                // The others keep their lanes a little behind the puck.
                x = Math.max(-2000, Math.min(2000, x - 500));
                // Indices 1-5 give lanes at y = -800, -400, 0, 400 and 800.
                y = (index - 3) * 400;
                control.turn(headingTo(player, x, y), 180);
                // Below 1111 the speed falls with distance, so the skater slows as it reaches its
                // spot.
                control.skate((int) Math.min(1111, distance(player, x, y)));
            }
            // Marks the chosen target, or the goal centre when shooting.
            control.setDebugPoint(x, y, Color.BLUE);
            control.showDebugPoint(true);
        }

        /**
         * Compares against own skaters 1-5, itself included; equal distances count as closest, so
         * two skaters may both chase.
         */
        private boolean closestToPuck() {
            IObject puck = control.getPuck();
            for (int i = 1; i < 6; i++) {
                IObject other = control.getPlayer(i);
                if (distance(other, puck.getX(), puck.getY()) < distance(player, puck.getX(), puck.getY()))
                    return false;
            }
            return true;
        }
    }

    static double distance(IObject from, int x, int y) {
        return Math.hypot(x - from.getX(), y - from.getY());
    }

    static class Keeper extends GoalKeeper {
        public int getNumber() { return 1; }
        public String getName() { return NAMES[0]; }
        public boolean isLeftHanded() { return false; }

        public void step() {
            IObject puck = control.getPuck();
            // The place to be: 150 in front of the own goal, on the line to the puck.
            double angle = Math.atan2(puck.getY(), puck.getX() + 2600);
            // For a puck at (0, 0) the target is (-2450, 0).
            double dx = -2600 + 150 * Math.cos(angle) - goalkeeper.getX();
            double dy = 150 * Math.sin(angle) - goalkeeper.getY();
            double h = Math.toRadians(goalkeeper.getHeading());
            control.turn(headingTo(goalkeeper, puck.getX(), puck.getY()), 180);
            // Forward part of the offset along the heading, times 3, as skating speed.
            control.skate((int) (3 * (dx * Math.cos(h) + dy * Math.sin(h))));
            // Sideways part, across the heading, times 3, as glide speed.
            goalkeeperControl.glide((int) (3 * (dy * Math.cos(h) - dx * Math.sin(h))));
        }
    }
}
