/*
 * Models the puck as an ice object that, on each tick, either follows the player who holds or
 * catches it or moves freely under its own physics. follow runs over all twelve players to work
 * out the holder, the last passer, a contested puck's shared velocity and shot release. step
 * advances the motion, reports changes of signed rink zone to the rules, and tracks an anchor
 * point to detect a puck that stays still for too long or stays caught. paint, paintReplay and
 * paintMark draw the puck, and the debug view draws the countdown to an inactivity call.
 */
package hockey.model;

import hockey.Settings;
import hockey.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class Puck extends IceObject {
    public static final double RADIUS = 3.75;
    public static final double MASS = 0.17;

    protected boolean held = false;
    /**
     * -1 means no holder or passer yet; faceOff resets both to this value.
     */
    protected int holder = -1;
    protected double lastX;
    protected double lastY;
    protected int lastT = -1;
    protected int passer = -1;

    protected transient Game game;

    public Puck() {
        super(RADIUS, MASS);
        faceOff(0, 0);
    }

    public Puck(double x, double y) {
        super(RADIUS, MASS, x, y);
        faceOff(x, y);
    }

    public void faceOff(double x, double y) {
        moveTo(x, y);
        // The heading is randomised even though the speed is zero.
        heading = Math.random() * 360;
        speed = 0;
        held = false;
        holder = -1;
        lastX = x;
        lastY = y;
        lastT = -1;
        passer = -1;
    }

    public void setSpeed(double vx, double vy, double dt) {
        heading = Util.datan2(vy, vx);
        // Speed is distance per unit of dt, so dt=2 halves the magnitude of the summed vector.
        speed = Util.dist(vx, vy) / dt;
    }

    public boolean isHeld() {
        // A caught puck counts as held even though held is only set by follow.
        return held || caught;
    }

    public int getHolder() {
        return holder;
    }

    public double getLastX() {
        return lastX;
    }

    public double getLastY() {
        return lastY;
    }

    public int getLastT() {
        return lastT;
    }

    public int getPasser() {
        return passer;
    }

    protected void simulationShape() {
        super.simulationShape();
        friction = 0.03;
        sideFriction = 0.03;
        bounceFactor = 0.4;
        airResistance = 0.2;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    protected void goalCage(boolean side) {
        game.score(side);
    }

    private transient Outline innerRink = Rink.getOutline(100);

    protected void colliding(IceObject o, double impulse) {
        game.getRules().puckColliding();
        if (o instanceof GoalKeeper && !game.isStopped())
            ((GoalKeeper)o).shotAt(game.getTime());
    }

    /**
     * Anchor time and position used to detect an inactive puck.
     */
    private int ct;
    private double cx;
    private double cy;
    private boolean caught;
    private int caughtT;
    private transient boolean wasCaught;
    private int lastCaughtTime;

    void step(double dt) {
        double oldX = x;
        double oldY = y;
        // Zones are compared before and after the move, so the rules hear about each crossing on
        // the tick it happens.
        int oldZone = getZone();
        super.step(dt);
        int newZone = getZone();
        if (oldZone != newZone)
            game.getRules().puckEnteredZone(oldZone, newZone, game);
        // The anchor resets while play is stopped or once the puck has moved more than 105 from
        // it.
        if (game.stopped || Util.dist(cx - x, cy - y) > 105)
            setPuckPos();
        // After 1000 without an anchor reset, a puck with no player within 105 also resets the
        // anchor, so inactivity only builds up while at least one player is close.
        if (game.getTime() - ct > 1000) {
            int n = 0;
            for (int i=0; i < 12; i++) {
                Player p = game.getPlayer(i);
                if (Util.dist(x - p.getX(), y - p.getY()) < 105)
                    n++;
            }
            if (n < 1)
                setPuckPos();
        }
        if (game.getTime() - ct > 3000) {
            // Called on every tick once more than 3000 has passed since the last anchor reset.
            game.getRules().puckInactive(game);
        }
        if (caught && game.getTime() - caughtT > 2000) {
            game.getRules().puckBlocked(game);
        }
    }

    private void setPuckPos() {
        ct = game.getTime();
        cx = x;
        cy = y;
    }

    private int getZone() {
        int zone = 1;
        // The order matters: behind the goal line comes first, then the circle of radius 180
        // around (±2599, 0), then the band beyond 881. For example, x=-2500, y=50 gives a distance
        // of about 110.9 < 180, which is zone 4, returned as -4.
        if (Math.abs(x) > 2601.0 + r)
            zone = 3;
        else if (Util.dist(2599.0 - Math.abs(x), y) < 180.0)
            zone = 4;
        else if (Math.abs(x) > 881.0 + r)
            zone = 2;
        return zone * (x < 0 ? -1 : 1);
    }

    public void collision(int n, double dt) {
        /* Skaters don't touch the puck in the goal area assigned to their side */
        if (n == 0 || n == 6 || getZone() != ((n < 6) ? -4 : 4))
            collision(game.getPlayer(n), dt);
    }

    public void follow(double dt) {
        // Holder state is rebuilt on every tick; because players are scanned in order 0–11, the
        // last holding player in that order becomes the holder.
        held = false;
        wasCaught = caught;
        caught = false;
        if (!game.isStopped())
            for (int player = 0; player < 12; player++) {
                follow(player, dt);
            }
        // The first tick of a catch starts a timer; a catch that lasts more than 3000 is reported
        // as blocked.
        if (caught && !wasCaught) {
            lastCaughtTime = game.getTime();
        } else if (caught && game.getTime() - lastCaughtTime > 3000)
                game.getRules().puckBlocked(game);
    }

    private void follow(int player, double dt) {
        Player p = game.getPlayer(player);
        boolean heldBy = p.hasPuck(this);
        boolean caughtBy = p.caughtPuck(this);
        if (heldBy || caughtBy) {
            int previous = holder;
            if (holder != player) {
                // A change of holder records the previous holder, which may be -1, as the passer.
                passer = holder;
            }
            holder = player;
            held = true;
            lastX = x;
            lastY = y;
            lastT = game.getTime();
            if (caughtBy) {
                caught = true;
                if (!wasCaught)
                    caughtT = game.getTime();
            }
            // When the previous holder's stick still has the puck, the two stick deltas are summed
            // and divided by 2. Sticks moving at (2,0) and (-2,0) therefore leave the puck still,
            // and the early return skips snapping the puck to a stick and releasing a shot.
            if (!caughtBy && previous >= 0 && previous != player && game.getPlayer(previous).hasPuck(this)) {
                Player h = game.getPlayer(previous);
                setSpeed(p.getStickDx() + h.getStickDx(),
                         p.getStickDy() + h.getStickDy(), 2);
                return;
            }
            // Otherwise the puck snaps to the catch point or the stick and takes its velocity.
            if (caughtBy) {
                moveTo(p.getCatchX(), p.getCatchY());
                setSpeed(p.getCatchDx(), p.getCatchDy(), 1);
            } else {
                moveTo(p.getStickX(), p.getStickY());
                setSpeed(p.getStickDx(), p.getStickDy(), 1);
            }
            if (p.isShooting()) {
                // Shot time builds up by dt while the puck is held; once it reaches the shot
                // power, the puck leaves with the shot's heading and speed, and stickiness is
                // cleared.
                p.setShotTime(p.getShotTime() + dt);
                if (p.getShotTime() >= p.getShotPower()) {
                    heading = p.getShotHeading();
                    speed = p.getShotSpeed();
                    p.setShooting(false);
                    p.setShotTime(0);
                    p.setStickSticky(false);
                }
            }
        } else {
            // Stickiness is tried, and dropped again if turning it on alone would make this player
            // hold or catch the puck.
            if (!p.getStickSticky()) {
                p.setStickSticky(true);
                heldBy = p.hasPuck(this);
                caughtBy = p.caughtPuck(this);
                if (heldBy || caughtBy) {
                    p.setStickSticky(false);
                }
            }
            p.setShotTime(0);
            p.setShooting(false);
        }
    }

    private static Stroke STROKE = new BasicStroke();

    public void paint(Graphics2D g) {
        super.paint(g);
        g.translate(getX(), getY());
        g.setStroke(STROKE);
        g.draw(shape);
        g.translate(-getX(), -getY());
        if (Settings.getTechnical() && Settings.getDebug()) {
            g.draw(Util.circle(cx, cy, 105));
            // The radius is (3000 - elapsed) * 0.035: 105 at a fresh anchor, 52.5 after 1500, and
            // 0 when puckInactive would fire.
            g.draw(Util.circle(cx, cy, ((3000 - (game == null ? 0 : game.getTime())) + ct) * 3 * 35.0 / 3000.0));
        }
    }

    public void paintReplay(Graphics2D g) {
        g.translate(getX(), getY());
        g.setStroke(STROKE);
        g.setColor(Color.YELLOW);
        // Scaling by 2 and then 0.5 restores the transform.
        g.scale(2, 2);
        g.draw(shape);
        g.scale(0.5, 0.5);
        g.translate(-getX(), -getY());
    }

    static private Color MARK_COLOR = new Color(0.5f, 0.7f, 1, 0.6f);

    public void paintMark(Graphics2D g) {
        paint(g);
        g.translate(x, y);
        double scale = 8;
        g.scale(scale, scale);
        g.setColor(MARK_COLOR);
        g.fill(shape);
        // Undoes the scale of 8 before translating back.
        g.scale(1/scale, 1/scale);
        g.translate(-x, -y);
    }
}
