package hockey.api;

/**
 * Something on the ice, seen from the own side: the own goal is at x = -2600, the other at
 * x = +2600. Headings are in degrees.
 */
public interface IObject
{
	public int getX();
	public int getY();
	/**
	 * In degrees, as turn and shoot in IPlayerControl take them.
	 */
	public int getHeading();
	public int getSpeed();
}
