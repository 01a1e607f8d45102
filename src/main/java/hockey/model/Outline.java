/*
 * A region with a normal, which IceObject.bounce uses to reflect objects and push them back.
 */
package hockey.model;

public interface Outline
{
	boolean contains( double x, double y);
	double getNormalX( double x, double y);
	double getNormalY( double x, double y);
}
