package wannabe.realistic.brdf;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 1: the BRDF models' albedo at normal incidence, as their mains integrate it. */
public class BrdfAlbedoTest
{
    @Test
    public void albedosAtNormalIncidence()
    {
        // Lambertian: the albedo is the reflectivity itself
        assertEquals(0.54f, new Diffuse_BRDF(0.54f).getReflectance(0, 0), 0.005f);
        // through Fresnel/Complex (TS) and Util.toEsfericas (Coupled): physical, so in (0,1)
        float ts = new TS_BRDF(0.08f, 1.6f, -0.2f, 0.6f, 0.4f).getReflectance(0, 0);
        float coupled = new Coupled_BRDF(0.54f, 0.08f).getReflectance(0, 0);
        assertTrue("TS " + ts, ts > 0 && ts < 1);
        assertTrue("Coupled " + coupled, coupled > 0 && coupled < 1);
    }
}
