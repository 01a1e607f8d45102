package sample;

import hockey.api.Player;

/** A test team whose skater 1 never returns from its step. */
public class Stuck extends Idle {
    public Player getPlayer(int index) {
        if (index != 1)
            return super.getPlayer(index);
        return new Skater() {
            public void step() {
                // This spins while speed is 0. Nothing in Stuck sets it, so the step never
                // returns.
                while (speed == 0) { }
            }
        };
    }
}
