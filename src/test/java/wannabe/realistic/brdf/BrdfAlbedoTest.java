package wannabe.realistic.brdf;

import static org.junit.Assert.*;

import org.junit.Test;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/** The BRDF models' albedo at normal incidence, as their mains integrate it. */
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

    static Vector3D dir(float theta, float phi)
    {
        // This gives a unit vector from polar angle theta, measured from +z, and azimuth phi.
        return new Vector3D(Util.sin(theta) * Util.cos(phi), Util.sin(theta) * Util.sin(phi), Util.cos(theta));
    }

    @Test
    public void angularAndVectorEvalsAgree()
    {
        Vector3D n = new Vector3D(0f, 0f, 1f);
        // Coupled: the spike is at the mirror direction (azimuth turned by pi), not back at in
        Coupled_BRDF coupled = new Coupled_BRDF(0.54f, 0.08f);
        // The outgoing azimuth PI is the mirror of the incoming one at azimuth 0.
        float mirror = coupled.eval(0.5f, 0f, 0.5f, Util.PI), back = coupled.eval(0.5f, 0f, 0.5f, 0f);
        assertEquals(coupled.eval(dir(0.5f, 0f), n, dir(0.5f, Util.PI)), mirror, 1e-5f);
        assertTrue(mirror + " " + back, mirror > back + 0.08f);
        // Phong and Minnaert: the angular eval is the vector eval for the same pair
        Phong_BRDF phong = new Phong_BRDF(10, 0.3f, 0.2f);
        Minnaert_BRDF minnaert = new Minnaert_BRDF(0.5f, 0.7f);
        float[][] pairs = {{0f, 0f, 0f, 0f}, {0.6f, 0f, 0.5f, 3f}, {0.3f, 1f, 1.2f, 2f}};
        for (float[] p : pairs) {
            Vector3D in = dir(p[0], p[1]), out = dir(p[2], p[3]);
            assertEquals(phong.eval(in, n, out), phong.eval(p[0], p[1], p[2], p[3]), 1e-4f);
            assertEquals(minnaert.eval(in, out), minnaert.eval(p[0], p[1], p[2], p[3]), 1e-4f);
        }
        assertEquals(0.5f, phong.eval(0f, 0f, 0f, 0f), 1e-5f);   // kd + ks on the mirror
    }

    @Test
    public void setParamMatchesAFreshModel()
    {
        Vector3D in = dir(0.4f, 0f), out = dir(0.4f, Util.PI);
        Lafortune_BRDF laf = new Lafortune_BRDF();
        // setParam(5, 0.3) must act as the last two constructor arguments do.
        laf.setParam(5f, 0.3f);
        assertEquals(new Lafortune_BRDF(-1f, -1f, 1f, 5f, 0.3f).eval(in, out), laf.eval(in, out), 1e-4f);
        Minnaert_BRDF min = new Minnaert_BRDF(0.5f, 0.7f);
        // setParam with one value replaces the first constructor argument.
        min.setParam(0.8f);
        assertEquals(new Minnaert_BRDF(0.8f, 0.7f).eval(in, out), min.eval(in, out), 1e-5f);
    }

    @Test
    public void knownValues()
    {
        // Lafortune: a lobe cosine <= 0 still leaves the diffuse k/pi
        assertEquals(0.3f / Util.PI, new Lafortune_BRDF(-1f, -1f, 1f, 5f, 0.3f).eval(dir(1f, 0f), dir(1f, 0f)), 1e-5f);
        // Ashikhmin, in = out = 30 degrees in the xz plane: h = in, exponent nu, F = Rs
        float c = Util.cos(0.5235988f);
        // Since in = out, h is in and h.n = c. The azimuth of 0 leaves only nu = 10, giving
        // sqrt((nu+1)(nv+1)) c^10 Rs / (8 pi c).
        float spec = Util.sqrt(11 * 101) * Util.pow(c, 10) * 0.5f / (8 * Util.PI * c);
        // The diffuse term is 28/(23 pi) Rd (1 - Rs) (1 - (1 - c/2)^5)^2. The two cosine factors
        // match because in = out.
        float diff = 28f / (23 * Util.PI) * 0.5f * 0.5f * Util.sqr(1 - Util.pow(1 - c / 2, 5));
        assertEquals(spec + diff, new Ashikhmin_BRDF(10, 100, 0.5f, 0.5f).eval(dir(0.5235988f, 0f), dir(0.5235988f, 0f)), 1e-5f);
        // Schlick (C, r, p = 1), in = out: S = C, A = 1,
        // R = C (G(v)^2 Z(v) / (4 pi v^2) + (1 - G(v)^2) / pi), G(v) = v/(r-rv+v), Z(t) = r/(1+rt^2-t^2)^2
        Schlick_BRDF schlick = new Schlick_BRDF(0.8f, 0.2f, 1f);
        // At normal incidence v = 1 gives G = 1 and Z = r / r^2 = 1/r. So R = C / (4 pi r) = 0.8 x
        // 5 / (4 pi).
        assertEquals(0.8f * (1 / 0.2f) / (4 * Util.PI), schlick.eval(0f, 0f, 0f, 0f), 1e-4f);
        // These are the same terms at 45 degrees.
        float v = Util.cos(0.7853982f), g = v / (0.2f - 0.2f * v + v), z = 0.2f / Util.sqr(1 + 0.2f * v * v - v * v);
        float expected = 0.8f * (g * g * z / (4 * Util.PI * v * v) + (1 - g * g) / Util.PI);
        assertEquals(expected, schlick.eval(0.7853982f, 0f, 0.7853982f, 0f), 1e-4f);
        // Combine: usage of an unconfigured combination
        assertEquals(3, new Combine_BRDF().usage().length);
    }

    @Test
    public void heRoughnessTerms()
    {
        He_BRDF he = new He_BRDF();
        he.sigma0 = 1f;
        he.tau = 1f;
        // K(tan) = tan erfc(tau / (2 sigma0 tan)); oblique directions shrink the effective sigma
        assertEquals(5.67f * he.erffc(0.5f / 5.67f), he.K_func(5.67f), 1e-4f);
        // Both cosines are cos 80 degrees. Starting from sigma0 = 1, the effective sigma must fall
        // below 0.8.
        float sigma = he.Sigma_func(0.17364818f, 0.17364818f);
        assertTrue("sigma " + sigma, sigma < 0.8f);
        // D with v_xy = 0 is (pi/2 tau/lambda)^2 sum_m e^-g g^m / (m! m), about (1 + 1/g)/g for large g
        float sum = he.D_func(200f, 1f, 0f) / Util.sqr(Util.PI / 2);
        // For g = 200 the approximation (1 + 1/g)/g gives 0.0050250, within the tolerance.
        assertEquals(0.0050253f, sum, 2e-6f);
    }
}
