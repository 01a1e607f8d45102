/*
 * Shows a selectable list of teams read from a text file of three-line records, of which only the
 * first two lines, class name and display name, are used. A record whose class or name is blank or
 * "-" becomes an empty placeholder row, and getSelectedTeam returns null for it. When the file
 * path derived from a class name does not exist, the display name is wrapped in parentheses.
 * updateList rebuilds the list from the file and keeps the selected index.
 */
package hockey.ide;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Paneler som visar lagen i Hackettes workspace.
 *
 */
public class HackettesTeamList extends JPanel {
    /**
     * This is kept index-aligned with the model, so row i of the list shows the name for the class
     * in types[i]; placeholders occupy a slot in both.
     */
    private Vector<String> types;
    private DefaultListModel<String> model;
    private JList<String> list;
    private File listFile;

    public HackettesTeamList(String label, String listFile) {
	super(new BorderLayout());
	this.listFile = new File(listFile);

	types = new Vector<String>();
	model = new DefaultListModel<String>();

	add(new JLabel(label),BorderLayout.NORTH);

	list = new JList<String>(model);
	list.setPrototypeCellValue("Mmmmmmmmmmmmmm.......");
	JScrollPane p = new JScrollPane(list);
	add(p,BorderLayout.CENTER);

	updateList();
    }

    public String getSelectedTeam() {
	int sel = list.getSelectedIndex();

	if (sel >= 0) {
	    // Returning null here makes the game panel ignore a selected placeholder row.
	    if (types.get(sel).equals("")) {
		return null;
	    } else {
		return types.get(sel);
	    }
	} else {
	    return null;
	}
    }

    public synchronized boolean updateList() {
	try (FileReader fis = new FileReader(listFile)) {
	    BufferedReader br = new BufferedReader(fis);

	    int sel = list.getSelectedIndex();
	    types.clear();
	    model.clear();

	    while (true) {
		String team_type = br.readLine();
		String display_name = br.readLine();
		String submit_date = br.readLine();

		// A missing third line does not end reading, so the final record may have only two lines.
		// A lone first line at the end of the file is dropped.
		if (team_type == null || display_name == null)
		    break;

		if (team_type.isEmpty() || display_name.isEmpty() || team_type.equals("-") || display_name.equals("-")) {
		    types.addElement("");
		    model.addElement("");
		    continue;
		}

		// Everything before the first '.' is taken as a file path; a class with no '.' has none.
		String class_file = team_type.substring(0,Math.max(team_type.indexOf('.'), 0));

		if (!(new File(class_file)).exists()) {
		    display_name = "(" + display_name + ")";
		}

		types.addElement(team_type);
		model.addElement(display_name);
	    }

	    // The old index is restored even if the rows have changed, so after a reload the selection
	    // may land on a different team. JList ignores an index at or beyond the list size.
	    list.setSelectedIndex(sel);
	    return true;
	} catch (IOException e) { return false; }
    }
}
