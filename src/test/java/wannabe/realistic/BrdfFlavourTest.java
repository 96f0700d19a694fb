package wannabe.realistic;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import wannabe.realistic.brdf.*;
import wannabe.realistic.math.Complex;
import wannabe.realistic.model.Details;
import wannabe.realistic.model.PanelGraph;

public class BrdfFlavourTest {

    BrdfFlavour f;

    @Before public void setUp() { f = new BrdfFlavour(); }

    /**
     * Disposing the open parameter window keeps frames from piling up across tests.
     */
    @After public void tearDown() { if (f.pwin != null) f.pwin.dispose(); }

    /** the components of the open parameter window, in their order */
    List<Component> rows() { return Arrays.asList(f.pwin.getContentPane().getComponents()); }

    /** the text field of the row whose label is given */
    JTextField field(String label) {
        // A row's text field sits two components after its label.
        List<Component> c = rows();
        for (int i = 0; i < c.size(); i++)
            if (c.get(i) instanceof JLabel && label.equals(((JLabel) c.get(i)).getText()))
                return (JTextField) c.get(i + 2);
        return null;
    }

    <T> List<T> all(Class<T> type) {
        List<T> l = new ArrayList<T>();
        for (Component c : rows()) if (type.isInstance(c)) l.add(type.cast(c));
        return l;
    }

    BufferedImage view() {
        // A fixed size before printing lets two views be compared pixel for pixel.
        f.graph.setSize(400, 300);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        f.graph.print(img.getGraphics());
        return img;
    }

    // choosing phong opens its window; values typed there reach the BRDF and the view
    @Test public void phongWindowDrivesTheBrdfAndTheLobe() {
        // Index 2 is phong.
        f.models.setSelectedIndex(2);
        assertTrue(f.pwinisopen);
        assertEquals("BRDF - Phong", f.pwin.getTitle());
        assertNotNull(field("Difuso:"));
        int[] before = view().getRGB(0, 0, 400, 300, null, 0, 400);
        JTextField n = field("Exponente:"), ks = field("Especular:");
        n.setText("200");
        // postActionEvent acts as Enter would. A typed value reaches the BRDF only on that action.
        n.postActionEvent();
        ks.setText("0.2");
        ks.postActionEvent();
        // kd stays at 0.6 because only n and ks were typed.
        assertEquals("phong n=200.0 ks=0.2 kd=0.6", f.getBrdfUsed().getName());
        assertEquals("phong", f.getBrdfInfoUsed().getShort());
        assertEquals(200f, f.getBrdfInfoUsed().getParams()[13], 0f);
        assertFalse(Arrays.equals(before, view().getRGB(0, 0, 400, 300, null, 0, 400)));
    }

    // Combine is current before its window; its lists hold the models only
    @Test public void combineTakesOperatorAndOperands() {
        // Index nMODELS, one past the models, is Combine. Its operand lists hold only the nMODELS
        // models, not Combine itself.
        f.models.setSelectedIndex(BrdfFlavour.nMODELS);
        Combine_BRDF c = (Combine_BRDF) f.getBrdfUsed();
        List<JComboBox> ops = all(JComboBox.class);
        assertEquals(BrdfFlavour.nMODELS, ops.get(0).getItemCount());
        ops.get(0).setSelectedItem(f.frName[2]);
        ops.get(1).setSelectedItem(f.frName[7]);
        for (AbstractButton b : all(AbstractButton.class))
            if (b.getText().equals("Diferencia Absoluta")) b.doClick();
        assertSame(f.theBRDF[2], c.b1);
        assertSame(f.theBRDF[7], c.b2);
        assertEquals("phong", c.nm1);
        assertEquals("ward", c.nm2);
        // Parameter 30 holds the combine operator.
        assertEquals(Combine_BRDF.ARITH_ABSDIFF, (int) f.getParameter(30));
        // ABSDIFF is |b1 - b2| taken at the same angles.
        float v = Math.abs(c.b1.eval(0.5f, 3f, 0.6f, 0f) - c.b2.eval(0.5f, 3f, 0.6f, 0f));
        assertEquals(v, c.eval(0.5f, 3f, 0.6f, 0f), 1e-6f);
    }

