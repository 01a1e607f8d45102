package hockey.api;

import java.awt.Color;

/**
 * A contestant's team: one goalkeeper and five skaters, numbered 1-5.
 */
public interface ITeam
{
	public String getTeamName();
	/** At most four letters are shown. */
	public String getShortName();
	public Color getTeamColor();
	public Color getSecondaryTeamColor();
	public GoalKeeper getGoalKeeper();
	/**
	 * Asked for skaters 1-5; index 0 is the goalkeeper from getGoalKeeper.
	 */
	public Player getPlayer(int index);
	public int getLuckyNumber();
}
