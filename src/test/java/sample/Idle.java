/*
 * A sample ITeam with fixed names, colours and lucky number 7, whose players report a fixed number
 * and act only through counters and an optional speed. Its keeper and each skater it makes are
 * kept in public fields, so tests can read how often Control called them and set a skater moving.
 */
package sample;

import hockey.api.GoalKeeper;
import hockey.api.IGoalKeeper;
import hockey.api.ITeam;
import hockey.api.Player;

import java.awt.Color;

/** A test team whose players stand still unless a test tells a skater to skate. */
public class Idle implements ITeam {
    public Keeper keeper = new Keeper();
    public Skater[] skaters = new Skater[6];

    public String getTeamName() { return "Idle"; }
    public String getShortName() { return "IDLE"; }
    public Color getTeamColor() { return Color.BLUE; }
    public Color getSecondaryTeamColor() { return Color.YELLOW; }
    public int getLuckyNumber() { return 7; }
    public GoalKeeper getGoalKeeper() { return keeper; }

    public Player getPlayer(int index) {
        // Each new skater is stored at the index asked for, so a test can reach it by that index;
        // asking again for an index replaces the earlier skater.
        return skaters[index] = new Skater();
    }

    public static class Skater extends Player {
        public int steps, faceOffs, speed;

        public int getNumber() { return 9; }
        public String getName() { return "Skater"; }
        public boolean isLeftHanded() { return false; }
        public void faceOff() { faceOffs++; }

        /**
         * steps counts every call, and only a non-zero speed makes the skater skate.
         */
        public void step() {
            steps++;
            if (speed != 0)
                control.skate(speed);
        }
    }

    public static class Keeper extends GoalKeeper {
        public int getNumber() { return 1; }
        public String getName() { return "Keeper"; }
        public boolean isLeftHanded() { return false; }
        public void step() { }
        /**
         * Returns the keeper's own view of itself, which tests use to read its position and glove.
         */
        public IGoalKeeper view() { return goalkeeper; }
    }
}
