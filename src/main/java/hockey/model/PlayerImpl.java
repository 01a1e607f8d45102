/*
 * Exposes a Player through the control interface. Reads convert the player's targets to ints and
 * to local headings, and writes clamp the requested values before storing them as targets. Score,
 * puck and other-object queries are forwarded to igame.
 */
package hockey.model;

import hockey.Util;
import hockey.api.IGoalKeeper;
import hockey.api.IPlayer;
import hockey.api.IPlayerControl;
import hockey.api.IPuck;

import java.awt.Color;

/** Class to represent the implementation side of player control. */

public class PlayerImpl extends IObjectImpl implements IPlayerControl {

    private Player player;
    protected boolean aimOnStick;

    protected IGame igame;

    public PlayerImpl(Player player, IGame igame) {
        // The game's side goes to the base class before the player is attached.
        super(igame.getSide());
        this.igame = igame;
        setPlayer(player);
        aimOnStick = true;
    }

    /**
     * Keeps the base object and the typed player reference pointing at the same Player.
     */
    public void setPlayer(Player player) {
        super.setObject(player);
        this.player = player;
    }

    // Model view
    public int getNumber() { return player.getNumber(); }
    public String getName() { return player.getName(); }

    // Model view+control
    @Override
    public boolean getAimOnStick() { return aimOnStick; }
    @Override
    public int getTargetSpeed() { return (int)(player.getTargetSpeed()); }
    @Override
    public int getTargetHeading() { return localHeading(player.getTargetHeading()); }
    @Override
    public int getTurnSpeed(){ return (int)(player.getTurnSpeed()); }
    @Override
    public int getTargetStickAngle() { return (int)(player.getTargetStickAngle()); }
    @Override
    public int getTargetStickR() { return (int)(player.getTargetStickR()); }
    @Override
    public void setAimOnStick(boolean aimOnStick) { this.aimOnStick = aimOnStick; }
    @Override
    public void skate(int speed) { player.setTargetSpeed(Util.clampAbs(speed, 1111)); }
    @Override
    public void turn(int heading, int turnSpeed) {
        player.setTargetHeading(localHeading(heading));
        // Only the size of the turn speed counts, capped at 180.
        player.setTargetTurnSpeed(Util.clampPos(Math.abs(turnSpeed), 180));
    }
    @Override
    public void moveStick(int angle, int radius) {
        // 70 streched
        player.setTargetStickAngle(Util.clamp(0, angle, 135));
        // Angle is held in 0..135 and reach in 40..70.
        player.setTargetStickR(Util.clamp(40, radius, 70));
    }
    @Override
    public void shoot(int heading, int speed) {
        // Speed is capped at ±4444 before Player.shoot derives power; a standing full shot gives
        // about 0.296.
        player.shoot(localHeading(heading), Util.clampAbs(speed, 4444));
    }

    // global stuff
    @Override
    public int getScore(boolean opponent) { return igame.getScore(opponent); }
    @Override
    public IPuck getPuck() { return igame.getPuck(); }
    @Override
    public IGoalKeeper getGoalKeeper(int index) {
        return igame.getGoalKeeper(index);
    }
    @Override
    public IPlayer getPlayer(int index) {
        return igame.getPlayer(index);
    }

    @Override
    public void setMessage(String message) {
        player.setMessage(message);
    }
    @Override
    public void setDebugPoint(int x, int y, Color color) {
        // Coordinates are scaled by s before being stored on the player.
        player.setDebugPoint(s*x, s*y, color);
    }
    @Override
    public void showDebugPoint(boolean visible) {
        player.showDebugPoint(visible);
    }

}
