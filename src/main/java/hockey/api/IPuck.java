package hockey.api;

public interface IPuck
	extends IObject
{
	/**
	 * Free means not held; getHolder returns null then.
	 */
	public boolean isHeld();
	/** The player holding the puck, or null while it is free. */
	public IPlayer getHolder();
}
