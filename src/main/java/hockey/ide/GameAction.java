/*
 * Starts a game between the user's local team and the team selected in a team list, compiling the
 * local class first when the list asks for precompilation. actionPerformed checks the selections,
 * then either starts a Compilation with this object as listener or calls compilationDone at once.
 * compilationDone leads to action, which ends the current game and launches the new one.
 */
package hockey.ide;

import hockey.Arena;
import hockey.Loader;

import java.awt.event.ActionEvent;

public class GameAction implements PostCompilation {
  Arena arena;
  String classN;
  TeamList tl;
  Controls ctrl;
  boolean global;

  public GameAction(Arena a, TeamList t, Controls c, boolean gl) {
    arena = a;
    tl = t;
    ctrl = c;
    global = gl;
  }

  public void compilationDone() {
    // Against a global opponent with precompile on, the freshly compiled class is submitted, and
    // action(false) runs before action(global).
    if(global && tl.getPreCompile()) {
      tl.clearFailedSubmit();
      Submit.submit(classN);
      action(false);
    }
    action(global);
  }
  
  public void action(boolean localAsGlobal) {
    // A null classN keeps the local team already recorded in the list.
    if(classN != null) tl.setLocalTeam(classN);
    String localTeam = tl.getLocalTeam();
    String globalTeam = tl.getSelectedTeam();
    if(localTeam == null || globalTeam == null) return;
    try {
      arena.finishGame();
    } catch(Exception ex) {
      IDE.getStatus().setError("New game couldn't be launched:" + ex);
      ex.printStackTrace();
      return;
    }
    arena.initGame(null);
    try {
      // The local team is loaded with localAsGlobal and the opponent with global. Afterwards the
      // list records the local class, the name from getTeam(false) and the current time.
      arena.startGame(Loader.loadTeam(localTeam, localAsGlobal), 
                      Loader.loadTeam(globalTeam, global));
      tl.setLocalTeamName(localTeam, arena.getGame().getTeam(false).getTeamName(), 
                          System.currentTimeMillis());
    } catch(Exception e) { IDE.getStatus().setError("New game couldn't be launched:" + e);e.printStackTrace(); }
  }

  public void actionPerformed(ActionEvent ev) {
    if(tl.getSelectedTeam() == null) {
      IDE.getStatus().setError("Choose an opponent team first!");
      return;
    } 
    if(tl.getLocalTeam() == null && !tl.getPreCompile()) {
      if(global) {
        IDE.getStatus().setError("Submit your team first!");
      } else {
        IDE.getStatus().setError("Compile your team first!");
      }
      return;
    } 
    if(tl.getPreCompile()) {
      classN = ctrl.getTeamClass();
      new Compilation(ctrl.getTeamPath(), this).start();
    } else {
      // Clearing classN stops action from overwriting the local team the list already holds.
      classN = null;
      compilationDone();
    }
  }
}
