package wannabe.newgui;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** Error message ("zap"): a dialog, or a line on stderr when there is no display.
 */
public class ESZap
{
    public ESZap(String msg)
    {
        // Without a display no dialog can open, so the message goes to stderr, prefixed by the
        // product name that would be the dialog's title.
        if(GraphicsEnvironment.isHeadless())
            System.err.println(ESUtils.PRODUCT + ": " + msg);
        else
            JOptionPane.showMessageDialog(null, msg, ESUtils.PRODUCT,
                                          JOptionPane.ERROR_MESSAGE);
    }
}
