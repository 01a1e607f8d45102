/*
 * Models a goal cage at one end of the rink: x=-2600 for team false and x=2600 for team true, with
 * pipe ends at y=±H in front and rounded arcs behind. Static helpers express positions relative to
 * this geometry to build an enlarged outline shape, to test cage membership, and to provide an
 * Outline with contact tests and surface normals. Each instance stores and paints only its
 * zero-outset outline.
 */
package hockey.model;

import hockey.Util;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

public class Goal
{
  public static final int R = 50; // Internal radius
  public static final int L = 5; // Length of pipes
  public static final int H = 91; // Distance to pipes
  private boolean side;

  public Goal(boolean team)
  {
    this.side = team;
    goal = outset(team,0.0);
  }
  
  private static int getS(boolean team)
  { return team?1:-1; }
  
  public static double getX(boolean team)
  { return getX(getS(team)); }
  
  private static double getX(int s)
  { return s*2600; }

  /**
   * Distance past the goal line toward the end boards, positive behind the goal for either side;
   * for team true, x=2650 gives 50.
   */
  private static double getDx(double x,int s)
  {
    return s*(x-getX(s));
  }
  
  /**
   * In front of the line (dx<0), y is measured from the pipe end at ±H; behind it, from the cage
   * arc centre at ±(H-R)=±41, on the same side as y.
   */
  private static double getDy(double y,double dx)
  {
    double l = dx<0?H:H-R;
    return y>0?y-l:y+l;
  }
  
  public static Shape outset(boolean team,double dr)
  {
    // r: outset radius around the pipe ends, rpluss: outset radius of the cage, beta: angle
    double r = dr + L;
    double rpluss = R + r;
    // beta is the angle at which each enlarged cage arc crosses the centre line y=0, so the two
    // arcs meet there; if rpluss cannot reach from H-R to that line, 90 degrees is used.
    double beta = (H-R)<rpluss?Math.asin((H-R)/rpluss)*180/Math.PI:90;
    GeneralPath shape = new GeneralPath();
    int s = getS(team);
    float left = (float)getX(s);
    // Round caps on the pipe ends are added only when the outset radius is positive.
    if (r>0)
      shape.append(new Arc2D.Double(left-r,s*H-r,2*r,2*r,s*90,180,Arc2D.OPEN),false);
    shape.append(new Arc2D.Double(left-rpluss,s*(H-R)-rpluss,2*rpluss,2*rpluss,s*(-90),90+beta,Arc2D.OPEN),r>0);
    shape.append(new Arc2D.Double(left-rpluss,-s*(H-R)-rpluss,2*rpluss,2*rpluss,team?-beta:180-beta,90+beta,Arc2D.OPEN),true);
    if (r>0)
      shape.append(new Arc2D.Double(left-r,-s*H-r,2*r,2*r,s*90,180,Arc2D.OPEN),true);
    shape.closePath();
    return shape;
  }

  public static boolean inGoalCage(boolean team,double r,double x,double y)
  {
    int s = getS(team);
    double dx = getDx(x,s);
    double dy = getDy(y,dx);
    // A point is inside when it lies less than R behind the goal line and within R of the arc
    // centre on its side of y.
    return dx>0&&dx<R&&Util.dist(dx,dy)<R;
  }
  
  public static Outline getOutline(boolean team,double r)
  { return new GoalOutline(getS(team),r); }
  
  private static class GoalOutline implements Outline
  {
    int s;
    double r;
    
    public GoalOutline(int s,double r)
    { this.s=s; this.r=L+r; }

    public boolean contains(double x,double y)
    {
      double dx = getDx(x,s);
      // A point is inside when it is within r of the pipe end in front, or within R+r of the arc
      // centre behind.
      return Util.dist(dx,getDy(y,dx))<(dx<0?r:R+r);
    }

    public double getNormalX(double x,double y)
    {
      double dx = getDx(x,s);
      double dy = getDy(y,dx);
      // Points in front and more than r from the pipe end vertically get the normal (-s,0) along
      // x; all others get the unit vector from the reference point.
      if (dx<0 && Math.abs(dy)>r)
	return -s;
      return s*dx/Util.dist(dx,dy);
    }
    
    public double getNormalY(double x,double y)
    {
      double dx = getDx(x,s);
      double dy = getDy(y,dx);
      if (dx<0 && Math.abs(dy)>r)
	return 0;
      return dy/Util.dist(dx,dy);
    }
  } 
    
  /**
   * The stroke width equals L, which matches the outline's pipe radius at zero outset.
   */
  private static Stroke STROKE = new BasicStroke(L,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);

  private Shape goal;

  public void paint(Graphics2D g)
  {
    g.setColor(Rink.RED);
    g.setStroke(STROKE);
    g.draw(goal);
  }
}
