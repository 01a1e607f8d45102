/*
 * A zoom slider where v = value/20 gives 2^v when positive, else e^v; the default 20 gives 2.
 */
package hockey.display;

import hockey.Settings;

import javax.swing.JSlider;

public class Slider extends JSlider {
    public Slider() {
        super(JSlider.HORIZONTAL, -10, 80, 20);

        if(Settings.getNoScroll()) setValue(0);
    }

    public double getFactor() {
        double val = getValue() / 20.0;
        if (val > 0) return Math.pow(2, val);
        else return Math.exp(val);
    }
}
