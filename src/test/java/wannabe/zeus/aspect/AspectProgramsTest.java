/*
 * Runs the console programs SampleTest, Test4Brdf and Test4BrdfFixed with System.out captured,
 * then reads the printed numbers back through regular expressions. Other tests call BRDF.Reflect,
 * SampleQuadtree and DiskCDF directly and compare against BRDF.Evaluate, geometry or a closed
 * form.
 */
package wannabe.zeus.aspect;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.math.Vector4D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ZColor;

/** SampleTest, Test4Brdf/Test4BrdfFixed and SampleQuadtree. */
public class AspectProgramsTest
{
    /**
     * Unlike Runnable, this lets a lambda throw checked exceptions, as doSimulation and main may.
     */
    interface Run { void run() throws Exception; }

    /**
     * System.out is restored in finally even when the program throws, so later tests print
     * normally; autoflush means all output is in the buffer before it is read.
     */
    static String output(Run r) throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try { r.run(); } finally { System.setOut(old); }
        return buf.toString();
    }

    static float number(String out, String regex)
    {
        Matcher m = Pattern.compile(regex).matcher(out);
        // The regex is the failure message, which shows which printed value was missing; group 1
        // must parse as a float or parseFloat throws.
        assertTrue(regex, m.find());
        return Float.parseFloat(m.group(1));
    }

    @Test
    public void sampleTestHitsFollowTheBrdf() throws Exception
    {
        String out = output(() -> new SampleTest(new BRDF(new Phong_BRDF(50, 0.4f, 0.6f)),
                                                 false, 2000, 1, 10).doSimulation());
        assertTrue(out, out.contains(" samples used 2000"));
        float reflectance = number(out, "reflectance= (\\S+)");
        // importance sampling: n_i/m tracks I_i/sum(I), so the mean a_i is near 1/sum(I)
        float mean = number(out, "E\\(a_i\\)=(\\S+)");
        // The tolerance is a quarter of the reflectance, e.g. 0.1 when reflectance is 0.4.
        assertEquals(reflectance, mean, 0.25f * reflectance);
    }

    @Test
    public void gridAndFixedDirection() throws Exception
    {
        String out = output(() -> Test4Brdf.main(
            new String[] {"ward", "4", "-n", "0", "0", "1", "-o", "0", "0", "1"}));
        Matcher m = Pattern.compile(" Brdf .* = (\\S+)").matcher(out);
        int n = 0;
        // Counts every printed Brdf value while requiring each to be positive; exactly nine must
        // appear.
        for (; m.find(); n++)
            assertTrue(m.group(), Float.parseFloat(m.group(1)) > 0);
        assertEquals(9, n);

        out = output(() -> Test4BrdfFixed.main(
            new String[] {"-i", "0", "0", "1", "-n", "0", "0", "1", "-o", "0", "0", "1"}));
        // Lafortune Cz=1.2, n=20, kd=1 with in=out=normal: 1/pi + (n+2)/(2pi) Cz^n
        double expect = 1 / Math.PI + 22 / (2 * Math.PI) * Math.pow(1.2, 20);
        // 1.2^20 is about 38.34 and 22/(2pi) about 3.501, giving about 134.24; adding 1/pi gives
        // about 134.56, checked to a relative 1e-4, about 0.013.
        assertEquals(expect, number(out, "Evaluate (\\S+)"), 1e-4 * expect);
    }

    @Test
    public void quadtreeSamplesAUnitDirection()
    {
        // Both vectors are already close to unit length: the squares of normal sum to about
        // 0.99998 and those of observer to exactly 1.
        NormalizedVector normal = new NormalizedVector(0.208864f, 0.954728f, 0.211828f);
        NormalizedVector observer = new NormalizedVector(0.75f, 0.4330127f, 0.5f);
        SampleQuadtree qt = new SampleQuadtree(observer, normal, new BRDF(new Phong_BRDF()),
                                               new Hemisphere());
        NormalizedVector out = qt.getRegion().doSampling();
        assertEquals(1f, out.len(), 1e-4f);
    }

    @Test
    public void reflectHandsBackDirectionAndColour()
    {
        BRDF fr = new BRDF(new Phong_BRDF(50, 0.4f, 0.6f));
        NormalizedVector in = new NormalizedVector(0.3f, 0.2f, 0.9f);
        NormalizedVector n = new NormalizedVector(0, 0, 1);
        ZColor c_in = new ZColor(1, 1, 1), c_out = new ZColor();
        // With white input, the returned colour equals the BRDF value at the chosen direction; the
        // input colour is left unchanged.
        NormalizedVector out = fr.Reflect(in, c_in, n, c_out);
        assertEquals(fr.Evaluate(in, n, out), c_out.R(), 1e-5f);
        assertEquals(1f, c_in.R(), 0f);

        out = new NormalizedVector();
        c_out = new ZColor();
        // This overload writes the direction into out, fills c_out and returns true here.
        assertTrue(fr.Reflect(in, c_in, n, out, c_out));
        assertEquals(1f, out.len(), 1e-4f);
        assertEquals(fr.Evaluate(in, n, out), c_out.G(), 1e-5f);
        assertEquals(1f, c_in.G(), 0f);
    }

    @Test
    public void borderBoxesHoldTheInsideCorners()
    {
        // the lobe lies on the right, where squares with only their left corners inside are leaves
        SampleQuadtree qt = new SampleQuadtree(new NormalizedVector(-0.9f, 0.3f, 0.3f),
            new NormalizedVector(0, 0, 1), new BRDF(new Phong_BRDF(50, 0.4f, 0.6f)), new Hemisphere());
        Vector<Vector4D> corners = new Vector<Vector4D>(), boxes = new Vector<Vector4D>();
        // corners and boxes are filled in step, so index k of one pairs with index k of the other.
        qt.getEncodedLeafs(new Vector(), corners, new Vector(), boxes);
        for (int k = 0; k < corners.size(); k++) {
            // square (u, v+size, size, size) and box (px, py+h, w, h)
            Vector4D sq = corners.get(k), b = boxes.get(k);
            // Both are stored by their top edge, so v and py subtract the height to get the
            // bottom-left corner.
            float u = sq.x(), v = sq.y() - sq.z(), px = b.x(), py = b.y() - b.w();
            // Each corner of the square inside the unit disk must lie in its box, with 1e-5 slack
            // for rounding.
            for (float cu : new float[] {u, u + sq.z()})
                for (float cv : new float[] {v, v + sq.z()})
                    if (cu * cu + cv * cv <= 1)
                        assertTrue(sq + " " + b, px - 1e-5f <= cu && cu <= px + b.z() + 1e-5f
                                   && py - 1e-5f <= cv && cv <= py + b.w() + 1e-5f);
        }
    }

    @Test
    public void diskCdfInvertsToX()
    {
        // cdf(x) = (x sqrt(1-x^2) + asin x) / 2, normalised at x = 0.975: half is near x = 0.41
        assertEquals(0.41f, new DiskCDF().invertCDF(0.5f), 0.02f);
        // The inverse must map 0 to exactly 0.
        assertEquals(0f, new DiskCDF().invertCDF(0f), 0f);
    }
}
