/*
 * Puck view that reports its holder as the IGame's player view, mapped from game numbering. It
 * returns null when no one holds the puck.
 */
package hockey.model;

import hockey.api.IPlayer;
import hockey.api.IPuck;

public class IPuckImpl
	extends IObjectImpl
	implements IPuck
{

	public IPuckImpl( IGame ig)
	{
		// Reads the side from ig, which IGame's constructor sets before it creates the puck.
		super(ig.getSide());
		igame = ig;
	}

	public void setPuck(Puck p)
	{
		super.setObject(p);
		puck = p;
	}
	
	public boolean isHeld()
	{
		return puck.isHeld();
	}
	
	public IPlayer getHolder()
	{
		if (puck.isHeld())
		{
			return igame.getPlayer(igame.localIndex(puck.getHolder()));
		}
		else
		{
			return null;
		}
	}
	
	IGame igame;
	Puck puck;
}
