/*
 * Models the rink, which is a rounded rectangle W by H centred on the origin with corner radius R,
 * and how it is drawn. getOutline gives a collision boundary for a round body of a given radius,
 * with outward normals. The instance fields build every marking shape once when the object is
 * created. paintRink fills the ice and the goal areas, and drawMarkings must be called after it so
 * the lines are drawn over that fill.
 */
package hockey.model;

import hockey.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

public class Rink {
  public static final int W = 6000; // Rink width
  public static final int H = 3000; // Rink height
  public static final int O = 1400;
  public static final int R = 850; // Rink's corner turns radius
  public static final int D1 = 600;
  public static final int C = 450;
  public static final int D = 400;
  public static final int F = 300;
  public static final int G = 180;
  public static final int D2 = 150;
  public static final int T = 60;
  public static final int M = 50;
  public static final int A = 1733;
  public static final int L1 = 30; // Mid line thickness
  public static final int T1 = 35;
  public static final int L2 = 5; // Red line thickness
  public static final int U1 = 170;
  public static final int U2 = 60;
  public static final int V1 = 30;
  public static final int V2 = 90;
  public static final int W1 = 45;
  public static final int W2 = 120;
  public static final int G2 = 183;
  public static final int GH = 252;
  public static final int GW = 122;
  public static final int GL = 15;
  public static final Color BLACK = Color.BLACK;
  public static final Color RED = new Color(239, 50, 35);
  public static final Color BLUE = new Color(0, 123, 195);
  public static final Color LIGHTBLUE = new Color(173, 200, 232);
  public static final Color WHITE = Color.WHITE;

  /**
   * Moves every edge inward by inset, or outward when inset is negative, and shrinks the corner
   * radius by the same amount so the corners stay concentric. The arc arguments are diameters, so
   * inset(-2) gives a 6004 by 3004 shape with a corner arc diameter of 1704.
   */
  private static Shape inset(double inset) {
    return new RoundRectangle2D.Double(
      -W/2+inset, -H/2+inset, W-2*inset, H-2*inset, 2*(R-inset), 2*(R-inset));
  }

  /**
   * Each call returns a new outline that keeps a body's centre at least radius away from the rink
   * edge.
   */
  public static Outline getOutline(double radius) {
    return new RinkOutline(radius);
  }

  private static class RinkOutline implements Outline {
    double radius;
    public RinkOutline(double radius) {
      this.radius = radius;
    }
    /**
     * Folds the point into the first quadrant and measures it from that quadrant's corner centre
     * at (2150, 650). If dx < 0 only the long side wall limits dy, and if dy < 0 only the end wall
     * limits dx. Otherwise the point must lie within R - radius of the corner centre. With radius
     * 50, (0, 1400) gives dy = 750 < 800 and is inside, while (2900, 1400) is about 1061 from the
     * corner centre and is outside.
     */
    public boolean contains(double x, double y) {
      double dx = Math.abs(x)-W/2+R;
      double dy = Math.abs(y)-H/2+R;

      return (dx < 0 && dy < R - radius)
      ||     (dx < R - radius && dy < 0)
      ||     Util.dist(dx, dy) < R - radius;
    }
    /**
     * In a corner (dx > 0 and dy > 0) this returns the x part of the unit vector from the corner
     * centre to the point, given back its original sign. On an end wall it returns ±1, and
     * elsewhere 0. The division is safe because both dx and dy are positive here.
     */
    public double getNormalX(double x, double y) {
      double dx = Math.abs(x)-W/2+R;
      double dy = Math.abs(y)-H/2+R;

      if (dx > 0) {
        if (dy > 0)
          return Util.sign(x)*dx/Util.dist(dx,dy);
        else
          return Util.sign(x);
      } else
        return 0;
    }
    /**
     * Mirror of getNormalX with the roles of x and y swapped, so on a long side wall it returns
     * ±1.
     */
    public double getNormalY(double x, double y) {
      double dx = Math.abs(x)-W/2+R;
      double dy = Math.abs(y)-H/2+R;

      if (dy > 0) {
        if (dx > 0)
          return Util.sign(y)*dy/Util.dist(dx,dy);
        else
          return Util.sign(y);
      } else
        return 0;
    }
  }

