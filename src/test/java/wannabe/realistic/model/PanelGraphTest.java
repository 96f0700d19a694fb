package wannabe.realistic.model;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

import wannabe.realistic.math.Complex;

public class PanelGraphTest {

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
        assertEquals(new Point(30, 130), g.GetPoint(Complex.Number(-1, 1)));
        g.SetCenter(Complex.Number(1, 0));
        assertEquals(new Point(30, 200), g.GetPoint(Complex.Number(0, 0)));
        Complex z = g.GetComplex(new Point(135, 165));
        assertEquals(1.5f, z.re, 1e-6f);
        assertEquals(0.5f, z.im, 1e-6f);
    }

    // a zoom step grows with the band, is rounded onto it, never goes under 1, and shows in the label
    @Test public void zoomSteps() {
        PanelGraph g = graph();
        new ZoomPanel(g);
        g.SetZoomDelta(1);
        assertEquals(76, g.GetZoom());
        assertEquals("Zoom: 76 X  ", g.lbl_zoom.getText());
        g.SetZoom(400);
        g.SetZoomDelta(1);
        assertEquals(440, g.GetZoom());
        g.SetZoomDelta(-1000);
        assertEquals(1, g.GetZoom());
    }

    // out mirrors in across N and H = in + out; a press picks the input point within 20 pixels
    @Test public void vectorsAndPicking() {
        PanelGraph g = graph();
        g.variable[PanelGraph.VAR_L].coordinates = Complex.Number(-2, 1);
        g.paintFunctions(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals(2f, g.variable[PanelGraph.VAR_V].coordinates.re, 0f);
        assertEquals(2f, g.variable[PanelGraph.VAR_H].coordinates.im, 0f);
        assertEquals(0f, g.variable[PanelGraph.VAR_H].coordinates.re, 0f);
        assertEquals(PanelGraph.VAR_L, g.GetVariableCoordinatesIndex(Complex.Number(-2, 1.25f)));
        assertEquals(PanelGraph.VAR_N, g.GetVariableCoordinatesIndex(Complex.Number(0.2f, 1)));
        assertEquals(-1, g.GetVariableCoordinatesIndex(Complex.Number(-2, 1.5f)));
    }
}
