package wannabe.realistic;

import wannabe.realistic.math.Complex;

/** Fresnel reflectance of unpolarised light on a surface of complex index n - ik,
 * given the cosine of the angle of incidence.
 */
public class Fresnel
{
    public Fresnel(float cos, Complex n)
    {
        this.cos = cos;
        this.n = n;
    }

    public float term()
    {
        return Coef(cos, n.re, n.im);
    }

    /** exact reflectance, the mean of the s and p terms; the sign of k does not matter */
    public static float Coef(float cos, float n, float k)
    {
        // Taking |cos| makes front and back incidence alike, and capping it at 1 keeps s2 from
        // going negative.
        double c = Math.min(Math.abs((double)cos), 1.0);
        double s2 = 1 - c*c;
        double t = n*n - k*k - s2;
        // This is the modulus of (n - ik)^2 - sin^2. For k = 0, n = 1, c = 1 it gives rs = rp = 0.
        double r = Math.sqrt(t*t + 4.0*n*n*k*k);
        double a2 = 0.5*(r + t), a = Math.sqrt(a2);
        double ab = 0.5*(r - t) + a2;                 // a^2 + b^2
        double rs = (ab - 2*a*c + c*c) / (ab + 2*a*c + c*c);
        // rp/rs written with c^2 in place of tan^2, so that grazing incidence stays finite
        double p = c*c*ab + s2*s2;
        // At c = 0, rs is 1 and p is 1, so rp is also 1: full reflection at grazing incidence.
        double rp = rs * (p - 2*a*c*s2) / (p + 2*a*c*s2);
        return (float)(0.5*(rs + rp));
    }

    float cos;
    Complex n;
}
