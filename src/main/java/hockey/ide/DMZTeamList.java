/*
 * Shows the team names from a list file and maps the selected row back to its class name.
 * updateList reads entries of three lines each, keeping class names in types and display names in
 * the list model at matching indices. getSelectedTeam looks up types at the selected row.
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

public class DMZTeamList extends JPanel {
	private Vector types;
	private DefaultListModel model;
	private JList list;
	private File listFile;

	public DMZTeamList(String n, String filename) {
		super(new BorderLayout());
		listFile = new File(filename);
		types = new Vector();
		model = new DefaultListModel();
		JLabel l = new JLabel(n);
		add(l, BorderLayout.NORTH);
		list = new JList(model);
		list.setPrototypeCellValue("Mmmmmmmmmmmmmm.......");
		JScrollPane scrollpane = new JScrollPane(list);
		add(scrollpane, BorderLayout.CENTER);
		updateList();
	}

	public String getSelectedTeam() {
		int s = list.getSelectedIndex();
		if (s>=0) {
			// An entry whose class line is empty counts as no selection.
			if (((String)types.get(s)).equals("")) return null;
			return (String)types.get(s);
		}
		return null;
	}

	public synchronized boolean updateList() {
		boolean ok = true;
		try {
			FileReader fr = new FileReader(listFile);
			BufferedReader br = new BufferedReader(fr);
			// The selected index is saved and set again after the reload, so the same row stays
			// selected if the file keeps its order.
			int s = list.getSelectedIndex();
			types.clear();
			model.clear();
			// entries are class name, team name and an empty line
			while(true) {
				String cl = br.readLine();
				String nm = br.readLine();
				br.readLine();
				// The third line is read but never checked, so a last entry without its blank line
				// still counts; a file with only a class line and a name line gives one entry.
				if(cl == null || nm == null) break;
				types.addElement(cl);
				model.addElement(nm);
			}
			fr.close();
			list.setSelectedIndex(s);
		} catch(IOException ex) {
			ok = false;
		}
		return ok;
	}
}
