package sample;

import hockey.api.GoalKeeper;

/** A test team whose setup takes longer than the 10 s allowed. */
public class Slow extends Idle {
    public GoalKeeper getGoalKeeper() {
        try {
            // If interrupted, it returns early with the keeper.
            Thread.sleep(11000);
        } catch (InterruptedException e) { }
        return keeper;
    }
}
