/*
 * Models a skater as a physical ice object that a controller steers by setting targets for speed,
 * heading, turn speed, stick angle and stick reach. Each step first runs the inherited motion,
 * then shortens the stick so its end stays inside the rink and out of both goals, then moves each
 * actual value toward its target at a capped rate. The stick end's position and estimated velocity
 * feed the puck test in hasPuck. That test only succeeds while stickSticky holds, and heavy
 * bounces, heavy collisions or a fast-shrinking stick clear the flag. Shot state set by shoot
 * swings the drawn stick in paintStick, and all drawing uses transient shapes built in
 * transientInit.
 */
package hockey.model;

import hockey.Settings;
import hockey.Util;
import hockey.display.Text;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/** Class to represent the player model. */

public class Player extends IceObject {
    // constants describing the player
    public final static double RADIUS = 35;
    public final static double MASS = 75;
    /**
     * Per-second cap on speed change; step scales it by dt, so with dt 0.01 speed moves by at most
     * 4.44.
     */
    public final static double ACCELERATION = 444;
    /**
     * Caps how fast heading itself follows targetHeading, in degrees per second, independently of
     * the angular value computed in step.
     */
    public final static double BALANCING_TURN_SPEED = 90;
    public final static double ANGULAR_ACCELERATION = 720;
    public final static double MAX_ANGULAR = 360;
    /**
     * Stick rotation and reach rates, applied per dt in step and used unscaled as rate estimates
     * in getStickDx/getStickDy.
     */
    public final static double STICK_TURN_SPEED = 450;
    public final static double STICK_SPEED = 144;

    /**
     * Kept in 0..99 by setNumber; the initial -1 becomes 99 when transientInit calls setNumber
     * before any number is assigned.
     */
    protected int number = -1;          // uniform number
    protected String name = "loading.."; // player name

    // state
    protected boolean side;     // false=left, true=right
    /**
     * Overwritten from targetTurnSpeed each step and used as the cap on the desired angular speed.
     */
    protected double turnSpeed; // speed in degrees/s

    // stick & glove
    protected double stickAngle; // angle from body heading
    /**
     * Shrunk by 1% steps in step and collision when the stick end is blocked; reaching the body
     * radius drops the stick.
     */
    protected double stickR; // distance from the player's center to the stick end
    /**
     * Gates hasPuck; cleared by heavy impacts or a fast-shrinking stick, and set again only by
     * faceOff or the setter.
     */
    protected boolean stickSticky; // true if stick has the puck attached to it
    /**
     * Multiplies stick angles so a left-handed player's stick mirrors to the other side of the
     * heading.
     */
    protected int rightHanded; // +1: right handed, -1: left handed

    // random stuff
    protected double totDimp;

    // targets and control
    protected double targetSpeed;
    protected double targetHeading;
    protected double targetTurnSpeed; // this is the balancing turn speed
    protected double targetStickAngle;
    protected double targetStickR;
    // shooting (also handled through targets)
    protected boolean shooting;
    protected double shotHeading; // target heading at start
    protected double shotSpeed; // target speed at start
    protected double shotPower;
    protected double shotTime;
    // skating animation
    protected double phase = Math.random()*Math.PI;
    // for debugging, display this message
    protected String message;

    // constructor
    public Player(Team team) {
        super(RADIUS, MASS);
        side = team.getSide();
        rightHanded = 1;
        totDimp = 0;
        // faceOff needs side already set, because the starting heading is chosen from it.
        faceOff(0,0);
    }

    /**
     * Copies control targets, shot state and debug point, but not position, speed or actual stick
     * values, and not shotTime.
     */
    public void copyTargetFrom(Player p) {
        // go to this players target at this time
        targetSpeed = p.targetSpeed;
        targetHeading = p.targetHeading;
        targetTurnSpeed = p.targetTurnSpeed;
        targetStickAngle = p.targetStickAngle;
        targetStickR = p.targetStickR;
        shooting = p.shooting;
        shotHeading = p.shotHeading;
        shotSpeed = p.shotSpeed;
        shotPower = p.shotPower;
        message = p.message;
        // also copy debug point info
        debugPointX = p.debugPointX;
        debugPointY = p.debugPointY;
        debugPointColor = p.debugPointColor;
        debugPointVisible = p.debugPointVisible;
    }

