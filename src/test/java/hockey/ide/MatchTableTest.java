/*
 * Checks that a MatchTable's button prints the index of the selected row, read from System.out: -1
 * with no selection, and 3 once row 3 is selected.
 */
package hockey.ide;

import static org.junit.Assert.assertEquals;

import hockey.TestUtil;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

public class MatchTableTest {
    @Test
    public void buttonPrintsTheSelectedRow() throws Exception {
        MatchTable table = new MatchTable("Go");
        JTable rows = TestUtil.find(table, JTable.class, null);
        AbstractButton go = TestUtil.find(table, AbstractButton.class, "Go");
        assertEquals("-1\n", TestUtil.output(() -> go.doClick()));
        rows.setRowSelectionInterval(3, 3);
        assertEquals("3\n", TestUtil.output(() -> go.doClick()));
    }
}
