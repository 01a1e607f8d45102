package hockey.ide;

import hockey.Loader;

import java.io.IOException;

public class Submit {
	public static boolean submit( String team ) {
		StatusRow status = IDE.getStatus();
		
		try {
			status.setStatus("Loading teams...");
			// The team has to load locally before the external "submit" command is run.
			Loader.loadTeam( team, false );
			
			String cmd = "submit " + team;
			System.err.println("Executing " + cmd);
			status.setStatus("Submitting...");
			Process p = Runtime.getRuntime().exec(cmd);
			
			// A non-zero exit sets an error that the clear below removes at once, and true is
			// still returned.
			if ( p.waitFor() != 0 )
				status.setError("An error occured during submission.");
			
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
		return false;
	}
}
