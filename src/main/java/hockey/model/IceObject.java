package hockey.model;

import hockey.Util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.io.Serializable;

/**
 * Moving body on the ice. Speeds are in the body frame: speed along heading, sideSpeed to its
 * left. Physics settings and outlines are transient and rebuilt by transientInit.
 */
public class IceObject implements Cloneable, Serializable
{
	IceObject(double r, double m)
	{
		this(r,m,0,0);
	}
	
	IceObject(double r, double m, double posx, double posy)
	{
		setR(r);
		mass = m;
		x = posx;
		y = posy;
		heading = Math.random()*360;
		sideSpeed = speed = angular = 0;
		transientInit();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	/**
	 * Transient fields are not serialized, so the outlines and shape must be rebuilt before the
	 * object is used again.
	 */
	protected Object readResolve()
	{
		transientInit();
		return this;
	}
	
	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}
	
	public double getR()
	{
		return r;
	}

	public double getHeading()
	{
		return heading;
	}
	
	public double getSpeed()
	{
		return speed;
	}

	public double getSideSpeed()
	{
		return sideSpeed;
	}

	public double getAngular()
	{
		return angular;
	}
	
	public double getMass()
	{
		return mass;
	}

	public void setX(double px)
	{
		x = px;
	}

	public void setY(double py)
	{
		y = py;
	}

	public void setR(double s)
	{
		r = s;
		bodyShape();
	}

	public void setHeading(double h)
	{
		heading = h;
	}

	public void setSpeed(double s)
	{
		speed = s;
	}

	public void setSideSpeed(double s)
	{
		sideSpeed = s;
	}

	public void setAngular(double s)
	{
		angular = s;
	}

	public void setMass(double s)
	{
		mass = s;
	}

	public void moveTo(double px, double py)
	{
		setX(px);
		setY(py);
	}

	public void moveRel(double dx, double dy)
	{
		setX(x + dx);
		setY(y + dy);
	}

	/**
	 * World displacement over t. Forward speed follows heading and sideSpeed points 90 degrees to
	 * its left. For example, heading 90, speed 10 and t 1 give dx = 0, dy = 10.
	 */
	public double getDx(double t)
	{
		return Util.cosd(heading) * speed * t -
			Util.sind(heading) * sideSpeed * t;
	}

	public double getDy(double t)
	{
		return Util.sind(heading) * speed * t +
			Util.cosd(heading) * sideSpeed * t;
	}

	public void setSpeed(double dx, double dy, double t)
	{
		// Inverse of getDx/getDy: converts a world displacement over t back into body speeds, so t
		// must be nonzero. angular becomes half the angle from heading to the direction of travel,
		// turning the body toward its motion.
		double c = Util.cosd(heading)/t;
		double s = Util.sind(heading)/t;
		speed =  c*dx + s*dy;
		sideSpeed = c*dy - s*dx;
		angular = 0.5*Util.dangle( Util.datan2(dy,dx) - heading, 0);
	}

	public double getDist(IceObject p)
	{
		return getDist(p.x, p.y);
	}

	public double getDist(double px, double py)
	{
		return Util.dist(px-x, py-y);
	}

	protected void simulationShape()
	{
		friction = 0;
		sideFriction = 1;
		bounceFactor = 1;
		glideFactor = 0.7;
		airResistance = 0.1;
		// Outlines are fetched with r or values derived from it, so they depend on the radius at
		// the time this runs.
		rink = Rink.getOutline(r);
		goalA = Goal.getOutline(false,r);
		goalB = Goal.getOutline(true,r);
		midgoalA = Goal.getOutline(false,-1);
		midgoalB = Goal.getOutline(true,-1);
		ingoalA = Goal.getOutline(false,-r-1);
		ingoalB = Goal.getOutline(true,-r-1);
	}

	protected void bouncing(double impulse)
	{
	}