    // put player on the ice at a face-off position
    public void faceOff(double offenseX, double offenseY) {
        moveTo(offenseX, offenseY);
        // Right-side players start facing 180 degrees and left-side players 0, each toward the
        // other half.
        heading = targetHeading = (side?180:0);
        turnSpeed = 0;
        sideSpeed = 0;
        targetSpeed = 0;
        speed = 0;
        targetStickAngle = 69;
        stickAngle = 69;
        // Reach starts 25 beyond the body radius, which for a radius of 35 is 60, inside the
        // 40..70 range that PlayerImpl.moveStick allows.
        stickR = targetStickR = r+25;
        stickSticky = true;
    }

    // getters
    public double getUnfairness() { return totDimp; }

    public int getNumber() { return number; }
    public String getName() { return name; }
    public boolean getSide() { return side; }
    public double getStickAngle() { return stickAngle; }
    public double getStickR() { return stickR; }
    public boolean getStickSticky() { return stickSticky; }
    public double getTurnSpeed() { return turnSpeed; }

    public double getTargetSpeed() { return targetSpeed; }
    public double getTargetHeading() { return targetHeading; }
    public double getTargetTurnSpeed() { return targetTurnSpeed; }
    public double getTargetStickAngle() { return targetStickAngle; }
    public double getTargetStickR() { return targetStickR; }

    public boolean leftHanded() { return rightHanded==-1; }

    public boolean isShooting() { return shooting; }
    public double getShotHeading() { return shotHeading; }
    public double getShotSpeed() { return shotSpeed; }
    public double getShotPower() { return shotPower; }
    public double getShotTime() { return shotTime; }
    public double getPhase() { return phase; }
    public String getMessage() { return message; }

    // setters
    public void setNumber(int number) {
        // Out-of-range values wrap by adding 100 modulo 100 until they fit, so 250 gives 50 and
        // -250 gives -150, then -50, then 50. numberText must already exist, so this can only run
        // after transientInit.
        this.number = number;
        // correct number if it is not between 0 and 99
        while ((this.number<0)||(this.number>99))
            this.number = (this.number + 100)%100;
        numberText.setText(""+this.number);
    }
    public void setName(String name) { this.name = name; }
    public void setStickAngle(double stickAngle) { this.stickAngle = stickAngle; }
    public void setStickR(double stickR) { this.stickR = stickR; }
    public void setStickSticky(boolean stickSticky) { this.stickSticky = stickSticky; }
    public void setTurnSpeed(double turnSpeed) { this.turnSpeed = turnSpeed; }

    public void setTargetSpeed(double targetSpeed) { this.targetSpeed = targetSpeed; }
    public void setTargetHeading(double targetHeading) { this.targetHeading = targetHeading; }
    public void setTargetTurnSpeed(double targetTurnSpeed) { this.targetTurnSpeed = targetTurnSpeed; }
    public void setTargetStickAngle(double targetStickAngle) { this.targetStickAngle = targetStickAngle; }
    public void setTargetStickR(double targetStickR) { this.targetStickR = targetStickR; }

    public void setLeftHanded(boolean leftHanded) { rightHanded = (leftHanded?-1:1); }

