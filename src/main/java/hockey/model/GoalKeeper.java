package hockey.model;

import hockey.Settings;
import hockey.Util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/**
 * Player with a larger radius and mass that can also catch the puck at its glove and counts shots
 * aimed at it.
 */
public class GoalKeeper extends Player
{
	/**
	 * Constructs a GoalKeeper for team t.
	 */
	public GoalKeeper(Team t)
	{
		super(t);
		setR(RADIUS);
		setMass(MASS);
		shots = 0;
	}
	public static final double RADIUS = 40.0;
	public static final double MASS   = 150.0;

	/**
	 * Copies the "target" fields of p.
	 * Extends Player.copyTargetFrom(Player).
	 */
	public void copyTargetFrom(GoalKeeper p)
	{
		super.copyTargetFrom(p);
		targetSideSpeed = p.targetSideSpeed;
	}

	/**
	 * Face off - See Player.faceOff(double,double)
	 */
	public void faceOff(double angle, double dist)
	{
		super.faceOff(angle, dist);
		targetSideSpeed = sideSpeed;
	}
	
	/**
	 * Returns the target side speed of this Player.
	 */
	public double getTargetSideSpeed()
	{
		return targetSideSpeed;
	}
	/**
	 * Sets the desired sideways (glide) speed of this Player.
	 * Note: This method does not set sideSpeed directly!
	 */
	public void setTargetSideSpeed(double tss)
	{
		targetSideSpeed = tss;
	}

	public static final double GLOVE_ANGLE = -60;
	public static final double GLOVE_R = RADIUS + GoalKeeper.FINGER;

	public double getGloveAbsoluteAngle()
	{
		// The glove offset is scaled by rightHanded, so flipping its sign mirrors the glove to the
		// other side of the heading.
		return heading + GLOVE_ANGLE * rightHanded;
	}
	
	public double getGloveX()
	{
		return x + GLOVE_R * Util.cosd(getGloveAbsoluteAngle());
	}
	public double getGloveY()
	{
		return y + GLOVE_R * Util.sind(getGloveAbsoluteAngle());
	}
	
	public double getCatchX()
	{
		return getGloveX();
	}
	
	public double getCatchY()
	{
		return getGloveY();
	}
	
	public double getCatchDx()
	{
		// Catch point velocity is the body's forward velocity plus the glove's turning velocity,
		// GLOVE_R times angular in radians, perpendicular to the glove direction.
		return speed * Util.cosd(heading) - GLOVE_R * Util.rad(angular) *
			Util.sind(getGloveAbsoluteAngle());
	}
	
	public double getCatchDy()
	{
		return speed * Util.sind(heading) + GLOVE_R * Util.rad(angular) *
			Util.cosd(getGloveAbsoluteAngle());
	}
	
	/**
	 * Returns the number of shots counted at this GoalKeeper.
	 */
	public int getShots()
	{
		return shots;
	}
	
	/**
	 * Also counts as holding the puck while it is caught in the glove.
	 */
	public boolean hasPuck(Puck p)
	{
		return super.hasPuck(p) || caughtPuck(p);
	}
	
	private static final double CATCH_FINGERS = 4;
	
	public boolean caughtPuck(Puck p)
	{
		// Catching works only while stickSticky is set.
		if (!stickSticky)
			return false;
		double dx = p.getX() - getCatchX();
		double dy = p.getY() - getCatchY();
		// The time is in the units of the per-unit displacements from getDx(1), so the catch
		// window ends at 1/150 of that unit.
		double time = Util.collisionTime(dx, dy, 15.75,
			p.getDx(1) - getCatchDx(), p.getDy(1) - getCatchDy());
		/* Catch if the puck reaches the glove within about one step */
		if ((time > -0.001) && (time < 1.0/150))
			return true;
		// A puck already within 15.75 of the catch point is caught whatever its motion.
		return Util.dist(dx, dy) < 15.75;
	}

