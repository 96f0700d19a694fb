package wannabe.realistic.brdf;

import wannabe.realistic.math.Transform4Brdf;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

public abstract class BRDF {
    protected Transform4Brdf trans = new Transform4Brdf();
    private boolean debug = false;
    final float EPS = 1e-6f;

    public BRDF()
    {
        normal = new Vector3D(0f,0f,1f);
    }

    public abstract String getName();
    public abstract String[] usage();

    protected String twoDec(float num)
    {
        num = Math.round(num * 100f);
        return Float.toString(num / 100f);
    }

/**
 * Devuelve la reflectividad difusa
 */
    public float kd = 0.6f;
/**
 * Devuelve la reflectividad especular
 */
    public float ks = 0.4f;

    public abstract void setParam(float param);

    public abstract void setParam(float nx, float ny);

    public abstract void setParam(float nx, float ny, float Rs);

    public abstract void setParam(float nx, float ny, float Rs, float Rd);

    public static Vector3D normal;

/**
 * receives the directions of light, in a middle sphere position.
 * In angles the first is normal and xz in other
 */
    public float eval(Vector3D p1, Vector3D normal, Vector3D p2)
    {
        // Moves both directions into a frame whose z axis is the given normal, so z is the cosine
        // to the normal.
        ReferenceSystem ref = new ReferenceSystem(new Vector3D(), normal);
        p1 = ref.WorldToLocal(p1);
        p2 = ref.WorldToLocal(p2);

        float theta_i = (float)Math.acos(p1.z());
        // acos returns NaN for |z| > 1, and NaN fails the >= test, so it becomes 0. Valid results
        // are clamped to at most pi.
        theta_i = (theta_i >= 0.) ? (theta_i > Util.PI ? Util.PI : theta_i) : 0.f;
        float theta_o = (float)Math.acos(p2.z());
        theta_o = (theta_o >= 0.) ? (theta_o > Util.PI ? Util.PI : theta_o) : 0.f;

        float phi_i = (float)Math.atan2(p1.y(), p1.x());
        // atan2 returns a value in (-pi, pi]; this shifts it into [0, 2pi).
        if (phi_i < 0.) phi_i += 6.2831855f;
        float phi_o = (float)Math.atan2(p2.y(), p2.x());
        if (phi_o < 0.) phi_o += 6.2831855f;

        return eval(theta_i, phi_i, theta_o, phi_o);
    }

/**
 * Receives the directions of light, in a middle sphere position.
 * In angles the first is normal and xz in other
 * The result is the value of the BRDF
 */

