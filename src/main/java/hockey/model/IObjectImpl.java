/*
 * Read-only view of an IceObject as seen from one side. When side is true, s is -1, so x and y are
 * negated and headings are turned by 180 degrees. setObject must be called before any getter.
 */
package hockey.model;

import hockey.Util;
import hockey.api.IObject;

public class IObjectImpl
	implements IObject
{
	public IObjectImpl( boolean side)
	{
		setSide( side );
	}
	
	public void setSide( boolean side)
	{
		this.side = side;
		s = (side ? -1 : +1);
	}

	public void setObject( IceObject o)
	{
		object = o;
	}

	public int getX()
	{
		return (int) (s*object.getX());
	}

	public int getY()
	{
		return (int) (s*object.getY());
	}

	public int getHeading()
	{
		return localHeading(object.getHeading());
	}

	public int getSpeed()
	{
		return (int) object.getSpeed();
	}

	protected int localHeading(double a)
	{
		// Adds 180 degrees on the mirrored side, then normalizes. For example, a heading of 30 on
		// side true becomes 210 before normalizing.
		return (int) Util.dangle( a+(side?180.0:0.0), 0);
	}
	
	protected boolean side;
	protected int s;
	private IceObject object;
}
