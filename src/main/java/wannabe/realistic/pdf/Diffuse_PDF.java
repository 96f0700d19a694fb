/*
 * Gives a diffuse density: getValueOf returns dir.z()/π whatever the incoming direction, and
 * getNSamples gives each sample a direction from Util.RandDiskVector with the fixed weight π. That
 * weight equals dir.z() divided by the density for any direction above the surface.
 */
package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * PDF difusa
 *
 */
public class Diffuse_PDF extends PDF {
   
    public Diffuse_PDF() {
        name = "DiffusePDF";
        
    }

    @Override
    public void getNSamples(NormalizedVector local_in,  int numberOfSamples, Sample[] samples) {
                
        for ( int i = 0; i < numberOfSamples; i++ ) {
    		NormalizedVector local_out = Util.RandDiskVector();
                samples[i].setValue(local_out, (float) Math.PI);
    		
    	}        
    }

    @Override
    public float getValueOf(NormalizedVector local_in, NormalizedVector dir) {
       // For dir.z() = 0.5 this is about 0.159.
       return (float) (1.0 / Math.PI) * dir.z();
    }
    
    public static void main( String[] args )
    {
        Diffuse_PDF pdf = new Diffuse_PDF();
        NormalizedVector in = new NormalizedVector(-0.707107F, -0.0F, 
                                                    0.707107F);
        NormalizedVector normal = new NormalizedVector(0.0F, 0.0F, 1.0F);
        NormalizedVector out = new NormalizedVector(0.999847F, 0.0F, 0.0174954F);
        float res = pdf.getValueOf(in,out);
        float integ = pdf.getIntegral(in, normal);
        System.out.println("get value " + res + " integral " + integ); 
    }

}
