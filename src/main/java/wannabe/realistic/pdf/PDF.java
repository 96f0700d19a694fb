/*
 * Base of densities over directions in a local frame where z is the surface normal. Subclasses
 * supply getNSamples, which fills a caller-provided Sample array, and getValueOf, which gives the
 * density for an incoming and outgoing pair. eval and getIntegral are built on getValueOf, and
 * name holds the label each subclass sets for getDescription.
 */
package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

/**
 * PDF abstract class
 *
 */
public abstract class PDF 
{

    protected String name;

    /** Constructor */
    public PDF() {
      
    }

    /** Get n samples from Probability Density Function
    * @param local_in			incident direction (local coordinates).
    * @param numberOfSamples	number of samples
    * @param samples			array that receives the samples
    * 
    */
    public abstract void getNSamples(NormalizedVector local_in, 
            int numberOfSamples, Sample[] samples);

    public boolean isSolidAngleProjected() {
        return false;
    }

    /** Get description */
    public String getDescription() {
        return name;
    }

    /**
     * angi and angr are polar angles from +z, angi2 and angr2 azimuths; each pair becomes
     * (sinθcosφ, sinθsinφ, cosθ).
     */
    public float eval(float angi, float angi2, float angr, float angr2) {
        NormalizedVector in = new NormalizedVector(Util.sin(angi)*Util.cos(angi2), 
            Util.sin(angi)*Util.sin(angi2),
            Util.cos(angi));
        NormalizedVector out = new NormalizedVector (Util.sin(angr)*Util.cos(angr2), 
            Util.sin(angr)*Util.sin(angr2),
            Util.cos(angr));
        return getValueOf(in, out);
    }

    public abstract float getValueOf(NormalizedVector local_in, NormalizedVector dir);

    /**
     * Midpoint sum over 32 polar rows of width π/64 and 32 azimuth columns of width 2π/32, each
     * term weighted by sinθ·dθ·dφ, its cell's solid angle. in is first converted with WorldToLocal
     * into the frame built from normal.
     */
    public float getIntegral(NormalizedVector in, NormalizedVector normal) {
        final float dtheta = (float) Math.PI/64;
        final float theta_0 = dtheta/2;

        final float dphi = 6.28319F/32;
        final float phi_0 = dphi/2;

        float acum = 0.0f;
        
        Vector3D local_origin = new Vector3D();
        ReferenceSystem ref = new ReferenceSystem(local_origin, normal);
        NormalizedVector local_in = new NormalizedVector (ref.WorldToLocal(in));

        for (float theta = theta_0; theta < (float) Math.PI/2; theta += dtheta)
        {
            for (float phi = phi_0; phi < 6.28319F; phi += dphi)
            {
                NormalizedVector out = Util.sphericalCoordsToVector(theta, phi);
                acum += getValueOf(local_in, out) * Math.sin(theta) * dtheta * dphi;
            }
        }

      return acum;

     }        

}
