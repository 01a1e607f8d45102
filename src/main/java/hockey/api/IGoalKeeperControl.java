/*
 * A goalkeeper's controls: a player's controls plus a target glide that can be set and read.
 */
package hockey.api;

public interface IGoalKeeperControl
	extends IPlayerControl
{
	public int getTargetGlide();
	public void glide(int speed);
}
