/*
 * Keeps the last 50 cloned Game frames in a ring buffer so recent play can be shown again, and can
 * also stream clones to an ObjectOutput or read games back from an ObjectInput. log stores a frame
 * on each call, or, in restore mode, first replaces the game with the next one read from the
 * input. setReplay picks a window of frames, and each call to replay shows one frame of that
 * window, going back to the live game when the window ends.
 */
package hockey.model;

import hockey.Util;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Replay {
    public static final int FRAMES = 50;
    Game game;
    GameChangeListener main;
    /**
     * current is the next slot to write, so the newest frame sits just before it.
     */
    Game frame[] = new Game[FRAMES];
    int current = 0;
    boolean replaying = false;
    int replay = 0;
    int replayStop = 0;
    float scaleFactor;
    boolean restoreMode = false;
    ObjectOutput out;
    ObjectInput in;

    public Replay(Game game, GameChangeListener main) {
        this.game = game;
        this.main = main;
    }

    private void setGame(Game game) {
        main.setGame(game);
    }

    public void setOutput(ObjectOutput out) {
        this.out = out;
    }

    public void setInput(ObjectInput in) {
        this.in = in;
    }

    public void restoreMode() {
        restoreMode = true;
    }

    public void log() {
        if (restoreMode)
            restoreMode = restore();
        synchronized (game) {
            try {
                frame[current] = (Game)game.clone();
                frame[current].setReplay(true);
                if (++current >= FRAMES)
                    current = 0;
                // Logging a new frame empties the replay window, so the next replay() call shows
                // the live game.
                replay = replayStop = current;
                if (out != null)
                    out.writeObject(game.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // The recording is broken from here on, so it stops, reporting why once.
                e.printStackTrace();
                out = null;
            }
        }
    }

    public void setReplay(int a, int b, float f) {
        a = Util.clampPos(a, FRAMES-1);
        // Example: current=10, a=20, b=5 gives replay=(10+50-25)%50=35 and
        // replayStop=(10+50-5)%50=5, so frames 35–49 and 0–4 are shown, 20 in all, ending 5 frames
        // before the newest.
        b = Util.clampPos(b, FRAMES-a-1);
        replay = (current + FRAMES - a - b) % FRAMES;
        replayStop = (current + FRAMES - b) % FRAMES;
        scaleFactor = f;
        replay();
        replaying = true;
    }

    public boolean isReplaying() {
        return replaying;
    }

    public void replay() {
        // The end of the window hands the live game back and ends replaying.
        if (replay == replayStop) {
            setGame(game);
            replaying = false;
        } else {
            if (frame[replay] != null) {
                frame[replay].setReplayScaleFactor(scaleFactor);
                setGame(frame[replay]);
            }
            if (++replay >= FRAMES)
                replay = 0;
        }
    }

    public boolean restore() {
        if (in == null)
            return false;
        try {
            game = (Game)in.readObject();
            setGame(game);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (EOFException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Wakes any thread waiting on this Replay once restoring has ended.
        synchronized (this) {
            notifyAll();
        }
        return false;
    }
}
