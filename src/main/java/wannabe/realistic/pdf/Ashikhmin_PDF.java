/*
 * Draws and evaluates directions from an anisotropic lobe around a half vector, shaped by
 * exponents ex and ey along local x and y. getNSamples feeds uniform random pairs to getSample,
 * which picks a half vector through sampleFirstQuadrant, reflects the incoming direction about it
 * and returns the density. phi and costheta are scratch state that sampleFirstQuadrant writes and
 * getSample reads right after, so calls on one instance must not interleave.
 */
package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

/**
 * PDF de Ashikhmin
 *
 */
public class Ashikhmin_PDF extends PDF {

    /**
     * With ex == ey, evalD's exponent reduces to ex, because h.x²+h.y² equals 1-h.z² for a unit
     * vector.
     */
    public float ex;
    public float ey;

    /** Azimuth and cosine of the polar angle of the half vector that sampleFirstQuadrant draws. */
    private float phi, costheta;

    public Ashikhmin_PDF(float x, float y) {
        ex = x;
        ey = y;
        name = "AshikhminPDF";
    }

    /**
     * Raises |h.z| to the exponents blended by h's squared x and y parts and scales by
     * sqrt((ex+1)(ey+1)); for ex = ey = 10 and h.z = 0.9 that is 11 * 0.9^10, about 3.84.
     */
    private float evalD(NormalizedVector h) {
        float costhetah = Math.abs(h.z());
        float e = (ex*h.x()*h.x()+ey*h.y()*h.y())/(1-costhetah*costhetah);
        
        return (float) (Math.sqrt((ex+1) * (ey+1)) * Math.pow(costhetah, e));
    }

    private void sampleFirstQuadrant(float u1, float u2) {
        // With ex == ey the azimuth is uniform over the quarter circle. Otherwise the tangent is
        // stretched by sqrt((ex+1)/(ey+1)), as the exponent blend of evalD asks.
        if (ex == ey)
            phi = (float) Math.PI/2 * u1;
        else
            phi = (float) Math.atan ( Math.sqrt((ex+1) / (ey+1)) * Math.tan((float) Math.PI/2 * u1) );
        
        float cosphi = (float) Math.cos(phi);
        float sinphi = (float) Math.sin(phi);
        // A larger blended exponent pulls costheta toward 1; with ex = ey = 10 and u2 = 0.5 it is
        // 0.5^(1/11), about 0.939.
        costheta = (float) Math.pow(u2, 1.0/(ex*cosphi*cosphi + ey*sinphi*sinphi + 1.0F));        
    }

    private float getSample(NormalizedVector u, NormalizedVector v, float u1, 
            float u2) {
        
        // Each quarter of u1 is stretched back to [0,1) and phi is mirrored or shifted into its
        // quadrant; u1 = 0.3 uses 0.8 and sets phi to pi minus the first-quadrant angle.
        if (u1 < 0.25F) {
            sampleFirstQuadrant(4.0F*u1, u2);
        } else if (u1 < 0.5F) {
            u1 = 4.0F * (0.5F - u1);
            sampleFirstQuadrant(u1, u2);
            phi = (float) Math.PI - phi;
        } else if (u1 < 0.75F) {
            u1 = 4.0F * (u1 - 0.5F);
            sampleFirstQuadrant(u1, u2);
            phi += (float) Math.PI;
        } else {
            u1 = 4.0F * (1.0F - u1);
            sampleFirstQuadrant(u1, u2);
            phi = (float) (2.0F*Math.PI) - phi;
        }
        
        float theta = (float) Math.acos(costheta);
        NormalizedVector h = Util.sphericalCoordsToVector(theta, phi);
        float dot = u.dot(h);
        // Keeps h on the side of u, so dot is non-negative and the reflection below uses a half
        // vector facing u.
        if (dot < 0.0) {
            h = new NormalizedVector(h.negate());
            dot = -dot;
        }
        // r = 2(u·h)h - u, the mirror of u about h, written into the caller's v.
        Vector3D r = Vector3D.Plus( u.negate(), h.times(2*dot) );
        v.Set(r.x(), r.y(), r.z());
        float pdf = evalD(h) / (25.13276F * dot);
        System.out.println("antes pdf = " + pdf);
        return pdf;
    }

    @Override
    public void getNSamples(NormalizedVector local_in,  int numberOfSamples, Sample[] samples) {       
                
        // Reused output buffer; each Sample receives a new NormalizedVector built from it, not the
        // buffer itself.
        NormalizedVector local_out = new NormalizedVector( 0.0F, 0.0F, 1.0F);
        float w = 0.0F;
        
    	for ( int i = 0; i < numberOfSamples; i++ ) {
    		float r1 = (float)Math.random();
        	float r2 = (float)Math.random();
                
    		w = getSample(local_in, local_out, r1, r2);
                System.out.println("pdf despues " + w);
                // samples must hold at least numberOfSamples non-null entries.
                samples[i].setValue(new NormalizedVector(local_out), w);
       }
    }

    @Override
    public float getValueOf(NormalizedVector local_in, NormalizedVector dir) {
         //h es el vector promedio entre la entrada y la salida local
        Vector3D h = Vector3D.Plus(local_in, dir).times(0.5F);  
        NormalizedVector highlight = new NormalizedVector(h);
        return evalD(highlight) / 
               (25.13276F * Vector3D.Dot(dir, highlight));
    }
    
    public static void main( String[] args )
    {
        Ashikhmin_PDF pdf = new Ashikhmin_PDF(10, 10);
        NormalizedVector in = new NormalizedVector(-0.707107F, -0.0F, 
                                                    0.707107F);
        NormalizedVector normal = new NormalizedVector(0.0F, 0.0F, 1.0F);
        NormalizedVector out = new NormalizedVector(0.999847F, 0.0F, 0.0174954F);
        float res = pdf.getValueOf(in,out);
        float integ = pdf.getIntegral(in, normal);
        System.out.println("get value " + res + " integral " + integ); 
    }

}
