package sample;

import hockey.api.GoalKeeper;
import hockey.api.IObject;
import hockey.api.IPlayerControl;
import hockey.api.Player;

/**
 * A test team that lets goals in and scores fast: its goalkeeper leaves the goal, and its centre
 * shoots when it has the puck; if it attacks, it reaches for the puck at the face-off, else it
 * leaves too.
 */
public class Striker extends Idle {
    public boolean attack = true;

    public GoalKeeper getGoalKeeper() {
        return new Keeper() {
            public void step() {
                // Every step, the goalkeeper skates away from its goal.
                leave(control);
            }
        };
    }

    public Player getPlayer(int index) {
        // Only player 5 gets this behaviour. The rest are plain Idle skaters.
        if (index != 5)
            return super.getPlayer(index);
        return new Skater() {
            public void step() {
                if (player.hasPuck())
                    control.shoot(heading(player, 2600, 0), 4444);
                else if (attack)
                    control.moveStick(0, 55);
                else
                    leave(control);
            }
        };
    }

    static void leave(IPlayerControl control) {
        control.turn(90, 180);
        control.skate(444);
    }

    static int heading(IObject from, int x, int y) {
        // Degrees from the object to (x, y), cut toward zero. From (0, 0) to (0, 100) it gives 90.
        return (int) Math.toDegrees(Math.atan2(y - from.getY(), x - from.getX()));
    }
}