  /**
   * The thick stroke (30) is for the centre and blue lines, and the thin stroke (5) is for every
   * other drawn marking.
   */
  private static Stroke stroke1 = new BasicStroke(L1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
  private static Stroke stroke2 = new BasicStroke(L2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

  private Shape rink = inset(0);
  /**
   * Drawn in black as the boards, 2 units outside the white fill.
   */
  private Shape rink2 = inset(-2);

  private Shape goalLineA = goalLine(-2600);
  private Shape blueLineA = Util.line(-866, -1500,
                                      -866, 1500);
  /**
   * The centre line is split, leaving a gap from -25 to 25 where the blue midDot is filled.
   */
  private Shape midLineU = Util.line(0, -1500,
                                     0, -25);
  private Shape midDot = Util.circle(0, 0, 15);
  private Shape midLineL = Util.line(0, 25,
                                     0, 1500);
  private Shape blueLineB = Util.line(866, -1500,
                                      866, 1500);
  private Shape goalLineB = goalLine(2600);

  private Shape goalAreaA = Util.arc(-2600, 0, 180, -90, 180, Arc2D.OPEN);
  private Shape goalArcA = Util.arc(-2600, 0, 178, -90, 180, Arc2D.OPEN);
  private Shape goalArcB = Util.arc(2600, 0, 178, 90, 180, Arc2D.OPEN);
  private Shape goalAreaB = Util.arc(2600, 0, 180, 90, 180, Arc2D.OPEN);

  private Shape dropCircle = Util.circle(0, 0, 448);
  private Shape dropDot = makeDropDot();
  private Shape dropLines = makeDropLines();

  private Shape refereeCircle = Util.arc(0, -1500, 300, 180, 180, Arc2D.OPEN);

  private Shape goalMarks = marks();

  /**
   * The half length is 650 + sqrt(850² - 450²), which is about 1371.1. At |x| = 2600, which is 450
   * past the corner centre, the line therefore ends exactly on the rounded corner.
   */
  private Shape goalLine(int x) {
    double halfLength = 650.0+Math.sqrt(520000.0);
    return new Line2D.Double(x, -halfLength, x, halfLength);
  }

  /**
   * The even-odd rule turns the two chord segments of the radius-25 circle into holes in the
   * radius-30 dot. Because cos(angle) = sqrt(306.25)/25 = 17.5/25, each chord lies at |x| = 17.5,
   * and the angle is about 45.6°.
   */
  private Shape makeDropDot() {

    GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

    final double r = 25;

    path.append(new Ellipse2D.Double(-L1, -L1, 2*L1, 2*L1), false);

    // half-angle of the chords cut out of the inner circle
    double angle =
      Math.asin(
        Math.sqrt(r*r-306.25)/r
      )*180/Math.PI;

    path.append(new Arc2D.Double(-r, -r, 2*r, 2*r, -angle, 2*angle, Arc2D.CHORD), false);
    path.append(new Arc2D.Double(-r, -r, 2*r, 2*r, 180-angle, 2*angle, Arc2D.CHORD), false);

    return path;
  }

  private Shape makeDropLines() {
    // sqrt(195275) = sqrt(450² - 85²), so each tick starts where x = ±U1/2 meets a circle of
    // radius 450.
    float h = (float)Math.sqrt(195275);
    GeneralPath path = new GeneralPath();
    // The signs i and j mirror one tick and one L-shape into all four quadrants.
    for (int i = -1; i <= 1; i+=2)
      for (int j = -1; j <= 1; j+= 2) {
        path.moveTo(i*U1/2f, j*(h+U2));
        path.lineTo(i*U1/2f, j*h);

        path.moveTo(i*U2, j*112.5f);
        path.lineTo(i*U2, j*W1/2f);
        path.lineTo(i*180f, j*W1/2f);
      }
    return path;
  }

  /**
   * For each goal line and side, this makes a short tick at y = ±91.5 that runs from |x| 2615 to
   * 2600, plus an L-shape through (±2493, ±126), (±2478, ±126) and (±2478, ±111).
   */
  private Shape marks() {
    GeneralPath path = new GeneralPath();
    for (int i = -1; i <= 1; i+=2)
      for (int j = -1; j <= 1; j+=2) {
        path.moveTo(i*2615, j*G2/2f);
        path.lineTo(i*2600, j*G2/2f);

        path.moveTo(i*2493, j*GH/2f);
        path.lineTo(i*2478, j*GH/2f);
        path.lineTo(i*2478, j*111f);
      }
    return path;
  }

  /**
   * Spots i < 2 get full circles with lines, and spots 2 and 3 get only a dot. Rules reads entries
   * 0, 1 and 3 as stoppage positions.
   */
  public static int[] dropX = new int[] { -2000, 2000, -716, 716 };

  public void paintRink(Graphics2D g) {
    g.setColor(WHITE);
    g.fill(rink);
    g.setColor(LIGHTBLUE);
    g.fill(goalAreaA);
    g.fill(goalAreaB);
  }

  public void drawMarkings(Graphics2D g) {
    // Red

    g.setColor(RED);
    g.setStroke(stroke1);
    g.draw(midLineU);
    g.draw(midLineL);

    g.setStroke(stroke2);
    g.draw(goalLineA);
    g.draw(goalLineB);
    g.draw(goalArcA);
    g.draw(goalArcB);
    g.draw(goalMarks);

    for (int i = 0; i < 4; i++)
      for (int j = -1; j <= 1; j+= 2) {
        // Moves the origin to the spot at (dropX[i], ±700). The inverse translate below restores
        // it so that later shapes are drawn untransformed.
        g.translate(dropX[i], j*O/2);
        g.fill(dropDot);
        if (i < 2) {
          g.draw(dropCircle);
          g.draw(dropLines);
        }
        g.translate(-dropX[i], -j*O/2);
      }

    g.draw(refereeCircle);

    // Blue
    g.setColor(BLUE);

    g.setStroke(stroke1);

    g.fill(midDot);
    g.draw(blueLineA);
    g.draw(blueLineB);

    g.setStroke(stroke2);

    // The translations were undone, so this circle is the blue one at centre ice.
    g.draw(dropCircle);

    // Black

    g.setColor(BLACK);
    g.draw(rink2);
  }
}
