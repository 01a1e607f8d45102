package hockey.api;

/**
 * A team's goalkeeper; it can also glide sideways.
 */
public abstract class GoalKeeper
	extends Player
{
	/**
	 * Also sets the Player fields, so control and setMessage work for keepers.
	 */
	public void setGoalKeeperControl( IGoalKeeper goalkeeper, IGoalKeeperControl control)
	{
		setPlayerControl(goalkeeper, control);
		this.goalkeeper = goalkeeper;
		this.goalkeeperControl = control;
	}

	protected IGoalKeeper goalkeeper;
	protected IGoalKeeperControl goalkeeperControl;
}
