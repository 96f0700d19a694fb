package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.media.j3d.Transform3D;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.vecmath.Vector3d;

/** The scene's components: their slots (a slot's index is the component's POS and its place on
 * the grid of the view), the scene scale, and the menu that adds and edits them.
 */
public class Grid extends JMenu implements ActionListener
{
    public Grid()
    {
        super("Componentes");
        for(String s : CompType.NAMES)
            add(ESUtils.getMI(s, this));
        addSeparator();
        add(ESUtils.getMI("Propiedades...", this));
    }

    public void actionPerformed(ActionEvent e)
    {
        // A name from CompType.NAMES adds a new component of that kind. Any other command edits an
        // existing component, and does nothing when there are none.
        int k = ESUtils.getArrayPos(CompType.NAMES, e.getActionCommand());
        try {
            if(k >= 0){
                // Each kind needs a no-argument constructor; any failure here or in edit ends in
                // the error message below.
                CompType c = (CompType)CompType.KINDS[k].newInstance();
                if(c.getProp(CompType.TEXT) != null){
                    String s = JOptionPane.showInputDialog(this, "Texto", c.getProp(CompType.TEXT));
                    // Cancelling the text dialog adds no component.
                    if(s == null) return;
                    c.setProp(CompType.TEXT, s);
                }
                add(c);
            }
            else if(widgets.size() > 0){
                String[] ids = new String[widgets.size()];
                for(int x = 0; x < ids.length; ++x)
                    if(widgets.elementAt(x) != null) ids[x] = (String)widgets.elementAt(x).getProp(CompType.NAME);
                Object s = JOptionPane.showInputDialog(this, "Componente", "Propiedades",
                        JOptionPane.QUESTION_MESSAGE, null, ids, ids[current]);
                if(s == null) return;
                // When two components share a name, the first of them is selected.
                select(ESUtils.getArrayPos(ids, (String)s));
                widgets.elementAt(current).edit();
            }
        } catch(Exception ex){ new ESZap("Error en el componente: " + ex); }
    }

    /* puts the component in the next slot, at its place on the grid, and shows it */
    static void add(CompType c) throws IOException
    {
        int n = widgets.size();
        // POS always equals the slot's index in widgets.
        c.setProp(CompType.POS, new Integer(n));
        // Four slots per row, 0.45 apart, starting at (-0.675, 0.3). Slot 5 is column 1, row 1,
        // which gives (-0.225, -0.15).
        c.t3d.setTranslation(new Vector3d(0.45 * (n % 4) - 0.675, 0.3 - 0.45 * (n / 4), 0));
        widgets.addElement(c);
        c.showIt();
        select(n);
    }

    /**
     * n must be an existing slot. The component's POS is left as it is.
     */
    static void replaceComp(int n, CompType c) throws IOException
    {
        widgets.setElementAt(c, n);
        c.showIt();
        select(n);
    }

    /* the current component shows its outline box, the others only their mesh */
    static void select(int n)
    {
        current = n;
        for(CompType c : widgets)
            if(c != null) c.select(c == widgets.elementAt(n));
    }

    static CompType getModelProperties()
    {
        return model;
    }

    static void setScale(float s)
    {
        scale = s;
        Transform3D t = new Transform3D();
        MainPanel.scene.getTransform(t);
        // Only the scale of the scene transform changes; the rotation and translation left by
        // navigation are kept.
        t.setScale(s);
        MainPanel.scene.setTransform(t);
    }

    static float scale = 1f;
    static Vector<CompType> widgets = new Vector<CompType>();
    static int current;
    /* the scene as a whole, written before the components */
    static CompType model = new CompType(-1, new int[0]);
}
