package wannabe.realistic.math;

import java.util.Arrays;
import java.util.Vector;

import wannabe.zeus.base.Base;
import wannabe.zeus.base.NormalizedVector;

/** Float versions of the math functions, and the direction helpers of the BRDF and PDF code.
 * Angles are in radians; directions use z as the normal: (sin t cos p, sin t sin p, cos t).
 */
public class Util
{
    public static final float PI = (float)Math.PI;

    public static float sin(float x) { return (float)Math.sin(x); }
    public static float cos(float x) { return (float)Math.cos(x); }
    public static float sqr(float x) { return x*x; }
    public static float cube(float x) { return x*x*x; }
    // double argument, float result: some callers compute the argument in double
    public static float sqrt(double x) { return (float)Math.sqrt(x); }
    public static float pow(float b, float e) { return (float)Math.pow(b, e); }
    public static float exp(double x) { return (float)Math.exp(x); }
    public static float abs(float x) { return Math.abs(x); }
    public static float max(float a, float b) { return Math.max(a, b); }
    public static float min(float a, float b) { return Math.min(a, b); }
    public static double rad2deg(double r) { return Math.toDegrees(r); }

    /** v clamped into [lo, hi] */
    public static float between(float v, float lo, float hi)
    {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /** azimuth of (x, y) in [0, 2pi); 0 for the origin */
    public static float compute_phi(float x, float y)
    {
        float phi = (float)Math.atan2(y, x);
        if(phi < 0) phi += 2*PI;
        // In float, adding 2pi to a tiny negative angle can round to exactly 2pi. That case
        // becomes 0 so the range stays half-open.
        return phi < 2*PI ? phi : 0;
    }

    public static float dot(Vector3D a, Vector3D b) { return Vector3D.Dot(a, b); }

    public static NormalizedVector sphericalCoordsToVector(float theta, float phi)
    {
        // theta = 0 gives (0, 0, 1), the normal, for any phi.
        return new NormalizedVector(sin(theta)*cos(phi), sin(theta)*sin(phi), cos(theta));
    }

    /** x() = theta in [0, pi], y() = phi in [0, 2pi) */
    public static Vector2D vectorToSphericalCoords(Vector3D v)
    {
        // Dividing by the length lets v have any length. The clamp keeps a rounded ratio just past
        // 1 from sending acos to NaN.
        float theta = (float)Math.acos(between(v.z()/v.len(), -1, 1));
        return new Vector2D(theta, compute_phi(v.x(), v.y()));
    }

    /** spherical coordinates as Floats: theta, phi, r */
    public static Vector toEsfericas(Vector3D v)
    {
        Vector2D tp = vectorToSphericalCoords(v);
        Vector<Float> s = new Vector<Float>();
        s.addElement(tp.x());
        s.addElement(tp.y());
        s.addElement(v.len());
        return s;
    }

    public static void sort(float[] a) { Arrays.sort(a); }

    /** index of the first entry of the ascending cdf not below r, kept inside the array */
    public static int binarySearch(float[] cdf, float r)
    {
        // An empty array gives 0. When every entry is below r, the last index comes back, never
        // one past the end. With {0.2, 0.5, 1.0}, r = 0.5 gives 1 and r = 0.6 gives 2.
        int first = 0, last = cdf.length - 1;
        while(first < last)
        {
            int mid = (first + last) / 2;
            if(cdf[mid] < r) first = mid + 1;
            else last = mid;
        }
        return first;
    }

    /** cosine-weighted random direction around z */
    public static NormalizedVector RandDiskVector() { return Base.randVectorCosineZ(); }
}
