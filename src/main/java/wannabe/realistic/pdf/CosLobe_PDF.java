/*
 * Samples and evaluates a cosine-power lobe of exponent n around the mirror of the incoming
 * direction (x and y negated), kept above the surface. getNSamples computes the normalizer once
 * with evalM, draws each direction through sampleCosLobe, and weights it by its z over the lobe
 * density. getValueOf returns cos^n over the same normalizer.
 */
package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

/**
 * PDF basada en cosenos del lóbulo
 *
 */
public class CosLobe_PDF extends PDF {

    protected int n; 
    private float exponente;
            
    public CosLobe_PDF(int exp) {
        name = "CosLobePDF";
        n = exp;
        // Used by evalG as the power of u; for n = 10 it is 1/11.
        exponente = (float)(1.0 / (n + 1));
    }

    @Override
    public void getNSamples(NormalizedVector local_in,  int numberOfSamples, Sample[] samples) {
                 
     
     NormalizedVector local_out = new NormalizedVector( 0.0F, 0.0F, 1.0F);
     NormalizedVector a 
                = new NormalizedVector(-local_in.x(), -local_in.y(), local_in.z());
     float w = 0.0F;
     float D = evalM(a, n);
     
     for ( int i = 0; i < numberOfSamples; i++ ) {
        
	
		float cosine;
		
		 
            cosine = sampleCosLobe(local_in, local_out);
        	
		// Equals local_out.z() divided by getValueOf for the same direction, since that density is
		// cos^n / D.
		w = (float)(local_out.z() * D / Math.pow(cosine, n)) ;
                samples[i].setValue(new NormalizedVector(local_out), w);
		
	}
    }

  protected  float sampleCosLobe (NormalizedVector u,
                                            NormalizedVector s) 
    {
        NormalizedVector a 
                = new NormalizedVector(-u.x(), -u.y(), u.z());
        
        Vector3D origin = new Vector3D();
        ReferenceSystem M = new ReferenceSystem(origin, a);
	
	NormalizedVector sN = new NormalizedVector(0.0f, 0.0f, 1.0f);
        
	// repeat until the sample lies above the surface
	do {
            sampleCosLobeNormal(sN);
            // sN is drawn around +z, and LocalToWorld moves it into the frame built from a.
            Vector3D w = M.LocalToWorld(sN);
            s.Set(w.x(), w.y(), w.z());
	} while (s.z() <= 0.0f);
        
	// This cosine between the mirror direction and the accepted sample feeds the weight in
	// getNSamples.
	return Util.dot(a, s);
    }
    
 private float sampleCosLobeNormal(NormalizedVector r) {
        float u = (float)Math.random();
        float v = (float)Math.random();

        NormalizedVector g = evalG(u,v);
        r.Set(g.x(), g.y(), g.z());

        float  zrN = (float) Math.pow(r.z(), n);
        return (float) (2*Math.PI) / (zrN * (n + 1.0f));
    }
    
    private NormalizedVector evalG(float u, float v) {
	// r.z() = pow(u, 1.0 / (n+1))
	float z = (float) Math.pow(u, exponente);
	
	float alfa = 2*(float)Math.PI*v;
	
	// For n = 10 and u = 0.5, z is about 0.939 and this ring radius about 0.344, split into x and
	// y by the azimuth 2πv.
	float x = (float) Math.sqrt(1.0d-(double)z*z);    // Get proper sphere section
	float y = (float) (x * Math.sin(alfa));      // add a random direction
	x = (float) (x * Math.cos(alfa));
        
        Vector3D vec = new Vector3D(x,y,z);
        
        return new NormalizedVector(vec);
	
    }
    
    /**
     * Builds the normalizer from a recurrence whose start depends on n's parity: i starts at 1 for
     * even n and 0 for odd n, and each step multiplies t by c²(i+1)/(i+2). Traced: n = 0 with d =
     * 1 gives 2π; n = 1 gives (π + dπ)/2, so π at d = 1 and π/2 at d = 0.
     */
    private float evalM(NormalizedVector ue, int n) {
        float s = 0.0f;
        float d = ue.z();
        float c = (float) Math.sqrt(1.0-d*d);
	float t;
        float a;
	int i = 1 - n%2;
    
	if (i == 1) {
            t = (float)(2.0*c);
            a = (float) (2*(Math.PI - Math.acos(d)));
	} else {
            t = (float) Math.PI;
            a = (float) Math.PI;
	}
        
	for (; i < n ; i+=2) {        
            s += t;
            t = t * c * c * (i+1) / (i+2);
	}
    
	return (a + d * s) / (n + 1); 
    }

    @Override
    public float getValueOf(NormalizedVector local_in, NormalizedVector dir) {
        
        // Directions at or below the surface get zero density.
        if (dir.z() <= 0.0F) return 0.0F;
        
        NormalizedVector local_ue = new NormalizedVector(-local_in.x(), 
                                                        -local_in.y(), 
                                                         local_in.z());
        float cosine = local_ue.dot(dir);
        float M = evalM(local_ue, n);
        return (float) (1.0f / M * Math.pow(cosine, n));
    }
    
    /**
     * Prints the density for one direction pair and the hemisphere integral for n = 10.
     */
    public static void main( String[] args )
    {
        CosLobe_PDF pdf = new CosLobe_PDF(10);
        NormalizedVector in = new NormalizedVector(-0.707107F, -0.0F, 
                                                    0.707107F);
        NormalizedVector normal = new NormalizedVector(0.0F, 0.0F, 1.0F);
        NormalizedVector out = new NormalizedVector(0.999847F, 0.0F, 0.0174954F);
        float res = pdf.getValueOf(in,out);
        float integ = pdf.getIntegral(in, normal);
        System.out.println("get value " + res + " integral " + integ); 
    }

}
