/*
 * Menu item that picks the fog colour and density, keeps both in static fields and rebuilds the
 * scene background after each change.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Fog of the scene: colour 0xRRGGBB, 0 (black) is no fog, and its density in %, which only a
 * fog with a colour has.
 */
public class FogColor extends JMenuItem implements ActionListener
{
    FogColor()
    {
        super("Niebla...");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Color c = JColorChooser.showDialog(this, getText(), new Color(color));
        if(c == null) return;
        // Drops the alpha byte, so opaque white gives 0xFFFFFF; black gives 0, which turns fog
        // off.
        color = c.getRGB() & 0xFFFFFF;
        if(color != 0){
            String s = JOptionPane.showInputDialog(this, "Densidad %", density);
            try {
                // A cancelled prompt or a non-number keeps the old density, but the new colour
                // stays and the background is still rebuilt.
                if(s != null) density = Integer.parseInt(s.trim());
            } catch(NumberFormatException ex){ new ESZap("Densidad no válida: " + s); }
        }
        MainPanel.showBackground();
    }

    static void writeFog(DataOutputStream dos) throws IOException
    {
        dos.writeInt(color);
        // The density follows only when there is a colour, so the record is one or two ints.
        if(color != 0) dos.writeInt(density);
    }

    static int color, density = 30;
}
