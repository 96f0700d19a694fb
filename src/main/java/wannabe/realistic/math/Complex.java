/*
 * A float complex number kept as public re and im parts; factories and arithmetic build a fresh
 * Complex each call, and Abs, Arg and IsDefined read a value without changing it.
 */
package wannabe.realistic.math;

/** Complex number; the static operations return new objects and leave their operands as they are.
 */
public class Complex
{
    /**
     * The parts are public and mutable, so any holder of a reference can change a value that other
     * objects also point to.
     */
    public float re, im;

    /**
     * Both parts start at 0, the float default.
     */
    public Complex() {}
    public Complex(float re, float im) { this.re = re; this.im = im; }

    public float real() { return re; }
    public float imag() { return im; }

    public static Complex Number() { return new Complex(0, 0); }
    public static Complex Number(float re) { return new Complex(re, 0); }
    public static Complex Number(float re, float im) { return new Complex(re, im); }

    public static Complex Add(Complex a, Complex b) { return new Complex(a.re + b.re, a.im + b.im); }
    public static Complex Sub(Complex a, Complex b) { return new Complex(a.re - b.re, a.im - b.im); }
    public static Complex Mul(Complex a, Complex b)
    {
        // (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example (1+2i)(3+4i) gives -5+10i.
        return new Complex(a.re*b.re - a.im*b.im, a.re*b.im + a.im*b.re);
    }
    public static Complex Neg(Complex a) { return new Complex(-a.re, -a.im); }
    /**
     * Each part is rounded down on its own, so (1.5, -0.5) becomes (1, -1).
     */
    public static Complex Floor(Complex a)
    {
        return new Complex((float)Math.floor(a.re), (float)Math.floor(a.im));
    }
    /**
     * Math.hypot avoids overflow in the intermediate squares; (3, 4) gives 5.
     */
    public static float Abs(Complex a) { return (float)Math.hypot(a.re, a.im); }
    /**
     * atan2 takes the imaginary part first and returns an angle in [-pi, pi]; (0, -1) gives -pi/2.
     */
    public static float Arg(Complex a) { return (float)Math.atan2(a.im, a.re); }
    public static boolean IsDefined(Complex a)
    {
        return a != null && !Float.isNaN(a.re) && !Float.isInfinite(a.re)
            && !Float.isNaN(a.im) && !Float.isInfinite(a.im);
    }
}
