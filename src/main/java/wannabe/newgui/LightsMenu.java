package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JMenu;

/** The scene's lights: one directional light, and the point and spot lights (empty slots are
 * null and not counted).
 */
public class LightsMenu extends JMenu implements ActionListener
{
    public LightsMenu()
    {
        super("Luces");
        for(String s : ITEMS) add(ESUtils.getMI(s, this));
    }

    public void actionPerformed(ActionEvent e)
    {
        Color c = JColorChooser.showDialog(this, e.getActionCommand(), Color.white);
        if(c == null) return;
        try {
            // The index in ITEMS is the light type, so ITEMS must keep LightBox's type order.
            add(new LightBox(ESUtils.getArrayPos(ITEMS, e.getActionCommand()), c.getRGB() & 0xFFFFFF));
        } catch(IOException ex){ new ESZap("Error en la luz: " + ex.getMessage()); }
    }

    /* a new directional light takes the place of the old one */
    static void add(LightBox lb) throws IOException
    {
        if(lb.type == 0){
            // The old directional light's node leaves the scene before the new light takes its
            // place.
            if(direct != null) direct.node.detach();
            direct = lb;
        }
        else (lb.type == 1 ? slights : plights).addElement(lb);
        lb.showIt();
    }

    static int getPcount()
    {
        return count(plights);
    }

    static int getScount()
    {
        return count(slights);
    }

    /**
     * Null slots are skipped, so the count can be less than v.size().
     */
    static int count(Vector v)
    {
        int n = 0;
        for(Object o : v) if(o != null) ++n;
        return n;
    }

    /* in the order of LightBox's types */
    static final String[] ITEMS = {"Luz direccional...", "Foco...", "Luz puntual..."};

    static LightBox direct;
    static Vector<LightBox> plights = new Vector<LightBox>();
    static Vector<LightBox> slights = new Vector<LightBox>();
}
