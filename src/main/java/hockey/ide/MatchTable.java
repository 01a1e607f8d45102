/*
 * Shows a fixed 15-row, three-column table of generated text with a button below it.
 * Double-clicking a row or pressing the button calls go, which prints the selected row index.
 */
package hockey.ide;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class MatchTable extends Box
{
	JTable table;
	
	@SuppressWarnings("serial")
	public MatchTable( String actionName ) {
		super( BoxLayout.Y_AXIS );
		
		AbstractTableModel model = new AbstractTableModel() {
			@Override
			public String getColumnName(int column) {
				// This maps column indexes 0 to 2 to their header names.
				String[] cols = new String[]{ "Home", "Away", "Results"};
				return cols[column];
			}
			
			@Override
			public int getColumnCount() {
				return 3;
			}
			
			@Override
			public int getRowCount() {
				// The row count is fixed at 15 and does not depend on any data.
				return 15;
			}
			
			@Override
			public Object getValueAt(int row, int column) {
				String[] base = new String[]{ "Me", "You", "0-" };
				// Each cell is its column's base text followed by row times column. For example,
				// row 4, column 2 gives "0-8", and column 0 always gives "Me0".
				return base[column] + row * column;
			}
			
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		
		table = new JTable( model );
		// With single selection, getSelectedRow refers to exactly one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.setPreferredScrollableViewportSize(new Dimension(200, 200));
		
		add( new JScrollPane( table ) );
		
		table.addMouseListener( new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if ( e.getClickCount() == 2 ) {
					go();
				}
			}
		});
		
		final JButton b = new JButton( actionName );
		add( b );
		b.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				go();
			}
		});
	}
	
	/**
	 * This prints -1 when no row is selected.
	 */
	public void go() {
		System.out.println( 
				table.getSelectedRow()
		);
	}
}
