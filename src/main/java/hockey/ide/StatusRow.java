/*
 * Shows a single status line in one of three styles: red errors, black status text, or blue
 * messages read from a file. Setting an error or a status turns off file messages until clear is
 * called. updateMessages is meant to be polled, and it replaces the label only when the file's
 * first line is non-empty.
 */
package hockey.ide;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JSeparator;

public class StatusRow extends Box {
	private JLabel status;
	/**
	 * This is false after setError or setStatus, so a polled message cannot overwrite them. Only
	 * clear sets it back to true.
	 */
	private boolean showMessages = true;
	
	public StatusRow() {
		super( BoxLayout.Y_AXIS );
		add( new JSeparator() );
		Box r;
		
		r = Box.createHorizontalBox();
		r.add( Box.createHorizontalStrut(2) );
		
		status = new JLabel( " " );
		status.setFont( status.getFont().deriveFont( Font.PLAIN ) );
		r.add( status );
		
		r.add( Box.createGlue() );
		
		r.add( Box.createHorizontalStrut(2) );
		add(r);
	}
	
	public void clear() {
		status.setText( " " );
		showMessages = true;
	}
	
	public void setInternalError(int errorNo) {
		setError("Not our error no. " + errorNo + " has occured! Contact the judges.");
	}
	
	public void setError(String errorMsg) {
		status.setForeground( Color.RED );
		status.setText( errorMsg );
		showMessages = false;
	}
	
	public void setStatus(String statusMsg) {
		status.setForeground( Color.BLACK );
		status.setText( statusMsg );
		showMessages = false;
	}

	private void setMessage(String statusMsg) {
		status.setForeground( Color.BLUE );
		status.setText( statusMsg );
	}
	
	public void updateMessages() {
		if ( !showMessages )
			return;
		String message = null;
		try {
			// Only the first line is read. If the file cannot be opened, internal error 1 is
			// shown, and that also stops further polling until clear.
			FileReader r = new FileReader( ".hockey/message" );
			message = new BufferedReader( r ).readLine();
			r.close();
		} catch (IOException e) {
			setInternalError(1);
		}
		
		if ( message != null && message.equals("") == false ) {
			setMessage( message );
		}
	}
}
