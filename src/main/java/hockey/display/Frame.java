/*
 * Wraps the game panel in a top-level window that Settings makes either full screen at 800x600
 * with 32-bit colour or an ordinary packed window. In full-screen mode the original display mode
 * is saved first, so both the window-closing handler and the shutdown hook can put it back.
 * Closing the window always ends the program.
 */
package hockey.display;

import hockey.Settings;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Frame extends JFrame {
    GraphicsDevice dev;
    DisplayMode originalMode;

    public Frame(String title, JPanel panel) {
        super(title);
        
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // originalMode is set only on the full-screen path, so a windowed frame skips
                    // the restore.
                    if(originalMode != null) dev.setDisplayMode(originalMode);
                    else {
                        if(dev != null && dev.isFullScreenSupported()) {
                            dev.setFullScreenWindow(null);
                        }
                    } 
                    
                    System.exit(0);
                }});

        getContentPane().add(panel);

        GraphicsEnvironment env = 
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        dev = env.getDefaultScreenDevice();

        if (Settings.getFullScreen() &&
            dev.isFullScreenSupported()) {
            System.err.println("Fullscreen!");
            // Decoration must be removed before the window becomes displayable, which
            // setFullScreenWindow causes.
            setUndecorated(true);
            setResizable(false);
            
            originalMode = dev.getDisplayMode();
            dev.setFullScreenWindow(this);
            Runtime.getRuntime().addShutdownHook(new Hook());
            // The mode is switched only after the window holds the screen, as display changes
            // generally need full-screen exclusive mode.
            dev.setDisplayMode(findDisplayMode(800, 600, 32, 85));
            validate();
        } else {
            pack();
            setVisible(true);
        }      
    }

    /**
     * Picks the mode with the highest refresh rate at the given size and bit depth; refreshRate is
     * ignored. With no match the current mode is kept.
     */
    private DisplayMode findDisplayMode(int width, int height, 
        int bitDepth, int refreshRate) {
        DisplayMode[] modes = dev.getDisplayModes();
        
        int best = -1;
        for (int i=0; i<modes.length; i++) {
            // A matching mode wins when it is the first found or has a faster refresh, e.g. 60 Hz
            // then 85 Hz picks 85; equal rates keep the earlier one.
            if (modes[i].getWidth() == width && 
                modes[i].getHeight() == height && 
                modes[i].getBitDepth() == bitDepth && 
                (best == -1 ||
                 (modes[i].getRefreshRate() > 
                  modes[best].getRefreshRate()))) {
                best = i;
            }
        }
        
        System.err.println("Best: " + best);
        
        return best == -1 ? originalMode : modes[best];
    }

    /**
     * Registered only on the full-screen path, so it also runs on the System.exit in the close
     * handler.
     */
    class Hook extends Thread {
        public void run() {
            // A disposed full-screen window has given the screen back already.
            if (dev.isDisplayChangeSupported())
                dev.setDisplayMode(originalMode);
            
            if(dev != null && dev.isFullScreenSupported()) {
                dev.setFullScreenWindow(null);
            }
        }
    }
}
