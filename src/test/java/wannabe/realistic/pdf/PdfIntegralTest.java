package wannabe.realistic.pdf;

import static org.junit.Assert.*;

import org.junit.Test;

import wannabe.zeus.aspect.EnvironmentMap;
import wannabe.zeus.base.NormalizedVector;

/** Job 2: the PDFs integrate to 1 over the hemisphere (sphere), as their mains print. */
public class PdfIntegralTest
{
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
}
