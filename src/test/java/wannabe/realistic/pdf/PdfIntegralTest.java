package wannabe.realistic.pdf;

import static org.junit.Assert.*;

import org.junit.Test;

import wannabe.realistic.math.Vector3D;
import wannabe.zeus.aspect.EnvironmentMap;
import wannabe.zeus.base.NormalizedVector;

/** The PDFs integrate to 1 over the hemisphere (sphere), as their mains print. */
public class PdfIntegralTest
{
    /**
     * The incoming direction is 45 degrees from the normal on the -x side, so its mirror direction
     * is (0.707, 0, 0.707).
     */
    final NormalizedVector in = new NormalizedVector(-0.707107f, 0f, 0.707107f);
    final NormalizedVector normal = new NormalizedVector(0f, 0f, 1f);

    @Test
    public void densitiesIntegrateToOne()
    {
        assertEquals(1f, new Diffuse_PDF().getIntegral(in, normal), 0.01f);
        assertEquals(1f, new CosLobe_PDF(10).getIntegral(in, normal), 0.01f);
        // its own getIntegral, past the WorldToLocal cast that threw
        assertEquals(1f, new SphereCosLobe_PDF(30).getIntegral(in, normal), 0.01f);
    }

    @Test
    public void resampleOverRandomMap()
    {
        // EnvironmentMap(int,int) must have its CDF for the candidates' weights
        Resample_PDF pdf = new Resample_PDF(in, 10, 100, new EnvironmentMap(100, 60));
        for (Sample s : pdf.getTargetDistribution())
            assertFalse(Float.isNaN(s.getWeight()) || Float.isInfinite(s.getWeight()));
        assertEquals(0f, pdf.getIntegral(in, normal), 0f);
    }

    /**
     * getNSamples fills the Sample objects it is given, so every slot must be allocated first.
     */
    static Sample[] draw(PDF pdf, NormalizedVector in, int n)
    {
        Sample[] s = new Sample[n];
        for (int i = 0; i < n; i++) s[i] = new Sample();
        pdf.getNSamples(in, n, s);
        return s;
    }

    /** Draws n samples; above the surface each weight is the pdf (Ashikhmin) or cos/pdf (the lobes). */
    static Sample[] sample(PDF pdf, NormalizedVector in, int n, boolean cosOverPdf)
    {
        Sample[] s = draw(pdf, in, n);
        for (Sample x : s)
        {
            NormalizedVector d = x.getDirection();
            float p = pdf.getValueOf(in, d), w = cosOverPdf ? d.z() / p : p;
            assertEquals(1f, d.len(), 1e-4f);
            // The tolerance grows with w, because the lobes' cos/pdf weights can be large. Samples
            // below the surface are not checked.
            if (d.z() > 0) assertEquals(w, x.getWeight(), 1e-3f * Math.max(1f, w));
        }
        // Two different directions show the sampler does not return a fixed direction.
        assertFalse(s[0].getDirection().isEqual(s[1].getDirection()));
        return s;
    }

    @Test
    public void cosineLobesSampleTheirLobe()
    {
        sample(new CosLobe_PDF(10), in, 50, true);
        sample(new SphereCosLobe_PDF(30), in, 50, true);
        // above the surface but 110 degrees from the lobe axis (0.707, 0, 0.707)
        assertEquals(0f, new SphereCosLobe_PDF(3).getValueOf(in, new NormalizedVector(-0.9f, 0f, 0.436f)), 0f);
    }

    @Test
    public void ashikhminSamplesFollowItsDensity()
    {
        Vector3D sum = new Vector3D();
        for (Sample s : sample(new Ashikhmin_PDF(10, 10), in, 500, false))
            sum = sum.plus(s.getDirection());
        // A dot product over 0.95 keeps the mean direction within about 18 degrees of the mirror
        // direction.
        assertTrue(new NormalizedVector(sum).dot(new NormalizedVector(0.707107f, 0f, 0.707107f)) > 0.95f);
        // a grazing view flips many half vectors to its side: the pdf stays positive
        for (Sample s : sample(new Ashikhmin_PDF(10, 10), new NormalizedVector(-0.995f, 0f, 0.0998f), 200, false))
            assertTrue(s.getWeight() > 0);
        // share of half vectors nearer the x axis than the y axis: (2/pi) atan(sqrt((ey+1)/(ex+1)))
        int nearX = 0;
        // With exponents 100 and 1 the expected share is (2/pi) atan(sqrt(2/101)), about 0.089.
        for (Sample s : draw(new Ashikhmin_PDF(100, 1), in, 4000))
        {
            // h is left unnormalised; only the ratio of its x and y parts matters.
            Vector3D h = s.getDirection().plus(in);
            if (Math.abs(h.x()) > Math.abs(h.y())) nearX++;
        }
        assertEquals(2 / Math.PI * Math.atan(Math.sqrt(2 / 101.0)), nearX / 4000.0, 0.02);
    }

    @Test
    public void resampleSetsEveryTargetWhereTheMapIsBright()
    {
        // only the upper half of this map is lit; several targets fall on one candidate
        EnvironmentMap upper = new EnvironmentMap(100, 60) {
            // Only directions with z > 0 are lit.
            @Override public float getValueOf(NormalizedVector v) { return v.z() > 0 ? 1f : 0f; }
        };
        Resample_PDF pdf = new Resample_PDF(in, 100, 40, upper);
        for (Sample s : pdf.getTargetDistribution())
            assertTrue(s.getDirection().z() > 0);
        // another instance with other counts leaves this one's alone
        new Resample_PDF(in, 200, 300, upper);
        // Runs after the second instance was built, so any state shared between instances would
        // show here.
        pdf.EstOutgoingRad(0);
        for (Sample s : pdf.getTargetDistribution())
            assertTrue(s.getDirection().z() > 0);
    }
}
