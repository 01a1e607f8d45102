/*
 * A JLabel that starts as one space, so it keeps a text line's height while blank.
 */
package hockey.display;

import javax.swing.JLabel;

public class Label extends JLabel {
    public Label() {
        super(" ");
    }
}
