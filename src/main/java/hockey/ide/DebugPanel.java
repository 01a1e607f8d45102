/*
 * Builds twelve debug slots in two columns of six and hands their labels to the arena panel, which
 * fills them in. Each slot has a name label with a right-aligned time label on one row and a
 * message label below it, the last two in plain font. The first column fills indices 0 to 5 and
 * the second 6 to 11.
 */
package hockey.ide;

import hockey.Arena;
import hockey.display.Label;

import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class DebugPanel extends Box {
	public DebugPanel(Arena arena) {
		super(BoxLayout.Y_AXIS);
		Box b2 = Box.createHorizontalBox();
		b2.add(Box.createHorizontalStrut(2));
		b2.add(messageBox(0));
		b2.add(Box.createHorizontalStrut(10));
		b2.add(messageBox(6));
		b2.add(Box.createHorizontalStrut(2));
		arena.getPanel().setLabels(nameLabels, timeLabels, messageLabels);
		add(b2);
	}

	/**
	 * These field initializers run before the constructor body, so the arrays already exist when
	 * messageBox fills them.
	 */
	Label nameLabels[] = new Label[12];
	Label timeLabels[] = new Label[12];
	Label messageLabels[] = new Label[12];
	private Box messageBox(int startAt) {
		Box b = Box.createVerticalBox();
		for(int a = 0; a < 6; a++) {
			Box b2 = Box.createHorizontalBox();
			nameLabels[startAt + a] = new Label();
			timeLabels[startAt + a] = new Label();
			Font f = timeLabels[startAt + a].getFont();
			timeLabels[startAt + a].setFont(f.deriveFont(Font.PLAIN));
			b2.add(nameLabels[startAt + a]);
			b2.add(Box.createGlue());
			b2.add(timeLabels[startAt + a]);
			b.add(b2);

			Box b3 = Box.createHorizontalBox();
			messageLabels[startAt + a] = new Label();
			f = messageLabels[startAt + a].getFont();
			messageLabels[startAt + a].setFont(f.deriveFont(Font.PLAIN));
			b3.add(messageLabels[startAt + a]);
			b3.add(Box.createGlue());
			b.add(b3);
		}
		return b;
	}
}
