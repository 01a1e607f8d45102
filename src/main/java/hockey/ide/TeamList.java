/*
 * Shows one IDE team list: teams read from a three-line-record file, labels for the current team
 * (name, class and time), a choose button and a pre-game check box. A double click or the button
 * forwards an action event to the single registered listener. The global variant, for submitted
 * teams, also uses the "submit" wording and loader flag. On each updateList it polls
 * ".hockey/status" and ".hockey/submitted" to show the newest submitted team or report a failed
 * submission.
 */
package hockey.ide;

import hockey.Loader;
import hockey.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Paneler som visar lagen i IDE workspace.
 *
 */
public class TeamList extends JPanel {
    private Vector<String> types;
    private DefaultListModel<String> model;
    private JCheckBox opt;
    private JLabel classLabel,nameLabel,timeLabel;
    private JList<String> list;
    private File listFile;
    private String localTeam;
    /**
     * This flag picks the label texts, the flag passed to Loader.loadTeam, and whether updateList
     * polls the submission files.
     */
    private boolean global;
    /**
     * Only one listener is held, so addActionListener replaces any earlier one.
     */
    private ActionListener listen;

    public TeamList(String label, String button, String listFile, boolean global) {
	super(new BorderLayout());
	this.listFile = new File(listFile);

	types = new Vector<String>();
	model = new DefaultListModel<String>();
	this.global = global;

	add(new JLabel(label),BorderLayout.NORTH);

	list = new JList<String>(model);
	list.setPrototypeCellValue("Mmmmmmmmmmm......");
	JScrollPane p = new JScrollPane(list);
	add(p,BorderLayout.CENTER);

	JPanel south = new JPanel(new BorderLayout());
	Box labels = Box.createVerticalBox();
	labels.add(nameLabel = new JLabel(" "));
	labels.add(classLabel = new JLabel(" "));
	labels.add(timeLabel = new JLabel(" "));
	south.add(labels, BorderLayout.WEST);

	JPanel right = new JPanel(new BorderLayout());
	JButton choose = new JButton(button);
	opt = new JCheckBox(global ? "Submit before game" : "Compile before game");
	right.add(choose, BorderLayout.NORTH);
	right.add(opt, BorderLayout.SOUTH);
	south.add(right, BorderLayout.SOUTH);
	add(south, BorderLayout.SOUTH);

	// The labels start in the red "not compiled" or "not submitted" state before any team is
	// known.
	setLocalTeam(null);

	updateList();

	list.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    if (e.getClickCount() == 2 && listen != null) {
			// Both the double click and the button send the same action event to the single
			// listener.
			listen.actionPerformed(new ActionEvent(TeamList.this, ActionEvent.ACTION_PERFORMED, ""));
		    }
		}
	    });
	choose.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
		    if (listen != null)
			listen.actionPerformed(new ActionEvent(TeamList.this, ActionEvent.ACTION_PERFORMED, ""));
		}
	    });
    }

    public boolean getPreCompile() {
	return opt.isSelected();
    }

    public String getLocalTeam() {
	return localTeam;
    }

    /**
     * A load failure is shown on the status row and leaves the labels
     * as they were.
     */
    public boolean setLocalTeam(String className) {
	if (className != null) {
	    String name;
	    try {
		// The class is loaded only to read its team name. On success the labels show the class,
		// that name and the current time.
		name = Loader.loadTeam(className,global).getTeamName();

		setLocalTeamName(className, name, System.currentTimeMillis());
	    } catch (Exception e) {
		IDE.getStatus().setError("Couldn't load team: " + e.getMessage());
		return false;
	    }
	} else {
	    setLocalTeamName(null, null, System.currentTimeMillis());
	}

	return true;
    }

    public void setLocalTeamName(String localTeam, String name, long time) {
	// A null class name selects the placeholder labels; name and time are then ignored.
	if (localTeam != null) {
	    nameLabel.setText(name);
	    classLabel.setForeground(Color.BLACK);
	    classLabel.setText(localTeam);
	    timeLabel.setText(Util.timeString(time));
	} else {
	    nameLabel.setText(" ");
	    classLabel.setForeground(Color.RED);
	    classLabel.setText(global ? "<not submitted>" : "<not compiled>");
	    timeLabel.setText(" ");
	}

	this.localTeam = localTeam;
    }

    public void addActionListener(ActionListener a) {
	listen = a;
    }

    public void removeActionListener(ActionListener a) {
	// A different listener leaves the current one registered.
	if (listen == a)
	    listen = null;
    }

    public String getSelectedTeam() {
	int sel = list.getSelectedIndex();

	// Unlike the Hackettes list, this returns the class text of any selected row, even if that
	// text is blank.
	if (sel >= 0)
	    return types.get(sel);
	else
	    return null;
    }

    public synchronized boolean updateList() {
	boolean res = true;

	try {
	    FileReader fis = new FileReader(listFile);
	    BufferedReader br = new BufferedReader(fis);

	    // The selected index, not the team, is kept across the reload, so the same position is
	    // re-selected.
	    int sel = list.getSelectedIndex();
	    types.clear();
	    model.clear();

	    while (true) {
		String team_type = br.readLine();
		String display_name = br.readLine();
		String submit_date = br.readLine();

		if (team_type == null || display_name == null)
		    break;

		types.addElement(team_type);
		model.addElement(display_name);
	    }

	    fis.close();
	    list.setSelectedIndex(sel);

	    // Kontrollera om det senaste lag man tryckte submit pa har kompilerats
	    if (global)
		res &= updateSubmit();

	    return res;
	} catch (IOException e) { return false; }
    }

    /**
     * This starts true, so no failure is reported until clearFailedSubmit arms it. Reporting sets
     * it back to true, so each arming yields at most one "Failed to submit!" message.
     */
    private boolean failedSubmitAcc = true;

    public void clearFailedSubmit() { failedSubmitAcc = false; }

    public boolean updateSubmit() throws IOException {
	// Kontrollera om det senaste lag man tryckte submit pa har kompilerats
	try {
	    FileReader s = new FileReader(".hockey/status");
	    String ok = (new BufferedReader(s)).readLine();
	    s.close();
	    // On "ok", the submitted file supplies the class on its first line and the name on its
	    // second, and its modification time becomes the shown timestamp.
	    if ("ok".equals(ok)) {
		File f = new File(".hockey/submitted");
		FileReader fis = new FileReader(f);
		BufferedReader r = new BufferedReader(fis);
		String classname = r.readLine();
		String name = r.readLine();
		long time = f.lastModified();
		fis.close();
		setLocalTeamName(classname, name, time);

		return true;
	    } else if ("pending".equals(ok)) {
		// A pending submission leaves the labels unchanged.
		return true;
	    } else {
		if (!failedSubmitAcc) {
		    failedSubmitAcc = true;
		    IDE.getStatus().setError("Failed to submit!");
		}
		return true;
	    }
	} catch (FileNotFoundException e) { return true; }
    }
}
