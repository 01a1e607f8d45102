package hockey.api;

/**
 * A team's skater. The program hands it its view and its control before the game, then calls
 * faceOff after each face-off, penaltyShot when a penalty shot starts, and step every round.
 */
public abstract class Player
{
	/**
	 * Must run before step or setMessage, which both use control.
	 */
	public void setPlayerControl( IPlayer player, IPlayerControl control)
	{
		this.player = player;
		this.control = control;
	}

	/**
	 * Before setPlayerControl, control is null and this throws NullPointerException.
	 */
	public void setMessage( String message)
	{
		control.setMessage(message);
	}

	public abstract int getNumber();
	public abstract String getName();
	public abstract boolean isLeftHanded();

	/**
	 * Empty defaults, so overriding faceOff and penaltyShot is optional.
	 */
	public void faceOff()
	{
	}

	public void penaltyShot()
	{
	}

	public abstract void step();

	protected IPlayer player;
	protected IPlayerControl control;
}
