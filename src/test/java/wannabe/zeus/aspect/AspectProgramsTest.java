package wannabe.zeus.aspect;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.zeus.base.NormalizedVector;

/** Jobs 3-5: SampleTest, Test4Brdf/Test4BrdfFixed and SampleQuadtree. */
public class AspectProgramsTest
{
    interface Run { void run() throws Exception; }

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
        assertEquals(reflectance, mean, 0.25f * reflectance);
    }

    @Test
    public void gridAndFixedDirection() throws Exception
    {
        String out = output(() -> Test4Brdf.main(
            new String[] {"ward", "4", "-n", "0", "0", "1", "-o", "0", "0", "1"}));
        Matcher m = Pattern.compile(" Brdf .* = (\\S+)").matcher(out);
        int n = 0;
        for (; m.find(); n++)
            assertTrue(m.group(), Float.parseFloat(m.group(1)) > 0);
        assertEquals(9, n);

        out = output(() -> Test4BrdfFixed.main(
            new String[] {"-i", "0", "0", "1", "-n", "0", "0", "1", "-o", "0", "0", "1"}));
        // Lafortune Cz=1.2, n=20, kd=1 with in=out=normal: 1/pi + (n+2)/(2pi) Cz^n
        double expect = 1 / Math.PI + 22 / (2 * Math.PI) * Math.pow(1.2, 20);
        assertEquals(expect, number(out, "Evaluate (\\S+)"), 1e-4 * expect);
    }

    @Test
    public void quadtreeSamplesAUnitDirection()
    {
        NormalizedVector normal = new NormalizedVector(0.208864f, 0.954728f, 0.211828f);
        NormalizedVector observer = new NormalizedVector(0.75f, 0.4330127f, 0.5f);
        SampleQuadtree qt = new SampleQuadtree(observer, normal, new BRDF(new Phong_BRDF()),
                                               new Hemisphere());
        NormalizedVector out = qt.getRegion().doSampling();
        assertEquals(1f, out.len(), 1e-4f);
    }
}
