package wannabe.zeus.base;

/** Vector helpers on float[3] for Base's rotation of one vector onto another (Moller-Hughes).
 */
public class Moller
{
    public static float dot(float[] a, float[] b)
    {
        // Nothing is normalised. Only for unit vectors is this the cosine of their angle.
        return a[0]*b[0] + a[1]*b[1] + a[2]*b[2];
    }

    /** a new array holding a x b */
    public static float[] cross(float[] a, float[] b)
    {
        return new float[] { a[1]*b[2] - a[2]*b[1], a[2]*b[0] - a[0]*b[2], a[0]*b[1] - a[1]*b[0] };
    }
}