    // shooting sets shotHeading, shotSpeed and shotPower
    public void shoot(double shotHeading, double shotSpeed) {
        // shotPower is the size of the change from the current velocity vector to the requested
        // shot vector, divided by 15000; a standing player shooting at 3000 gets 0.2. shotTime is
        // not reset here.
        shooting = true;
        this.shotHeading = shotHeading;
        this.shotSpeed = shotSpeed;
        shotPower = Util.dist(
         speed*Util.cosd(heading) - this.shotSpeed*Util.cosd(this.shotHeading),
         speed*Util.sind(heading) - this.shotSpeed*Util.sind(this.shotHeading))
         /15000.0;
    }
    public void setShooting(boolean shooting) { this.shooting = shooting; }
    public void setShotHeading(double shotHeading) { this.shotHeading = shotHeading; }
    public void setShotSpeed(double shotSpeed) { this.shotSpeed = shotSpeed; }
    public void setShotPower(double shotPower) { this.shotPower = shotPower; }
    public void setShotTime(double shotTime) { this.shotTime = shotTime; }
    public void setPhase(double phase) { this.phase = phase; }
    public void setMessage(String message) { this.message = message; }

    /**
     * Heading plus the handed stick angle; at heading 90 a left-handed stick at 30 points at 60.
     */
    public double getStickAbsoluteAngle() {
        return heading + rightHanded*stickAngle;
    }

    // stick end (catch point really)
    public double getStickX() { return x + stickR*Util.cosd(getStickAbsoluteAngle()); }
    public double getStickY() { return y + stickR*Util.sind(getStickAbsoluteAngle()); }
    /**
     * The catch point is the stick end itself.
     */
    public double getCatchX() { return getStickX(); }
    public double getCatchY() { return getStickY(); }
    /**
     * Stick end x velocity is body velocity plus the reach change rate along the stick, plus the
     * tangential part from body angular speed and stick turn rate times the reach in radians. The
     * stick rates are the remaining target error capped at STICK_SPEED and STICK_TURN_SPEED, used
     * as per-second estimates.
     */
    public double getStickDx() {
        return speed*Util.cosd(heading) +
        Util.clampAbs(targetStickR-stickR, STICK_SPEED)*Util.cosd(getStickAbsoluteAngle()) -
        stickR*Util.rad(angular + Util.clampAbs((targetStickAngle-stickAngle)*rightHanded,STICK_TURN_SPEED))*
            Util.sind(getStickAbsoluteAngle());
    }
    /**
     * Same sum for y; the tangential term changes sign because it follows the perpendicular of the
     * stick direction.
     */
    public double getStickDy() {
        return speed*Util.sind(heading) +
        Util.clampAbs(targetStickR-stickR, STICK_SPEED)*Util.sind(getStickAbsoluteAngle()) +
        stickR*Util.rad(angular + Util.clampAbs((targetStickAngle-stickAngle)*rightHanded,STICK_TURN_SPEED))*
            Util.cosd(getStickAbsoluteAngle());
    }
    public double getCatchDx() { return getStickDx(); }
    public double getCatchDy() { return getStickDy(); }

    // test for puck collision
    public boolean hasPuck(Puck puck) {
        // Passes the handed stick angle, which the overload adds directly to heading.
        return hasPuck(puck, rightHanded*stickAngle, stickR);
    }
    /**
     * Always reports no catch in this class.
     */
    public boolean caughtPuck(Puck puck) {
        // should the player attach the puck to the stick
        return false;
    }
    /**
     * Tests a blade point 9 units sideways from the stick line at the given reach. The puck counts
     * as held if a collision with combined radius puck radius plus 10 is predicted from relative
     * velocities within a window from just before now to 1/150 ahead, or if the puck is already
     * within 10 of that point.
     */
    public boolean hasPuck(Puck puck, double stickAngle, double stickR) {
        // stick does not have puck
        if (!stickSticky) return false;
        double angle = Util.rad(heading+stickAngle);
        double hx = x + Math.cos(angle)*stickR - Math.sin(angle)*9;
        double hy = y + Math.sin(angle)*stickR + Math.cos(angle)*9;
        // puck has collided with stick
        double dt = Util.collisionTime(puck.getX()-hx, puck.getY()-hy, puck.getR()+10,
         puck.getDx(1)-getStickDx(), puck.getDy(1)-getStickDy());
        if ((dt>-0.001) && (dt<1./150.)) return true;
        return (puck.getDist(hx, hy) < 10);
    }

