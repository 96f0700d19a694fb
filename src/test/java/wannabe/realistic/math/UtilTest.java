/*
 * Fixes the behaviour of Util, Complex and Vector3D that callers depend on. This covers
 * binarySearch's index into a cumulative table, spherical coordinate conversions and their phi
 * range, a unit perpendicular to the x axis, and Complex static operations that return new values
 * while leaving their arguments unchanged.
 */
package wannabe.realistic.math;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import wannabe.zeus.base.NormalizedVector;

/** The rules the callers put on Util and Complex. */
public class UtilTest
{
    @Test
    public void binarySearchStaysInsideTheCdf()
    {
        // The table repeats 0.4 and ends below 1, so the search must pick the first entry not
        // below r and clamp past the end; 0.5 lies between 0.4 and 0.7, which gives index 3.
        float[] cdf = {0.1f, 0.4f, 0.4f, 0.7f, 0.99f};
        assertEquals(0, Util.binarySearch(cdf, 0f));
        assertEquals(0, Util.binarySearch(cdf, 0.1f));
        assertEquals(1, Util.binarySearch(cdf, 0.4f));   // first entry not below r
        assertEquals(3, Util.binarySearch(cdf, 0.5f));
        assertEquals(4, Util.binarySearch(cdf, 0.99f));
        assertEquals(4, Util.binarySearch(cdf, 1f));     // past the last entry: clamped
    }

    @Test
    public void sphericalCoordinates()
    {
        // below the x axis atan2 is negative; EnvironmentMap indexes with phi, so it must be in [0,2pi)
        Vector2D tp = Util.vectorToSphericalCoords(new NormalizedVector(0.5f, -0.5f, 0.70710677f));
        // For (0.5, -0.5, 0.7071), z = cos(theta) gives theta = pi/4, and atan2(-0.5, 0.5) = -pi/4
        // is moved up by 2pi to 7pi/4.
        assertEquals(Math.PI / 4, tp.x(), 1e-5);
        assertEquals(7 * Math.PI / 4, tp.y(), 1e-5);
        NormalizedVector v = Util.sphericalCoordsToVector(tp.x(), tp.y());
        assertEquals(0.5f, v.x(), 1e-5f);
        assertEquals(-0.5f, v.y(), 1e-5f);
        // A y of -1e-9 gives an atan2 just below 0; after the shift into range, phi must still be
        // strictly below 2pi.
        float phi = Util.vectorToSphericalCoords(new NormalizedVector(1f, -1e-9f, 0f)).y();
        assertTrue("phi " + phi, phi >= 0 && phi < 2 * Math.PI);
        // the half vector on the normal: azimuth finite
        assertFalse(Float.isNaN(Util.compute_phi(0, 0)));
        // Coupled_BRDF unboxes element 0 as a Float polar angle
        Vector s = Util.toEsfericas(new Vector3D(0f, 0.5f, 0.5f));
        // For (0, 0.5, 0.5), z over the length is 0.5 / 0.7071, so the polar angle is pi/4.
        assertEquals(Math.PI / 4, (Float) s.elementAt(0), 1e-5);
    }

    @Test
    public void perpendicularOfTheXAxis()
    {
        Vector3D x = new Vector3D(1f, 0f, 0f), w = Vector3D.getPerpUnit(x, 1e-12f);
        assertEquals(1f, w.len(), 1e-6f);
        assertEquals(0f, w.dot(x), 1e-6f);
    }

    @Test
    public void complexOperationsLeaveOperands()
    {
        Complex a = new Complex(1, 2), b = new Complex(3, -1);
        // (1+2i)(3-i) = 3 - i + 6i + 2 = 5 + 5i, and Floor acts on each part separately, so 1.5
        // becomes 1 and -0.5 becomes -1.
        Complex sum = Complex.Add(a, b), diff = Complex.Sub(a, b), prod = Complex.Mul(a, b);
        Complex neg = Complex.Neg(a), fl = Complex.Floor(new Complex(1.5f, -0.5f));
        assertEquals(1f, a.re, 0f); assertEquals(2f, a.im, 0f);
        assertEquals(3f, b.re, 0f); assertEquals(-1f, b.im, 0f);
        assertEquals(4f, sum.re, 0f); assertEquals(1f, sum.im, 0f);
        assertEquals(-2f, diff.re, 0f); assertEquals(3f, diff.im, 0f);
        assertEquals(5f, prod.re, 0f); assertEquals(5f, prod.im, 0f);
        assertEquals(-1f, neg.re, 0f); assertEquals(-2f, neg.im, 0f);
        assertEquals(1f, fl.re, 0f); assertEquals(-1f, fl.im, 0f);
        // |1+2i| = sqrt(1 + 4) = sqrt(5).
        assertEquals((float) Math.sqrt(5), Complex.Abs(a), 1e-6f);
        assertEquals((float) Math.atan2(-1, 3), Complex.Arg(b), 1e-6f);
        assertFalse(Complex.IsDefined(new Complex(Float.NaN, 0)));
    }
}
