/*
 * Holds one side's view of a Game: twelve player views, with goalkeepers in slots 0 and 6, plus
 * one puck view and the time and scores. setGame copies the time and scores and rebinds every view
 * to the game's current objects. localIndex translates each view slot into the game's numbering.
 */
package hockey.model;

import hockey.api.IGoalKeeper;
import hockey.api.IPlayer;
import hockey.api.IPuck;

public class IGame
{
	public IGame( boolean s)
	{
		side = s;
		puck = new IPuckImpl(this);
		goalkeeper = new IGoalKeeperImpl[2];
		player = new IPlayerImpl[12];
		for (int i=0; i<12; i++)
		{
			// The same goalkeeper view is stored in both arrays, so a lookup by player slot and a
			// lookup by goalkeeper give the same object.
			if (i%6 == 0)
			{
				goalkeeper[i/6] = new IGoalKeeperImpl(side,i);
				player[i] = goalkeeper[i/6];
			}
			else
			{
				player[i] = new IPlayerImpl(side,i);
			}
		}
	}
	
	public void setGame( Game game)
	{
		time = game.getTime();
		scoreA = game.getScoreA();
		scoreB = game.getScoreB();
		puck.setPuck( game.getPuck());
		for (int i=0; i<12; i++)
		{
			player[i].setPlayer( game.getPlayer( localIndex(i)), game);
			if (i%6 == 0)
			{
				goalkeeper[i/6].setGoalKeeper( game.getGoalKeeper( localIndex(i)), game);
			}
		}
	}

	public int getScore( boolean opponent)
	{
		// With side false, the own score is scoreB; with side true, it is scoreA. Asking for the
		// opponent flips the choice.
		return (opponent ^ side) ? scoreA : scoreB;
	}

	public boolean getSide()
	{
		return side;
	}
	
	public int getTime()
	{
		return time;
	}
	
	public IPuck getPuck()
	{
		return puck;
	}
	
	public IGoalKeeper getGoalKeeper(int i)
	{
		return goalkeeper[i < 6 ? 0 : 1];
	}
	
	public IPlayer getPlayer(int i)
	{
		return player[i];
	}

	public int localIndex(int index)
	{
		return localIndex(index, side);
	}

	public static int localIndex(int index, boolean v)
	{
		// With v true, the two halves are swapped (index 2 becomes 8, and 8 becomes 2). With v
		// false, an index from 0 to 11 is returned unchanged, so applying the map twice gives back
		// the original index.
		return index%6 +
			((v ^ (index >= 6)) ? 6 : 0) ;
	}

	private boolean side;
	private int time;
	private int scoreA,scoreB;
	private IPuckImpl puck;
	private IGoalKeeperImpl[] goalkeeper;
	private IPlayerImpl[] player;
}
