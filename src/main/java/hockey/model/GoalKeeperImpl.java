/*
 * Wraps a GoalKeeper so it can be driven through IGoalKeeperControl, limiting each command before
 * it reaches the model. setGoalKeeper points both the base player and this typed reference at the
 * same keeper.
 */
package hockey.model;

import hockey.Util;
import hockey.api.IGoalKeeperControl;

public class GoalKeeperImpl
	extends PlayerImpl
	implements IGoalKeeperControl
{
	public GoalKeeperImpl(GoalKeeper g, IGame game)
	{
		super(g,game);
		setGoalKeeper(g);
		aimOnStick = false;
	}

	public void setGoalKeeper(GoalKeeper g)
	{
		super.setPlayer(g);
		goalkeeper = g;
	}
	
	public int getTargetGlide()
	{
		return (int) goalkeeper.getTargetSideSpeed();
	}
	
	public void skate(int v)
	{
		// MAX_SIDE_SPEED is cast to int before scaling, so the limit is 333*4/3 = 444 in integer
		// math. glide uses the same ±444 limit.
		goalkeeper.setTargetSpeed( Util.clampAbs(v, (int) GoalKeeper.MAX_SIDE_SPEED * 4/3));
	}
	
	public void glide(int v)
	{
		goalkeeper.setTargetSideSpeed( Util.clampAbs(v, (int) GoalKeeper.MAX_SIDE_SPEED * 4/3));
	}

	public void shoot(int h, int power)
	{
		// Shot power is limited to ±1111.
		goalkeeper.shoot( localHeading(h), Util.clampAbs(power, 1111));
	}

	private GoalKeeper goalkeeper;
}
