/*
 * Holds one side's six players, with slot 0 always being the goalkeeper, along with its colours,
 * names and which side it plays. clone deep-copies every player, and copyTargetFrom pulls each
 * player's target from a matching team. faceOff places the whole lineup around a spot, mirrored by
 * side.
 */
package hockey.model;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public class Team implements Cloneable, Serializable {

  public static final int N = 6;

  private boolean side;

  private Color color, color2;

  private String shortName = "---";
  private String teamName = "Loading...";

  private GoalKeeper goalkeeper;
  /**
   * player[0] and goalkeeper are the same object, and clone keeps them so.
   */
  private Player[] player = new Player[N];

  public Team(boolean side) {

    this.side = side;

    // Both colours are white until setColor or setColor2 is called.
    color = Rink.WHITE;
    color2 = Rink.WHITE;

    player[0] = goalkeeper = new GoalKeeper(this);
    for (int i = 1; i < player.length; i++)
      player[i] = new Player(this);
  }

  public Object clone() throws CloneNotSupportedException {
    Team team = (Team)super.clone();
    // super.clone would share the array, so the copy gets its own array of cloned players.
    team.player = new Player[player.length];
    team.player[0] = team.goalkeeper = (GoalKeeper)goalkeeper.clone();
    for (int i = 1; i < player.length; i++)
      team.player[i] = (Player)player[i].clone();
    return team;
  }

  /**
   * Both teams must hold N players. The goalkeeper is copied through its own field and players 1
   * to 5 by index.
   */
  public void copyTargetFrom(Team team) {
    goalkeeper.copyTargetFrom(team.goalkeeper);
    for (int i = 1; i < player.length; i++)
      player[i].copyTargetFrom(team.player[i]);
  }

  public boolean getSide() {
    return side;
  }

  public Color getColor() {
    return color;
  }

  public Color getColor2() {
    return color2;
  }

  public String getShortName() {
    return shortName;
  }

  public String getTeamName() {
    return teamName;
  }

  public GoalKeeper getGoalKeeper() {
    return goalkeeper;
  }

  public Player getPlayer(int i) {
    return player[i];
  }

  public void setSide(boolean side) {
    this.side = side;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setColor2(Color color2) {
    this.color2 = color2;
  }

  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  /**
   * dx flips both x and y offsets, so the lineup is point-mirrored between sides. The goalkeeper
   * ignores (cx, cy). With side true at (2000, 700), player 1 goes to (2466, 851) and player 5
   * goes to (2055, 700).
   */
  public void faceOff(double cx, double cy) {

    int dx = side ? 1 : -1;

    player[0].faceOff(
      0+2500*dx, 0);
    player[1].faceOff(
      cx+466*dx, cy+151*dx);
    player[2].faceOff(
      cx+466*dx, cy-151*dx);
    player[3].faceOff(
      cx+187*dx, cy+452*dx);
    player[4].faceOff(
      cx+187*dx, cy-452*dx);
    player[5].faceOff(
      cx+55*dx, cy+0);
  }

  public void paint(Graphics2D g) {
    for (int i = 0; i < player.length; i++)
      player[i].paint(g, this);
  }
}
