/*
 * A goalkeeper's view: a player's view plus its glove and glide.
 */
package hockey.api;

public interface IGoalKeeper
	extends IPlayer
{
	public IObject getGlove();
	public int getGlide();
}