    /**
     * Shared outlines for step's stick-end tests: the stick end must stay inside the rink outline
     * and outside both goal outlines.
     */
    protected static Outline stickRink = Rink.getOutline(1.0);
    protected static Outline stickGoalA = Goal.getOutline(false, 5.0);
    protected static Outline stickGoalB = Goal.getOutline(true, 5.0);

    // difference from object
    @Override
    protected void simulationShape() {
        // Keeps the base setup, then replaces friction, side friction and bounce with player
        // values.
        super.simulationShape();
        // for players exact physics are not that crucial
        friction = 0.01;
        sideFriction = 0.9;
        bounceFactor = 0.1;
    }

    // skater has dropped the stick if bounces too much
    @Override
    protected void bouncing(double speedIncrement) {
        // Same drop threshold as in colliding: with mass 75 an increment above 13875 loses the
        // stick.
        if (speedIncrement > mass * 185)
            stickSticky = false;
    }

    // step should move body and stick
    @Override
    public void step(double dt) {
        // Order matters: the inherited move comes first, so the stick check below uses the new
        // position.
        super.step(dt);
        // reduce stick length in case it leaves the rink or enters a goal
        double oldStickR = stickR;
        // Each pass cuts the reach by 1% until the end is legal or the reach is no longer above
        // the body radius. Afterwards the stick drops if the reach reached the body, or if it
        // shrank faster than 50 per second, e.g. more than 0.5 in a 0.01 step.
        while (((!stickRink.contains(getStickX(), getStickY())) ||
         (stickGoalA.contains(getStickX(), getStickY())) ||
         (stickGoalB.contains(getStickX(), getStickY())))
         && (stickR > r)) stickR *= 0.99;
        // drop stick if hit something heavily or stretched stick too much
        if ((stickR <= r) || ((oldStickR-stickR)/dt > 50))
            stickSticky = false;
        // compute angular acceleration and heading
        turnSpeed = targetTurnSpeed;
        double errorAngle = Util.dangle(targetHeading, heading);
        // Square-root profile gives the angular speed that can still brake over the remaining
        // error; an error of 90 gives sqrt(2*720*90/7), about 136 degrees per second.
        double desiredAngular = Util.sign(errorAngle) *
         Math.sqrt(2*ANGULAR_ACCELERATION*Math.abs(errorAngle)/7);
        // faster overshoot correction
        desiredAngular = Util.clampAbs(desiredAngular, turnSpeed);
        // Angular changes by at most 720*dt per step and is then capped at 360 in either
        // direction.
        double deltaAngular = Util.clampAbs(desiredAngular - angular,
         ANGULAR_ACCELERATION*dt);
        angular = Util.clampAbs(angular + deltaAngular, MAX_ANGULAR);
        // now compute heading
        heading += Util.clampAbs(errorAngle, BALANCING_TURN_SPEED*dt);
        // skating acceleration and speed
        double deltaSpeed = (targetSpeed - speed);
        // Same capping pattern for speed, stick angle and reach: each moves toward its target by
        // at most its rate times dt.
        deltaSpeed = Util.clampAbs(deltaSpeed, ACCELERATION*dt);
        speed += deltaSpeed;
        // stick control
        double deltaStickAngle = (targetStickAngle - stickAngle);
        deltaStickAngle = Util.clampAbs(deltaStickAngle, STICK_TURN_SPEED*dt);
        stickAngle += deltaStickAngle;
        double deltaStickR = (targetStickR - stickR);
        deltaStickR = Util.clampAbs(deltaStickR, STICK_SPEED*dt);
        stickR += deltaStickR;
        // phase of animation
        phase += Math.abs(speed)/300*dt;
    }
    
    // stop and recede into the net
    @Override
    protected void goalCage(boolean oppose) {
        // Pins x at the goal position and halves speed, reversing it when oppose is true.
        x = Goal.getX(oppose);
        setSpeed(speed/2*(oppose?-1:1), 0, 1);
    }
    
