/*
 * Submits a team by first checking that its class loads and then running the external "submit"
 * command with the team name. Progress and the outcome are shown on the IDE status row. The method
 * returns true only when the command exits with status 0; each failure sets an error message and
 * returns false.
 */
package hockey.ide;

import hockey.Loader;
import hockey.Util;

import java.io.IOException;

public class Submit {
	public static boolean submit( String team ) {
		// This needs an IDE to have been constructed, or status is null.
		StatusRow status = IDE.getStatus();
		
		try {
			status.setStatus("Loading teams...");
			// Loading the team first means an unloadable class stops the process before the
			// command runs.
			Loader.loadTeam( team, false );
			
			// Runtime.exec with a single string splits it at whitespace, so a team name containing
			// spaces becomes several arguments.
			String cmd = "submit " + team;
			System.err.println("Executing " + cmd);
			status.setStatus("Submitting...");
			Process p = Runtime.getRuntime().exec(cmd);
			// The command's output is drained, as for javac, so that it cannot block waitFor.
			Util.copyStream(p.getInputStream(), System.err);
			Util.copyStream(p.getErrorStream(), System.err);
			
			// A non-zero exit shows the error and returns false.
			if ( p.waitFor() != 0 ) {
				status.setError("An error occured during submission.");
				return false;
			}
			
			status.clear();
			return true;
		} catch (IOException e) {
			status.setError("An I/O error occured! "  + e.getMessage());
		} catch (InterruptedException e) {
			status.setError("Submission aborted!");
		} catch (ClassNotFoundException e) {
			status.setError("Couldn't load team: " + e.getMessage());
		} catch (InstantiationException e) {
			status.setError("Couldn't load team: " + e.getMessage());
		} catch (IllegalAccessException e) {
			status.setError("Couldn't load team: " + e.getMessage());
		}
		// Every caught failure reaches this point after setting its own error text.
		return false;
	}
}
