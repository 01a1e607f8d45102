/*
 * Shows a goalkeeper's glove and glide speed to one side, using s to mirror positions and
 * velocities.
 */
package hockey.model;

import hockey.Util;
import hockey.api.IGoalKeeper;
import hockey.api.IObject;
import hockey.api.Position;

public class IGoalKeeperImpl
	extends IPlayerImpl
	implements IGoalKeeper
{
	public IGoalKeeperImpl( boolean side, int index)
	{
		super(side, index);
	}

	public void setGoalKeeper(GoalKeeper g, Game game)
	{
		super.setPlayer(g,game);
		goalkeeper = g;
	}
	
	public IObject getGlove()
	{
		// The glove's heading and speed are taken from the keeper body's displacement over one
		// time unit, flipped by s. The reported heading is the direction of that vector, and the
		// speed is its length.
		double dx = s*goalkeeper.getDx(1);
		double dy = s*goalkeeper.getDy(1);
		return new Position(
			s*(int) goalkeeper.getGloveX(), s*(int) goalkeeper.getGloveY(),
			(int) Util.datan2(dy,dx),
			(int) Util.dist(dx,dy));
	}
	
	public int getGlide()
	{
		return (int) goalkeeper.getSideSpeed();
	}
	
	protected GoalKeeper goalkeeper;
}