	protected void simulationShape()
	{
		super.simulationShape();
		// Sideways motion decays with the same friction as forward motion, not the base default of
		// 1.
		sideFriction = friction;
	}
	
	public static final double MAX_SIDE_SPEED = 333.0;
	
	private int lastShotTime = 0;
	/**
	 * Counts a shot at this GoalKeeper, unless it is too close to the last one.
	 */
	public void shotAt(int gameTime)
	{
		// Shots less than 250 apart are merged. Because lastShotTime starts at 0, shots before
		// time 250 are never counted.
		if (gameTime - lastShotTime < 250)
			return; /* too close to last shot - ignore */
		shots++;
		lastShotTime = gameTime;
	}
	
	public static final double GLOVE_TURN_SPEED = 450.0;
	public static final double GLOVE_SPEED = 277.0;
	
	/**
	 * Ignores bounces.
	 */
	public void bouncing(double impulse)
	{
	}

	/**
	 * A step of a simulation.
	 * Extends Player.step(double).
	 */
	public void step(double t)
	{
		super.step(t);
		// super.step applies friction first. Side speed then moves toward its target by at most
		// 444 per unit time, for example 4.44 when t = 0.01, and is capped at MAX_SIDE_SPEED.
		final double delta = Util.clampAbs( targetSideSpeed - sideSpeed, 444.0*t);
		sideSpeed = Util.clampAbs( sideSpeed + delta, MAX_SIDE_SPEED);
	}
	
	private Shape gloveShape()
	{
		GeneralPath trap = new GeneralPath();
		// Four open half-circle fingers of radius FINGER, centred at y = 2F, 0, -2F and -4F. A
		// half-ellipse palm spanning y from -5F to 5F closes the shape.
		for(int n=-1; n<=2; ++n)
			trap.append( Util.arc( 0, -n*2*FINGER, FINGER, -90, 180, Arc2D.OPEN), true);
		
		trap.append( new Arc2D.Double(-FINGER*2, -FINGER*5, FINGER*4, FINGER*10,
			90, 180, Arc2D.OPEN), true);
		
		trap.closePath();
		
		return trap;
	}
	
	/**
	 * Not serialized; transientInit rebuilds it, and IceObject calls that after construction and
	 * deserialization.
	 */
	protected transient Shape glove;
	
	/**
	 * Initializes transient variables and fields.
	 * Extends Player.transientInit().
	 */
	protected void transientInit()
	{
		super.transientInit();
		glove = gloveShape();
	}
	
	/**
	 * Paints this GoalKeeper.
	 * Extends Player.paint(Graphics2D, team).
	 */
	public void paint(Graphics2D g, Team team)
	{
		super.paint(g, team);
		if (Settings.getTechnical())
			g.draw( Util.circle(getCatchX(),getCatchY(),12));
	}
	
	/**
	 * Paints the glove.
	 * OVERRIDES Player.paintGlove(Graphics2D, team).
	 */
	protected void paintGlove(Graphics2D graphics, Team team)
	{
		double angle = Util.rad(rightHanded * GLOVE_ANGLE);
		double dx = Math.cos(angle) * GLOVE_R;
		double dy = Math.sin(angle) * GLOVE_R;
		graphics.translate(dx, dy);
		// The glove is flipped by rightHanded and the flip is undone afterwards, so rightHanded
		// must be nonzero. Both translations are undone, which leaves the caller's transform
		// unchanged.
		graphics.scale( 1, rightHanded);
		graphics.setColor( team.getColor());
		graphics.fill( glove);
		graphics.setColor( Color.BLACK);
		graphics.setStroke( BODY_STROKE);
		graphics.draw( glove);
		graphics.scale( 1, 1f/rightHanded);
		graphics.translate(-dx, -dy);
	}

	protected double targetSideSpeed;
	protected int shots;

	protected static final double FINGER = 3;
}