	protected boolean bounce(Outline o, boolean high, double fact, double fric, double t)
	{
		// With high set, a bounce happens when the centre leaves the outline, as for the rink.
		// Otherwise it happens when the centre enters it, as for the goal.
		if (o.contains(x,y) ^ high)
		{
			/* A unit vector perpendicular to the outline */
			double nx = o.getNormalX(x,y);
			double dx = getDx(t);
			double ny = o.getNormalY(x,y);
			double dy = getDy(t);
			double oldSpeed = nx * dx + ny * dy;

			/* Step back one interval */
			moveRel(-dx,-dy);
			
			/* Bounce */
			dx -= (1+fact) * oldSpeed * nx;
			dy -= (1+fact) * oldSpeed * ny;

			/* Add friction */
			double friction = Math.pow( fric,t);

			/* The new speed */
			setSpeed(dx*friction,dy*friction, t);

			/* Simulate this new speed in this interval */
			moveRel( dx*friction, dy*friction);

			/* Push back across the outline */
			int tries = 0;
			int dir = high ? -1 : 1;
			// Pushes the object one unit per try along the normal. After 300 tries it stops and
			// leaves the object where it is.
			while (o.contains(x,y) ^ high)
			{
				moveRel( dir*nx, dir*ny);
				tries++;
				if (tries > 300)
				{
					/* This means that the bounce rule is broken!
					 */
					System.err.println("Really bad bounce!!!");
					break;
				}
			}

			/* Report the impulse */
			bouncing(mass * (1+fact) * oldSpeed / t);

			return true;
		}
		else
		{
			return false;
		}
	}

	void step(double t)
	{
		/* Add friction */
		speed = (Math.max( Math.abs(speed) - friction*G*t, 0) *
			((speed>0)?1:-1)) * (1-airResistance*t);
		sideSpeed = (Math.max( Math.abs(sideSpeed) - sideFriction*G*t, 0) *
			((sideSpeed>0)?1:-1)) * (1-airResistance*t);
		setHeading( Util.dangle( heading + angular * t, 0));

		// Computed before moving. It selects between the in-goal bounce and the outer goal bounce
		// below.
		boolean inGoal = Math.abs(x)*1.1 > Goal.getX(true) &&
			(midgoalA.contains(x,y) || midgoalB.contains(x,y));
		moveRel( getDx(t), getDy(t));
		bounce( rink, true, bounceFactor, glideFactor, t);
		goalBounce(t,inGoal, false);
		goalBounce(t,inGoal, true);
	}

	private void goalBounce(double t, boolean inGoal, boolean side)
	{
		// Returns unless x*1.1 lies on this goal's side of Goal.getX(side). The XOR reverses the
		// test for side true.
		if (x*1.1 > Goal.getX(side) ^ side)
		{
			/* No goal - no bounce */
			return;
		}

		double bcSpeed = 111;
		double glFactor = 0.7;
		if ( inGoal && (x < Goal.getX(side) ^ side))
		{
			if (bounce(side?ingoalB:ingoalA, true, bounceFactor/3, glFactor, t))
			{
				// After an in-goal bounce, forward speed is pulled 30% toward 111 but never
				// raised.
				setSpeed( Math.min( speed, 0.7 * speed + 0.3 * bcSpeed));
			}
		}
		if ((getDx(t) <= 0) ^ side && Goal.inGoalCage(side,r,x,y))
		{
			goalCage(side);
		}
		else if (!inGoal)
		{
			bounce(side?goalB:goalA, false, bounceFactor, glFactor, t);
		}
	}
	
	protected void goalCage(boolean side)
	{
		
	}
	
	protected void colliding(IceObject obj, double impulse)
	{
	}

