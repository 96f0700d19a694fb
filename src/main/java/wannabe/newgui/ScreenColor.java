/*
 * Menu item that picks the background colour, stores it in a static field and rebuilds the scene
 * background.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

/** Background colour of the scene, 0xRRGGBB; 0 (black) is no background colour.
 */
public class ScreenColor extends JMenuItem implements ActionListener
{
    ScreenColor()
    {
        super("Color de fondo...");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Color c = JColorChooser.showDialog(this, getText(), new Color(color));
        if(c == null) return;
        // Alpha is masked off, so opaque white becomes 0xFFFFFF and black becomes 0.
        color = c.getRGB() & 0xFFFFFF;
        MainPanel.showBackground();
    }

    static void writeBackground(DataOutputStream dos) throws IOException
    {
        // The record is this single int.
        dos.writeInt(color);
    }

    static int color;
}
