/*
 * Lets the user pick the ambient light colour from a colour chooser, keeps it in one static field
 * shared by every instance, redraws through MainPanel.showBackground and writes it out as a single
 * int.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

/** Colour of the ambient light, 0xRRGGBB; 0 (black) is no ambient light.
 */
public class AmbientColor extends JMenuItem implements ActionListener
{
    AmbientColor()
    {
        super("Luz ambiente...");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Color c = JColorChooser.showDialog(this, getText(), new Color(color));
        // A cancelled dialog returns null and leaves the colour unchanged.
        if(c == null) return;
        // getRGB carries alpha in the top byte; masking drops it, so opaque white 0xFFFFFFFF is
        // stored as 0xFFFFFF.
        color = c.getRGB() & 0xFFFFFF;
        MainPanel.showBackground();
    }

    static void writeAmbient(DataOutputStream dos) throws IOException
    {
        // Four bytes, high byte first, as DataOutputStream writes any int.
        dos.writeInt(color);
    }

    static int color;
}
