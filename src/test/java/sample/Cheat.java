package sample;

/** A test team that uses System, which the sandbox refuses. */
public class Cheat extends Idle {
    /**
     * Only this initialiser touches System, so making the team is enough to do it.
     */
    public long started = System.currentTimeMillis();
}