	void collision(IceObject obj, double t)
	{
		/* Separate overlapping objects */

		double r2 = r + obj.r;
		double dist = getDist(obj);

		if (dist < r2)
		{
			final double aggressiveness = 0.01;

			double dxr = x - obj.x;
			double dyr = y - obj.y;
			// Each object is pushed this fraction of the offset, so they end 1% beyond touching. For
			// example, r2 = 20 and dist 10 give push = 0.51, which yields 20.2 apart.
			double push = (r2*(1+aggressiveness)/Util.dist(dxr,dyr) - 1)/2;
			
			moveRel( dxr * push, dyr * push);

			// A body below mass 1 takes the whole correction itself, and obj stays put.
			if (mass < 1)
			{
				/* this is a speck - move only this */
				moveRel( dxr * push, dyr * push);
			}
			else
			{
				obj.moveRel(-dxr * push, -dyr * push);
			}
		}

		// Uses the distance from before separation. Pairs farther apart than they can close in
		// this step, plus 3, are skipped.
		if (dist > r2 + (speed + obj.speed)*t + 3.0)
		{
			/* Too far apart to interact */
			return;
		}

		final double bcSpeed = 0.3;
		final double glFactor = 0.7;

		/* Relative position and displacements during this step */
		double dxr = x - obj.x;
		double dyr = y - obj.y;
		double dx = getDx(t);
		double odx = obj.getDx(t);
		double dy = getDy(t);
		double ody = obj.getDy(t);

		/* Relative displacement of this against obj */
		double vxr = dx-odx;
		double vyr = dy-ody;

		/* Fraction of the step until the circles touch */
		double time = Util.collisionTime(dxr,dyr,r2,vxr,vyr);
		// Only contacts from the start of this step up to 1.1 steps ahead are resolved.
		if (!(time >= 0 && time < 1.1))
			return;

		double primMass = mass;
		double sekMass = obj.mass;

		/* Center-of-mass velocity */
		double ucX = (dx*primMass + odx*sekMass) / (primMass+sekMass);
		double ucY = (dy*primMass + ody*sekMass) / (primMass+sekMass);

		/* u are the velocity components in the speed frame in which the center
		 * of mass is at rest.
		 */
		double prim_ux = (dx-ucX);
		double sek_ux = (odx-ucX);
		double prim_uy = (dy-ucY);
		double sek_uy = (ody-ucY);

		/* Unit normal between the centers at the moment of contact */
		double bpX = (dxr + time*vxr)/r2;
		double bpY = (dyr + time*vyr)/r2;

		/* ups is velocity along the bounce line (i.e. the normal unit vector)
		 */
		double prim_ups = (prim_ux * bpX + prim_uy * bpY);
		double sek_ups = (sek_ux * bpX + sek_uy * bpY);
		/* then along the tangent unit vector
		 */
		double prim_uats = (prim_ux * bpY - prim_uy * bpX);
		double sek_uats = (sek_ux * bpY - sek_uy * bpX);

		/* duu is the relative velocity along the normal unit vector */
		double duu = sek_ups - prim_ups;
		// The normal relative velocity is split by mass ratio and scaled by bcSpeed 0.3. Equal
		// masses each get 0.15 of duu.
		double prim_ups2 = (sekMass * duu / (primMass + sekMass) * bcSpeed);
		double sek_ups2 = -(primMass * duu / (primMass + sekMass) * bcSpeed);
		/* Tangential components are damped by glFactor */
		double prim_uats2 = prim_uats*glFactor;
		double sek_uats2 = sek_uats*glFactor;

		// Impulses reported to the colliding hooks: the other body's mass times its
		// centre-of-mass-frame speed, over t.
		double prim_sekw = sekMass * Util.dist( sek_ux,sek_uy) / t;
		double sek_primw = primMass * Util.dist( prim_ux,prim_uy) / t;

		// Adding ucX and ucY back returns the new velocities to the world frame before setSpeed
		// converts them.
		prim_ux = ucX + prim_ups2 * bpX + prim_uats2 * bpY;
		prim_uy = ucY + prim_ups2 * bpY - prim_uats2 * bpX;
		sek_ux = ucX + sek_ups2 * bpX + sek_uats2 * bpY;
		sek_uy = ucY + sek_ups2 * bpY - sek_uats2 * bpX;

		setSpeed( prim_ux, prim_uy, t);
		obj.setSpeed( sek_ux, sek_uy, t);

		colliding(obj,prim_sekw);
		obj.colliding(this,sek_primw);
	}
	
	protected transient double friction;
	// Friction for sideways motion
	protected transient double sideFriction;
	// Fraction of speed lost to air per second
	protected transient double airResistance;
	protected transient double bounceFactor;
	protected transient double glideFactor;
	
	protected transient Outline rink;
	protected transient Outline goalA, goalB;
	protected transient Outline midgoalA, midgoalB;
	protected transient Outline ingoalA, ingoalB;

	protected transient Shape shape;

	protected void transientInit()
	{
		simulationShape();
		bodyShape();
	}

	protected void bodyShape()
	{
		shape = new Ellipse2D.Double(-r,-r,2*r,2*r);
	}

	public void paint(Graphics2D g)
	{
		g.setColor( Color.BLACK);
		g.translate( x, y );
		g.fill( shape );
		g.translate( -x, -y );
	}
	
	/** Center coordinates */
	protected double x, y;
	
	/** Body radius */
	protected double r;

	/** Body's direction forward */
	protected double heading;

	/** Forward speed */
	protected double speed;

	/** Sideways (glide) speed */
	protected double sideSpeed;
	
	/** Angular velocity */
	protected double angular;
	
	/** Mass */
	protected double mass;

	public static final double G = 981.0;
}
