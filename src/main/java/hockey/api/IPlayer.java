package hockey.api;

/**
 * A player as every team sees it. Indices 0-5 are the own team and 6-11 the opponents, with the
 * goalkeepers at 0 and 6.
 */
public interface IPlayer
	extends IObject
{
	/**
	 * The stick is given as angle and radius, as moveStick takes them, and as a point.
	 */
	public int getStickAngle();
	public int getStickR();
	public int getStickX();
	public int getStickY();
	public IObject getStick();
	public boolean hasPuck();
	public boolean isOpponent();
	public boolean isLeftHanded();
	public int getIndex();
}
