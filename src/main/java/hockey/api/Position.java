/*
 * Holds a position, heading and speed that are fixed when it is built, with no setters; each
 * getter returns the value passed to the constructor, so it can serve as an IObject wherever a
 * fixed point is needed.
 */
package hockey.api;

/**
 * A fixed position, heading and speed.
 */
public class Position
	implements IObject
{
	public Position( int x, int y, int heading, int speed)
	{
		this.x = x;
		this.y = y;
		this.heading = heading;
		this.speed = speed;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getHeading()
	{
		return heading;
	}

	public int getSpeed()
	{
		return speed;
	}

	private int x, y, heading, speed;
}