    // every model: a window with a row per id, and each id set is read back from its BRDF
    @Test public void everyModelRoutesItsIds() {
        for (int m = 0; m < BrdfFlavour.nMODELS; m++) {
            f.choose(m);
            assertSame(f.theBRDF[m], f.getBrdfUsed());
            assertEquals(f.dataBRDF[m].getShort() + ": " + f.dataBRDF[m].getLong(), f.frName[m]);
            // the theta row, and Schlick's id 21 builds the three sliders of the second layer
            int[] ids = BrdfFlavour.IDS[m];
            // There is one slider for theta and one per id. Schlick (model 9) has two more,
            // because id 21 builds three.
            assertEquals(f.frName[m], 1 + ids.length + (m == 9 ? 2 : 0), all(JSlider.class).size());
            for (int id : ids) {
                // id 21 takes 1. Every other id gets id + 1, so a value routed to the wrong id
                // shows up.
                float v = id == 21 ? 1f : id + 1;
                f.setParameter(id, v);
                assertEquals(f.frName[m] + " id " + id, v, f.getParameter(id), 1e-3f);
            }
        }
        f.choose(6);   // He takes lambda in um, the window in nm
        // 600 typed in nm is stored as 0.6 um.
        f.setParameter(3, 600f);
        assertEquals(0.6f, ((He_BRDF) f.getBrdfUsed()).lambda0, 1e-6f);
    }

    // Schlick's second layer: "Doble" and ids 22-24 are fields, not setParam
    @Test public void schlickSecondLayer() {
        f.choose(9);
        Schlick_BRDF s = (Schlick_BRDF) f.getBrdfUsed();
        AbstractButton doble = all(javax.swing.JCheckBox.class).get(0);
        doble.doClick();
        assertTrue(s.isDouble);
        f.setParameter(22, 0.7f);
        f.setParameter(24, 0.9f);
        // Dr stays at 1.0 because id 23 was not set.
        assertTrue(s.getName(), s.getName().endsWith("DC=0.7 Dr=1.0 Dp=0.9"));
        doble.doClick();
        assertFalse(s.isDouble);
        // With the second layer off, id 21 reads back as -1.
        assertEquals(-1f, f.getParameter(21), 0f);
    }

    // every window has its theta row; Rug.X typed in Ward's window reaches the BRDF
    @Test public void thetaRowAndTypedRoughness() {
        f.choose(7);
        JTextField t = field("Theta:"), x = field("Rug.X:");
        t.setText("30");
        t.postActionEvent();
        // Theta is id 0.
        assertEquals(30f, f.getParameter(0), 0f);
        x.setText("0.123");
        x.postActionEvent();
        assertEquals(0.123f, ((Ward_BRDF) f.getBrdfUsed()).sx, 0f);
    }

    // opening a window leaves the BRDF's values as they are (He: lambda 550 nm, tau 1.77)
    @Test public void openingAWindowKeepsTheValues() {
        f.choose(6);
        // He's lambda of 0.55 um reads back as 550 nm.
        assertEquals(550f, f.getParameter(3), 1e-2f);
        assertEquals(1.77f, f.getParameter(2), 0f);
        assertEquals("1.77", field("Tau:").getText());
    }

    // dragging "in" sets theta, its angle with N; Enter in Details moves it and theta follows
    @Test public void draggingInAndDetailsSetTheta() {
        PanelGraph g = f.graph;
        view();
        Point p = g.GetPoint(g.variable[PanelGraph.VAR_L].coordinates);
        // The point (-sqrt 3, 1) makes an angle of atan(sqrt 3) = 60 degrees with N, the vertical
        // axis. The 0.5 tolerance allows for pixel rounding of the drag.
        Point q = g.GetPoint(Complex.Number(-1.7320508f, 1f));
        g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, q.x, q.y, 1, false));
        g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_RELEASED, 0, 0, q.x, q.y, 1, false, MouseEvent.BUTTON1));
        assertEquals(60f, f.getParameter(0), 0.5f);

        Details d = new Details(g);
        d.init();
        // makeDetails links the Details fields to this graph. Printing the view again gives the
        // graph its size.
        g.makeDetails(d);
        view();
        d.txt_a_x.setText("-1");
        d.txt_a_y.setText("2");
        // Key 10 is Enter.
        d.txt_a_x.postEvent(new Event(d.txt_a_x, 0L, Event.KEY_PRESS, 0, 0, 10, 0));
        assertEquals(-1f, g.variable[PanelGraph.VAR_L].coordinates.re, 0f);
        // L at (-1, 2) gives theta = atan(1/2) = 26.565 degrees.
        assertEquals(26.565f, f.getParameter(0), 1e-3f);
    }
}
