/*
 * Evaluates an anisotropic Phong BRDF for two unit directions given in a local frame whose z axis
 * is the surface normal. eval(p1, p2) builds the half vector h and a Schlick Fresnel factor from
 * Rs. It then adds a specular lobe, whose exponent blends nu and nv by the azimuth of h, to a
 * diffuse term weighted by Rd and (1 - Rs). The angle and world-space eval overloads and
 * getReflectance in BRDF all convert their input and call into this method. The cached root
 * depends on nu and nv: the constructors and the four-argument setParam recompute it, but direct
 * writes to the public fields do not.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 * Anisotropic Phong light reflection BRDF.
 */
public class Ashikhmin_BRDF extends BRDF
{
    /* reflectividad especular y difusa */
    private float specular = 0.0f;
    private float diffuse  = 0.0f;

    /**
     * Fixed scale of the diffuse term.
     */
    private float c;

    /**
     * Cached as sqrt((nu+1)*(nv+1)). The defaults nu = nv = 10 give 11.
     */
    private float root;

    /* parametros del modelo de Phong para en shininess */
    public float Rs;
    public float Rd;
    public int   nu;
    public int   nv;

    public Ashikhmin_BRDF()
    {
        super();
        nu = nv = 10;
        Rs = Rd = 0.5f;
        c = 0.3875077f;
        root = Util.sqrt((nu+1)*(nv+1));
    }


    public Ashikhmin_BRDF(int nu_, int nv_, float Rs_, float Rd_)
    {
        super();
        nu = nu_; nv = nv_; Rs = Rs_; Rd = Rd_;
        c = 0.3875077f;
        root = Util.sqrt((nu+1)*(nv+1));
    }


    public String getName() {
        return "ashikhmin nu="+nu+" nv="+nv+" Rs="+Rs+" Rd="+Rd;
    }


    public String[] usage() {
        String params[] = new String[4];
        params[0] = "Ashikhmin :: Anisotropic Phong Light ";
        params[1] = "       Parametros:   nu [ " + nu + "]    nv [ " +nv+"] ";
        params[2] = "       Reflectividad especular Rs [ " + Rs+"] ";
        params[3] = "       Reflectividad difusa Rd [ " + Rd+"] ";
        return params;
    }


    /**
     * The one-, two- and three-argument setParam overloads leave every parameter unchanged. Only
     * the four-argument form updates the model.
     */
    public void setParam(float param) {
    }

    public void setParam(float nx, float ny) {
   }

    public void setParam(float nx, float ny, float Rs) {
   }

    public void setParam(float nx_, float ny_, float Rs_, float Rd_) {
        // The exponents are truncated to int, so 10.7 becomes 10, and root is then recomputed from
        // the truncated values.
        nu = (int) nx_; nv = (int) ny_; Rs = Rs_; Rd = Rd_;
        root = Util.sqrt((nu+1)*(nv+1));
        System.out.println("root " + root);
    }

    public float eval(Vector3D p1, Vector3D p2)
    {
        // Normalizing p1 + p2 by its length lh gives the half vector h = (x, y, z).
        float lh = Util.sqrt(  Util.sqr(p1.x()+p2.x())
                            +Util.sqr(p1.y()+p2.y())
                            +Util.sqr(p1.z()+p2.z()));
        float x = (p1.x()+p2.x()) / lh;
        float y = (p1.y()+p2.y()) / lh;
        float z = (p1.z()+p2.z()) / lh;

        float phi_h = Util.compute_phi(x,y);

        Vector3D h = new Vector3D(x,y,z);
        float kh = p1.dot(h);
        p2.dot(h);
        // Schlick's approximation. It equals Rs when kh = 1, and with Rs = 0.05 and kh = 0.5 it
        // gives 0.05 + 0.95 * 0.03125 ≈ 0.0797.
        float Fresnel = Rs + (1f - Rs) * Util.pow(1f-kh, 5f);

        // The larger of the two cosines to the normal, floored at 1e-6 so the specular division
        // stays finite at grazing angles.
        float denom = Util.max(Util.max(p1.z(), p2.z()), 1e-6f);

        // Each factor rises from 0 at a grazing angle to 1 - 0.5^5 = 0.96875 along the normal.
        diffuse = c * Rd * (1f - Rs) * (1f - Util.pow(1f - p1.z()/2f, 5f))
                                     * (1f - Util.pow(1f - p2.z()/2f, 5f));


        // Anisotropic exponent, blending nu and nv by the azimuth of h; cos and sin of phi_h are
        // already (h.u, h.v) / sin(theta_h), so there is no further division by 1 - z^2.
        float ip = nu * Util.sqr(Util.cos(phi_h)) + nv * Util.sqr(Util.sin(phi_h));

        // The specular part grows with cos(theta_h) = z raised to the blended exponent ip. Both
        // parts are also kept in fields as a side effect of the call.
        specular = root * Util.pow(z, ip) *  Fresnel /
                               (25.132742f * kh * denom);

        return specular + diffuse;

    }

    public static void main(String[] args)
    {
        Ashikhmin_BRDF brdf = new Ashikhmin_BRDF(50, 500, 0.05f, 1f);
        float phi_i = 0f;
        float theta_i = 0f;
        float phi_o = 0f;
        float theta_o = 0f;

        // All angles at zero give in = out = (0,0,1), so h is the normal, kh = 1 and the Fresnel
        // factor is exactly Rs.
        float res = brdf.eval(theta_i, phi_i, theta_o, phi_o);
        float albedo = brdf.getReflectance(theta_i, phi_i);
        System.out.println("eval " + res + " in=n albedo " + albedo);

        // Incidence at 45 degrees in the xz plane, with the view almost grazing on the opposite
        // side. These vectors go through the world-space eval, which maps them into the frame of
        // n.
        Vector3D p1 = new Vector3D(-0.707107f, -0.0f, 0.707107f);
        Vector3D n = new Vector3D(0.0f, 0.0f, 1.0f);
        Vector3D p2 = new Vector3D(0.999847f, 0.0f, 0.0174954f);
        res = brdf.eval(p1, n, p2);
        albedo = brdf.getReflectance(p1);
        System.out.println("eval 45 " + res + " albedo " + albedo);
    }
}
