/*
 * Read-only view of one player for one side. index is the view's own slot: 6 and above count as
 * opponents. setPlayer binds both the player model and the game, and it must be called before the
 * getters.
 */
package hockey.model;

import hockey.Util;
import hockey.api.IObject;
import hockey.api.IPlayer;
import hockey.api.Position;

public class IPlayerImpl
	extends IObjectImpl
	implements IPlayer
{
	public IPlayerImpl( boolean side, int index)
	{
		super(side);
		this.index = index;
	}

	public void setPlayer(Player p, Game game)
	{
		super.setObject(p);
		player = p;
		this.game = game;
	}
	
	public int getStickAngle()
	{
		return (int) player.getStickAngle();
	}
	
	public int getStickR()
	{
		return (int) player.getStickR();
	}
	
	public int getStickX()
	{
		return s*(int) player.getStickX();
	}
	
	public int getStickY()
	{
		return s*(int) player.getStickY();
	}
	
	public IObject getStick()
	{
		// The stick velocity is flipped by s, just like its position. Heading is the atan2 of that
		// vector, and speed is its length.
		double dx = s * player.getStickDx();
		double dy = s * player.getStickDy();
		return new Position(
			getStickX(), getStickY(),
			(int) Util.datan2(dy,dx),
			(int) Util.dist(dx,dy));
	}

	public boolean hasPuck()
	{
		Puck p = game.getPuck();
		// The puck stores its holder in game numbering, so the view index is mapped first. For
		// example, on side true, view slot 2 is compared against game holder 8.
		return p.isHeld() && (p.getHolder() == IGame.localIndex(index,side));
	}

	public boolean isOpponent()
	{
		return index >= 6;
	}

	public boolean isLeftHanded()
	{
		return player.leftHanded();
	}

	public int getIndex()
	{
		return index;
	}
	
	protected Player player;
	protected Game game;
	protected int index;
}
