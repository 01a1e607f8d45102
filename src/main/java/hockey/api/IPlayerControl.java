package hockey.api;

import java.awt.Color;

/**
 * What a player may do. Headings and coordinates are in the own side's frame, as in IObject.
 */
public interface IPlayerControl
{
	public boolean getAimOnStick();
	public int getTargetSpeed();
	public int getTargetHeading();
	public int getTurnSpeed();
	public int getTargetStickAngle();
	public int getTargetStickR();

	public void setAimOnStick(boolean aimOnStick);
	public void skate(int speed);
	public void turn(int heading, int turnSpeed);
	/**
	 * Team holds the stick at angle 0, radius 60, to collect the puck by skating onto it.
	 */
	public void moveStick(int angle, int radius);
	public void shoot(int heading, int speed);

	/** The own score, or the opponent's when opponent is true. */
	public int getScore(boolean opponent);
	/**
	 * Team.Skater calls getPlayer with 1-5, its own skaters in IPlayer's index scheme.
	 */
	public IPuck getPuck();
	public IGoalKeeper getGoalKeeper(int index);
	public IPlayer getPlayer(int index);

	public void setMessage(String message);
	public void setDebugPoint(int x, int y, Color color);
	public void showDebugPoint(boolean visible);
}
