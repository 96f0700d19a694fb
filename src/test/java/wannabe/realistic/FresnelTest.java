/*
 * Compares Fresnel.Coef and Fresnel.term against closed-form unpolarised reflectance. At normal
 * incidence it uses one dielectric and two absorbing n, k pairs, and at a cosine of 0.5 it checks
 * glass through Snell's law. It also checks a grazing cosine of 0 and a cosine just above 1, where
 * the result must stay finite and within [0,1].
 */
package wannabe.realistic;

import static org.junit.Assert.*;

import org.junit.Test;

import wannabe.realistic.math.Complex;

/** Fresnel reflectance against its closed forms. */
public class FresnelTest
{
    @Test
    public void normalIncidence()
    {
        float[][] nk = {{1.5f, 0f}, {1.2f, 7.26f}, {13.22f, 0.78f}};
        for (float[] c : nk)
        {
            double n = c[0], k = c[1];
            // For n = 1.5 and k = 0 this gives 0.25 / 6.25 = 0.04.
            double r0 = ((n - 1) * (n - 1) + k * k) / ((n + 1) * (n + 1) + k * k);
            assertEquals(r0, Fresnel.Coef(1f, c[0], c[1]), 1e-5);
            // the callers' Complex is n - ik
            assertEquals(r0, new Fresnel(1f, new Complex(c[0], -c[1])).term(), 1e-5);
        }
    }

    @Test
    public void obliqueDielectricMatchesSnell()
    {
        // With sin_i^2 = 0.75, Snell gives ct = sqrt(1 - 0.75/2.25) = sqrt(2/3), about 0.8165; the
        // expected value is the mean of the s and p reflectances.
        double n = 1.5, ci = 0.5, ct = Math.sqrt(1 - (1 - ci * ci) / (n * n));
        double rs = (ci - n * ct) / (ci + n * ct), rp = (n * ci - ct) / (n * ci + ct);
        assertEquals(0.5 * (rs * rs + rp * rp), Fresnel.Coef(0.5f, 1.5f, 0f), 1e-5);
    }

    @Test
    public void grazingAndOverOneStayFinite()
    {
        // He_BRDF multiplies Coef by terms that are often 0: NaN would spread
        assertEquals(1f, Fresnel.Coef(0f, 1.2f, 7.26f), 1e-5f);
        // 1.0000001f is a cosine just above 1, such as rounding can produce.
        float over = new Fresnel(1.0000001f, new Complex(3.5f, -0.2f)).term();
        assertTrue("cos>1 " + over, over >= 0 && over <= 1);
    }
}
