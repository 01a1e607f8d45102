package hockey.ide;

import java.awt.event.ActionListener;

/**
 * Interfacet for objekt som ska exekveras efter att kompireringen ar fardig.
 *
 */
public interface PostCompilation extends ActionListener {
    /**
     * Called once compilation has finished.
     */
    public void compilationDone();
}
