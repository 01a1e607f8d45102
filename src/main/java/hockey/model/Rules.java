/*
 * Applies offside, icing and stoppage rules when the game reports puck events, and calls game.stop
 * with a reason and a face-off position. noIcing carries state between puckEnteredZone calls and
 * puckColliding calls, and decides whether a later entry into zone ±3 can still be called as
 * icing.
 */
package hockey.model;

import hockey.Util;

import java.io.Serializable;

public class Rules implements Cloneable, Serializable {
  /**
   * Set when the puck enters zone ±4 or collides. Cleared when a team ±1 takes the puck into zone
   * ±1. While it is set, icing is never called.
   */
  private boolean noIcing = false;

  public void puckEnteredZone(int team, int zone, Game game) {

    // No offside or icing is called while a penalty is in progress.
    if (game.penalty) return;

    int offside = Util.sign(zone);

    // Offside: an attacker other than the holder who is ahead of the puck past the line at 881
    // plus its own radius stops play as offside.
    if (Math.abs(team) == 1 && Math.abs(zone) == 2
    && team*zone > 0 && offside*(game.getPuck().getHolder()-6) < 0) {
      for (int i = 0; i < 6; i++) {
        Player player = game.getPlayer(team<0, i);
        if (!player.hasPuck(game.getPuck())
        && offside*player.getX() > 881.0+player.getR()) {
          game.stop(Game.OFFSIDE, offside*Rink.dropX[3], Util.sign(game.getPuck().getY() > 0)*Rink.O/2);
          return;
        }
      }
    }
    if (Math.abs(zone) == 4)
      noIcing = true;
    if (Math.abs(zone) == 1 && Math.abs(team) == 1)
      noIcing = false;

    if (Math.abs(zone) == 3 && !noIcing) {
      Puck puck = game.getPuck();
      // Icing needs the puck's last position to be on the other side of centre from the zone it
      // entered, and the holder test to pass for the same direction.
      if (offside*puck.getLastX() < 0 && (puck.getHolder()-6)*offside < 0) {
      game.stop(Game.ICING, offside*Rink.dropX[0],
        Util.sign(puck.getLastY()>0)*Rink.O/2);
      }
    }
  }
  public void puckColliding() {
    noIcing = true;
  }

  public void puckInactive(Game game) {
    faceOffClosest(game, Game.INACTIVE);
  }

  public void puckBlocked(Game game) {
    faceOffClosest(game, Game.BLOCKED);
  }

  /**
   * The face-off x is the puck's x, but any |x| past 2000 is replaced by 2000 times Util.sign of
   * x, so x = 2500 becomes 2000. The y is the ±700 row picked by the puck's half.
   */
  private void faceOffClosest(Game game, int reason) {
    Puck puck = game.getPuck();
    game.stop(reason,
      Math.abs(puck.getX()) > Rink.dropX[1]
      ? Util.sign(puck.getX())*Rink.dropX[1]
      : puck.getX(),
      Util.sign(puck.getY() > 0)*Rink.O/2);
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