    public float eval(float angi, float angi2, float angr, float angr2)
    {
        if(debug) System.out.println("super.eval(" + angi + ", " +
                        angi2 + ", " + angr +  ", " + angr2 + ")");
        Vector3D in = new Vector3D(Util.sin(angi) * Util.cos(angi2),
                                   Util.sin(angi) * Util.sin(angi2),
                                   Util.cos(angi));
        Vector3D out = new Vector3D(Util.sin(angr) * Util.cos(angr2),
                                    Util.sin(angr) * Util.sin(angr2),
                                    Util.cos(angr));
        // Spherical to Cartesian with z up. Subclasses must override eval(Vector3D, Vector3D), or
        // this and the base version call each other without end.
        return eval(in, out);
    }

/**
 * Receives the directions of light, in a middle sphere position.
 * In angles the first is normal and xz in other
 * The result is the value of the BRDF
 */
    public float eval(Vector3D p1, Vector3D p2)
    {
        System.out.println("super");
        float theta_i = (float)Math.acos(p1.z());
        theta_i = (theta_i >= 0.f) ? (theta_i > Util.PI ? Util.PI : theta_i) : 0.f;
        float theta_o = (float)Math.acos(p2.z());
        theta_o = (theta_o >= 0.f) ? (theta_o > Util.PI ? Util.PI : theta_o) : 0.f;

        float phi_i = (float)Math.atan2(p1.y(), p1.x());
        if (phi_i < 0.f) phi_i += 6.2831855f;
        float phi_o = (float)Math.atan2(p2.y(), p2.x());
        if (phi_o < 0.f) phi_o += 6.2831855f;

        return eval(theta_i, phi_i, theta_o, phi_o);
    }

/**
 * Funcion de atenuas
 */
    public float c1 = 0.4f;
    public float c2 = 0.2f;
    public float c3 = 0.3f;
    public float fatt(float d)
    {
        // Distance attenuation 1/(c1 + c2 d + c3 d^2), capped at 1. At d = 0 this is 1/0.4 = 2.5,
        // which the cap reduces to 1.
        float res = 1/(c1 + c2*d + c3*d*d);
        return Math.min(res,1.0f);
    }


/**
 * Returns the reflectance for the given light direction.
 * Reflectance is computed integrating the BRDF over the upper
 * hemisphere.
 */
    public float getReflectance(float theta_in, float phi_in)
    {
        // A 2.5-degree theta step and a 10-degree phi step, sampled at cell midpoints (a midpoint
        // Riemann sum). That gives 36 by 36 calls to eval.
        float dTheta = 0.043633234f;
        float theta_0 = dTheta * 0.5f;
        float dphi =  0.17453305f;
        float phi_0 = dphi * 0.5f;
        float theta;
        float phi;
        float fr;
        float albedo = 0.f;

        for (theta=theta_0; theta < 1.5707964f; theta += dTheta)
                for (phi=phi_0; phi < 6.28319f; phi += dphi) {
                        fr = eval(theta_in,phi_in,theta,phi);
                        // The hemisphere measure is cos(theta) sin(theta) dTheta dphi.
                        albedo += fr * Util.cos(theta) * Util.sin(theta) *
                                        dTheta * dphi;
                }
         return albedo;
    }

/**
 * Returns the reflectance for the given light direction.
 * Reflectance is computed integrating the BRDF over the upper
 * hemisphere.
 */
    public float getReflectance(Vector3D p1)
    {
        float dTheta = 0.043633234f;
        float theta_0 = dTheta * 0.5f;
        float dphi =  0.17453305f;
        float phi_0 = dphi * 0.5f;
        float theta;
        float phi;
        float fr;
        float albedo = 0.f;
        Vector3D normal = new Vector3D(0f,0f,1f); // z up xy is the surface

        for (theta=theta_0; theta < 1.5707964f; theta += dTheta)
                for (phi=phi_0; phi < 6.28319f; phi += dphi) {
        Vector3D r2 = new Vector3D(Util.sin(theta) * Util.cos(phi),
                                   Util.sin(theta) * Util.sin(phi),
                                   Util.cos(theta));
            fr = eval(p1, normal, r2);
                        albedo += fr * Util.cos(theta) * Util.sin(theta) *
                                        dTheta * dphi;
                }
         return albedo;
    }




    /* series evaluation of the albedo for exponent n */
    static float computeAlbedo(NormalizedVector ue, Vector3D normal,int n)
    {
    float res = 0;
    float arq = 0.f;

    float aux = 0.f;
    float cosine = ue.dot(normal);
    float alfa = 0.f;

    float root = Util.sqrt(1-cosine*cosine);
    // The parity of n picks the starting term of the recurrence: pi/2 for even n, sin(theta) for
    // odd n.
    int k = n % 2;
    if(k == 0)
    {
        alfa = 1.5707964f;
        aux = 1.5707964f;
    }
    else
    {
        aux = root;
        alfa = Util.PI - (float)Math.acos(cosine);
    }

    for(;k<n-1;k+=2)
    {
        res = res + aux;
        // The next term multiplies by sin^2 (k+1)/(k+2), which is the standard reduction for
        // powers of sine.
        aux = aux * root * root * (k+1)/(k+2);
    }

    arq = ((aux + cosine * alfa + cosine*cosine*res)*2)/(n+2);

    return arq;
    }

}
