package wannabe.realistic.model;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import wannabe.realistic.math.Complex;

public class PanelGraphTest {

    /**
     * Fixed base and zoom make every expected pixel below easy to work out: the origin is at (100,
     * 200) and one unit is 70 pixels.
     */
    PanelGraph graph() {
        PanelGraph g = new PanelGraph();
        g.SetOptions();
        g.base = new Point(100, 200);
        g.zoom = 70;
        return g;
    }

    // the origin sits at base, y grows upward, zoom is pixels per unit; GetComplex inverts GetPoint
    @Test public void pointsAndComplexes() {
        PanelGraph g = graph();
        // For -1 + i, x = 100 - 70 = 30 and y = 200 - 70 = 130.
        assertEquals(new Point(30, 130), g.GetPoint(Complex.Number(-1, 1)));
        g.SetCenter(Complex.Number(1, 0));
        // Centring on 1 puts 1 where the origin was, so 0 lands one unit, 70 pixels, to the left
        // at x = 30.
        assertEquals(new Point(30, 200), g.GetPoint(Complex.Number(0, 0)));
        // With the origin now at x = 30, this gives (135 - 30) / 70 = 1.5 and (200 - 165) / 70 =
        // 0.5.
        Complex z = g.GetComplex(new Point(135, 165));
        assertEquals(1.5f, z.re, 1e-6f);
        assertEquals(0.5f, z.im, 1e-6f);
    }

    // a zoom step grows with the band, is rounded onto it, never goes under 1, and shows in the label
    @Test public void zoomSteps() {
        PanelGraph g = graph();
        // Built for its label: the check below reads g.lbl_zoom.
        new ZoomPanel(g);
        g.SetZoomDelta(1);
        assertEquals(76, g.GetZoom());
        assertEquals("Zoom: 76 X  ", g.lbl_zoom.getText());
        g.SetZoom(400);
        g.SetZoomDelta(1);
        // From 70 one step adds 6. From 400 it adds 40, so the step size depends on the current
        // zoom.
        assertEquals(440, g.GetZoom());
        // A step far larger than the zoom is clamped so the zoom never reaches 0 or below.
        g.SetZoomDelta(-1000);
        assertEquals(1, g.GetZoom());
    }

    // out mirrors in across N and H = in + out; a press picks the input point within 20 pixels
    @Test public void vectorsAndPicking() {
        PanelGraph g = graph();
        g.variable[PanelGraph.VAR_L].coordinates = Complex.Number(-2, 1);
        // Out and H are only computed while painting, so paint before reading them.
        g.paintFunctions(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
        // With N along +y, in = (-2, 1) mirrors to out = (2, 1), and H = (-2 + 2, 1 + 1) = (0, 2).
        assertEquals(2f, g.variable[PanelGraph.VAR_V].coordinates.re, 0f);
        assertEquals(2f, g.variable[PanelGraph.VAR_H].coordinates.im, 0f);
        assertEquals(0f, g.variable[PanelGraph.VAR_H].coordinates.re, 0f);
        // At zoom 70, 0.25 units is 17.5 pixels, inside 20. The 0.5 units below is 35 pixels,
        // outside it.
        assertEquals(PanelGraph.VAR_L, g.GetVariableCoordinatesIndex(Complex.Number(-2, 1.25f)));
        assertEquals(PanelGraph.VAR_N, g.GetVariableCoordinatesIndex(Complex.Number(0.2f, 1)));
        assertEquals(-1, g.GetVariableCoordinatesIndex(Complex.Number(-2, 1.5f)));
    }

    Graphics gr() { return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(); }

    // zoomed in past 46341, the squared pixel distance still fits: a press 500 pixels off picks nothing
    @Test public void deepZoomPicking() {
        PanelGraph g = graph();
        // A miss of 0.01 units is 500 pixels here, 250000 when squared. A 0.0002 miss is 10 pixels
        // and picks the in point at (-1, 1).
        g.zoom = 50000;
        assertEquals(-1, g.GetVariableCoordinatesIndex(Complex.Number(-1, 1.01f)));
        assertEquals(PanelGraph.VAR_L, g.GetVariableCoordinatesIndex(Complex.Number(-1, 1.0002f)));
    }

    // with plotting on (its default) each paint records N and H
    @Test public void plottingRecordsNAndH() {
        // A plain PanelGraph, without graph()'s settings, so the defaults are what is tested.
        PanelGraph g = new PanelGraph();
        g.paintFunctions(gr());
        assertEquals(1, g.variable[PanelGraph.VAR_N].plotting_vec.size());
        assertEquals(1, g.variable[PanelGraph.VAR_H].plotting_vec.size());
    }

    // a hidden in, H or N: Details opens, a drag ends, and Enter still applies the shown fields
    @Test public void detailsWithHiddenVariables() {
        PanelGraph g = graph();
        Details d = new Details(g);
        d.init();
        g.variable[PanelGraph.VAR_L].is_displayed = false;
        g.makeDetails(d);
        assertEquals("1.0", d.lbl_a_x.getText());
        g.variable[PanelGraph.VAR_L].is_displayed = true;
        g.variable[PanelGraph.VAR_H].is_displayed = false;
        Point p = g.GetPoint(Complex.Number(-1, 1));
        g.mDown(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false));
        // Cleared so the next assertion shows that mUp refilled it.
        d.txt_a_x.setText("");
        g.mUp(p.x, p.y);
        assertEquals("-1.0", d.txt_a_x.getText());
        g.variable[PanelGraph.VAR_N].is_displayed = false;
        g.paintFunctions(gr());
        assertEquals("", d.txt_n_x.getText());
        d.txt_a_x.setText("-2");
        d.txt_a_y.setText("0.5");
        g.TextFieldsInput(d.txt_a_x);
        assertEquals(-2f, g.variable[PanelGraph.VAR_L].coordinates.re, 0f);
        assertEquals(0.5f, g.variable[PanelGraph.VAR_L].coordinates.im, 0f);
    }

    // makeDetails(null) shows Details packed in its own frame; closing that frame lets it go
    @Test public void detailsFrameOpensAndCloses() {
        PanelGraph g = graph();
        g.makeDetails(null);
        // Details is placed inside the frame that makeDetails created.
        Frame fr = (Frame) g.details_frame.getParent();
        assertTrue(fr.isVisible() && fr.getWidth() > 100 && fr.getHeight() > 50);
        fr.dispatchEvent(new WindowEvent(fr, WindowEvent.WINDOW_CLOSING));
        assertNull(g.details_frame);
        assertFalse(fr.isDisplayable());
    }
}
