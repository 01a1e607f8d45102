/*
 * Panel where the user names a team class inside the package given as team, then acts on it with
 * Edit, Compile, New training team and Submit buttons. The class name is joined to the package and
 * turned into a source path, which a Compilation thread compiles. The anonymous PostCompilation
 * listeners then update the first team list or submit the class, but only once compilation
 * succeeds.
 */
package hockey.ide;

import hockey.Loader;
import hockey.api.ITeam;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Controls extends JPanel {
  String team;
  TeamList tls[];
  StatusRow status;

  public Controls(String team, TeamListPanel tlp, StatusRow status) {
    this.team = team;
    tls = tlp.getTeamLists();
    this.status = status;
    setLayout(new BorderLayout());
    Box b  = textFieldBox();
    add(b, BorderLayout.NORTH);
    b = buttonBox();
    add(b, BorderLayout.SOUTH);
  }

  private JTextField teamClass;
  private Box textFieldBox() {
    Box b = Box.createHorizontalBox();
    b.add(new JLabel("Class:"));
    teamClass = new JTextField("Team");
    b.add(teamClass);
    return b;
  }

  private Box buttonBox() {
    Box b = Box.createHorizontalBox();
    JButton edit = new JButton("Edit");
    edit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        try {
          Runtime.getRuntime().exec("emacs " + getTeamPath());
        } catch(Exception e) {
          status.setError("Couldn't start emacs!");
        }
      }
    });
    JButton compile = new JButton("Compile");
    // The class name is captured at click time, so editing the text field before compilation
    // finishes does not change which class gets registered.
    compile.addActionListener(new PostCompilation() {
      String classN;
      public void compilationDone() {
        tls[0].setLocalTeam(classN);
      }
      public void actionPerformed(ActionEvent ev) {
        classN = getTeamClass();
        new Compilation(getTeamPath(), this).start();
      }
    });
    JButton training = new JButton("New training team");
    training.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        try {
          ITeam tl = Loader.loadTeam(getTeamClass(), false);
          // Appends a three-line entry (class name, team name, blank line) to .hockey/local, the
          // same layout DMZTeamList parses. Any failure, including a team class that won't load,
          // reports internal error 2.
          PrintWriter pw = new PrintWriter(new FileOutputStream(new File(".hockey/local"), true));
          pw.println(getTeamClass());
          pw.println(tl.getTeamName());
          pw.println();
          pw.close();
          tls[0].updateList();
        } catch(Exception ex) { status.setInternalError(2); }
      }
    }
    );
    JButton submit = new JButton("Submit");
    // Submit also compiles first; only a successful compile clears the earlier failed submission
    // on the second list and sends the class.
    submit.addActionListener(new PostCompilation() {
      String classN;
      public void compilationDone() {
        tls[1].clearFailedSubmit();
        Submit.submit(classN);
      }
      public void actionPerformed(ActionEvent ev) {
        classN = getTeamClass();
        new Compilation(getTeamPath(), this).start();
      }
    }
    );
    b.add(edit);
    b.add(compile);
    b.add(training);
    b.add(submit);
    return b;
  }
  
  public String getTeamClass() {
    return team + '.' + teamClass.getText();
  }

  /**
   * For example, package alpha with class text Team gives alpha.Team, and classToPath turns that
   * into alpha/Team.java where the separator is a slash.
   */
  public String getTeamPath() {
    return Compilation.classToPath(getTeamClass());
  }
}
