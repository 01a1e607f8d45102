package hockey.display;

import hockey.model.Game;
import hockey.model.Puck;

import java.awt.Graphics2D;

/**
 * Paints the rink and game with an auto-zoom that eases toward 2 and keeps the puck near its
 * screen position; every transform applied is undone at the end, so the caller's Graphics2D comes
 * back unchanged.
 */
public class View {
	Game game;
	Decor decor;
	double scaleFactor;
	// The puck position and shift factors that the last paint zoomed with; faceOff and test undo
	// that zoom.
	double zoomPx, zoomPy, zoomFx, zoomFy;
	
	public View(Game game) {
		scaleFactor = 2;
		this.game = game;
		decor = new Decor();
		decor.load();
	}

	public void reloadDecor() {
		decor.load();
	}
	
	public void setGame(Game game) {
		this.game = game;
	}

	public void paint(Graphics2D g, double maxSF) {
		/************************
		* Rotation depending on period
		*************************/
		
		boolean rot = false;
		// Even periods (2, 4, ...) draw the rink rotated half a turn; period 0 and odd periods are
		// not rotated.
		if (game != null)
			rot = rotated();
		
		if (rot) {
			g.rotate(Math.PI);
		}

		/************************
		* Update auto-zoom factor
		*************************/
		
		double px = 0;
		double py = 0;
		double vp = 0;
		
		if (game != null) {
			Puck p = game.getPuck();
			px = p.getX();
			py = p.getY();
			vp = Math.abs(p.getSpeed());
		}
		
		// Moves a hundredth of the way toward 2 each frame: from 1.0 the next value is
		// (100+2)/101, about 1.0099.
		scaleFactor = (scaleFactor*100+2.0)/101.0;

		if (game != null && game.isReplay()) {
			scaleFactor = game.getReplayScaleFactor();
		}


		/************************
		* Update translation while zoomed. We want to keep the puck
		* in focus (almost) and move the rest of the rink away from the puck.
		*************************/
		
		double fx = 1;
		double fy = 1;
		if (scaleFactor > 1.01) {
			// With scaleFactor 2, fx is 0.85, so the puck is drawn at 85% of its own coordinates
			// and the rest of the rink spreads out around it.
			fx = fy = 0.7 + 0.3 / scaleFactor;
			if (scaleFactor > maxSF) {
				// The vertical shift is capped using maxSF; fy must keep this value because the
				// undo step below reuses it.
				fy = maxSF * (0.7+0.3*maxSF/scaleFactor);
			} else {
				fy = scaleFactor;
			}
			g.translate(px*fx, py*fy);
			g.scale(scaleFactor, scaleFactor);
			g.translate(-px, -py);
		} else {
			g.scale(scaleFactor, scaleFactor);
		}
		zoomPx = px;
		zoomPy = py;
		zoomFx = fx;
		zoomFy = fy;

		/************************
		* We have a canonical view of the rink; paint rink
		*************************/

		// rotate to match period
		if (rot) {
			// Rotating again here draws the rink in its canonical orientation under the zoom; the
			// next rotation restores the period-dependent orientation for the model.
			g.rotate(Math.PI);
		}

		// paint rink and decor
		Game.paintRink(g);
		decor.paint(g);
		Game.drawMarkings(g);

		// we've done painting rink; rotate back ready for model-painting
		if (rot) {
			g.rotate(Math.PI);
		}

		/************************
		* Painting model
		*************************/
		if (game != null) game.paint(g);

		/************************
		* Undo auto-zoom transl&rot
		*************************/
		if (scaleFactor > 1.01) {
			// Inverse of the zoom transform, applied in reverse order with the same px, py, fx and
			// fy, so these must stay unchanged during painting.
			g.translate(px, py);
			g.scale(1/scaleFactor, 1/scaleFactor);
			g.translate(-px*fx, -py*fy);
		} else {
			g.scale(1/scaleFactor, 1/scaleFactor);
		}
		if (rot) {
			g.rotate(Math.PI);
		}
	}

	/**
	 * Maps a screen-space point back to rink coordinates by undoing the zoom that the last paint
	 * drew with; the sign flips where the view is rotated.
	 */
	public void faceOff(double fx, double fy) {
		// Locks the game so the face-off does not land in the middle of a step.
		synchronized(game) {
			if (rotated()) {
				fx *= -1;
				fy *= -1;
			}
			game.faceOff(unzoom(fx, zoomPx, zoomFx), unzoom(fy, zoomPy, zoomFy));
		}
	}
	
	public void test(double fx, double fy) {
		synchronized(game) {
			if (rotated()) {
				fx *= -1;
				fy *= -1;
			}
			game.test(unzoom(fx, zoomPx, zoomFx), unzoom(fy, zoomPy, zoomFy));
		}
	}

	// Even periods (2, 4, ...) are drawn rotated half a turn.
	boolean rotated() {
		return game.getPeriod() % 2 == 0 && game.getPeriod() > 0;
	}

	// Inverse of paint's zoom along one axis, for a point s, puck coordinate p and shift factor f.
	double unzoom(double s, double p, double f) {
		if (scaleFactor > 1.01)
			return (s - p*f)/scaleFactor + p;
		return s/scaleFactor;
	}
	
}