    // accumulate unfairness value
    @Override
    protected void colliding(IceObject that, double speedIncrement) {
        // Only player-on-player impacts add to the unfairness total; goalkeeper contacts never
        // drop the stick.
        if (that instanceof Player)
            totDimp += speedIncrement;
        // hitting anything but a goalkeeper heavily drops the stick
        if ((!(that instanceof GoalKeeper)) && (speedIncrement > mass * 185))
            stickSticky = false;
    }

    /**
     * After the base collision, shortens this stick while its end lies inside the other player's
     * circle, using the same drop rule as step.
     */
    void collision(Player p, double dt) {
        super.collision(p, dt);
        // stick length reduction
        double oldStickR = stickR;
        while ((Util.dist(getStickX()-p.x, getStickY()-p.y)  < p.r)
         && (stickR > r)) stickR *= 0.99;
        // drop stick if hit something heavily or stretched stick too much
        if ((stickR <= r) || ((oldStickR-stickR)/dt > 50))
            stickSticky = false;
    }

    protected static Stroke STICK_STROKE = new BasicStroke(4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    protected static Stroke BODY_STROKE = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    /**
     * Left null if building the font throws InternalError; Text then receives null.
     */
    protected static Font FONT;
    static {
        FONT = null;
        try {
            FONT = new Font("SansSerif", Font.BOLD, 48);
        } catch (InternalError e) {}
    }

    // transient display
    protected transient Text numberText;
    /**
     * One reusable line used for both skate strokes and the stick.
     */
    protected transient Line2D stick;
    protected transient Shape body;
    protected transient Shape head;
    @Override
    protected void transientInit() {
        super.transientInit();
        numberText = new Text(FONT);
        setNumber(number);
        stick = new Line2D.Double();
        bodyShape();
        // Helmet is a 220-degree chord arc that paint shifts 10 units forward.
        head = new Arc2D.Double(-10, -20, 40, 40, 70, 220, Arc2D.CHORD);
    }
    @Override
    protected void bodyShape() {
        super.bodyShape();
        // In body coordinates x points forward, so the body is 10 narrower along the heading and 6
        // wider across it than the collision circle.
        body = new Ellipse2D.Double(-r+5, -r-3, 2*r-10, 2*r+6);
    }

    // shot stick angle depends on shot power and time
    private double shotStickAngle() {
        // The swing peaks at shotPower*40 degrees when shotTime/shotPower reaches 0.8 and falls
        // back to zero at 1.0. The 0.001 keeps zero power finite. With power 0.2 the peak is 8
        // degrees, and a shotTime of 0.08 gives about 4.
        double shotAngle = shotPower*40;
        double shotPos = shotTime/(shotPower+0.001);
        double pcxPos = 0.80;
        if (shotPos < pcxPos)
            return shotAngle * shotPos/pcxPos;
        else
            return shotAngle * (1-(shotPos-pcxPos)/(1-pcxPos));
    }

    // debugging point
    private int debugPointX = 0;
    private int debugPointY = 0;
    private Color debugPointColor = Color.BLACK;
    private boolean debugPointVisible = false;
    public void setDebugPoint(int x, int y, Color color) {
        debugPointX = x;
        debugPointY = y;
        debugPointColor = color;
    }
    public void showDebugPoint(boolean visible) {
        debugPointVisible = visible;
    }

    /**
     * Draws up to three layers chosen by Settings: a technical fill, the real figure in body
     * coordinates, and technical and debug overlays. The body transform is undone in reverse order
     * so the caller's transform is restored.
     */
    public void paint(Graphics2D g2d, Team team) {
        if (Settings.getTechnical()) {
            g2d.setColor(team.getColor());
            g2d.fill(Util.circle(x, y, r));
        }
        if (Settings.getReal()) {
            // all drawing transformed into body coordinates
            g2d.translate(x, y);
            g2d.rotate(Util.rad(heading));
            // skating animation
            g2d.setColor(Color.BLACK);
            g2d.setStroke(STICK_STROKE);
            // Skates are two strokes at y=10 and y=-10, slid in opposite directions by cos(phase)
            // to animate skating.
            stick.setLine(Math.cos(phase)*-10-r*0.7, 10, Math.cos(phase)*-10+r*0.7, 10);
            g2d.draw(stick);
            stick.setLine(Math.cos(phase)*10-r*0.7, -10, Math.cos(phase)*10+r*0.7, -10);
            g2d.draw(stick);
            // body
            g2d.setColor(team.getColor());
            g2d.fill(body);
            g2d.setColor(Color.BLACK);
            g2d.setStroke(BODY_STROKE);
            g2d.draw(body);
            // stick
            paintStick(g2d);
            // glove
            paintGlove(g2d,team);
            // head and helmet
            double headAngle = Util.rad(Util.clamp(-45.0, Util.dangle(targetHeading, heading), 45.0));
            // Head turns toward the target heading, limited to 45 degrees either side.
            g2d.translate(10,0);
            g2d.rotate(headAngle);
            g2d.setColor(team.getColor2());
            g2d.fill(head);
            g2d.setColor(Color.BLACK);
            g2d.setStroke(BODY_STROKE);
            g2d.draw(head);
            g2d.rotate(-headAngle);
            g2d.translate(-10,0);
            // number
            g2d.setColor(Color.BLACK);
            // The number is turned a quarter turn and squashed to half height; the scale and
            // rotation below undo this together with the heading rotation.
            g2d.rotate(Math.PI/2);
            g2d.scale(1, 0.5);
            if (Settings.getShowNumbers()) {
                // Black team colour gets white digits so the number stays readable.
                if (PlayerSetup.colorsEqual(Color.BLACK, team.getColor()))
                    g2d.setColor(Color.WHITE);
                numberText.draw(g2d, 0, 37, 0);
                g2d.setColor(Color.BLACK);
            }
            g2d.scale(1, 2);
            g2d.rotate(-Math.PI/2-Util.rad(heading));
            g2d.translate(-x, -y);
        }
        // Outline circle plus a line to the stick end, drawn in rink coordinates after the
        // transform is undone.
        if (Settings.getTechnical()) {
            g2d.setStroke(BODY_STROKE);
            g2d.setColor(Color.BLACK);
            g2d.draw(Util.circle(x, y, r));
            g2d.draw(Util.line(x, y, getStickX(), getStickY()));
        }
        if (Settings.getPlayerDebug() && (debugPointVisible)) {
            g2d.setColor(debugPointColor);
            g2d.draw(Util.line(x, y, debugPointX, debugPointY));
            g2d.fill(Util.circle(debugPointX , debugPointY, 2));
            g2d.setColor(Color.BLACK);
        }
    }

    // draw stick
    protected void paintStick(Graphics2D g2d) {
        g2d.setColor(Color.BLACK);
        g2d.setStroke(STICK_STROKE);
        // Adds the shot swing to the stick angle and mirrors both by handedness. The line runs
        // from near the body edge to 3 past the reach, offset 6.75 sideways.
        double stickAbsAngle = Util.rad(rightHanded * (this.stickAngle + shotStickAngle()));
        stick.setLine(
         rightHanded * Math.sin(stickAbsAngle) * r*0.6, -rightHanded * Math.cos(stickAbsAngle) * r*0.9,
         Math.cos(stickAbsAngle)*(stickR+3) - rightHanded * Math.sin(stickAbsAngle)*6.75,
         Math.sin(stickAbsAngle)*(stickR+3) + rightHanded * Math.cos(stickAbsAngle)*6.75
        );
        g2d.draw(stick);
    }

    /**
     * Empty here; subclasses may override it to draw a glove.
     */
    protected void paintGlove(Graphics2D g2d, Team team) {
        // draw nothing
    }

}
