/*
 * Wraps a realistic BRDF model and samples reflected directions from it. Each Reflect call builds
 * a new SampleQuadtree over the shared Hemisphere coder and takes its most important region. It
 * records that region's selection probability for getProbSeleccion, draws a direction inside the
 * region, and scales the incoming colour by the BRDF value. getReflectance sets the coder's viewer
 * and normal, integrates the BRDF over a 20×20 grid of cells on the unit disk, and returns the
 * inverse of the sum.
 */
package wannabe.zeus.aspect;

import wannabe.realistic.brdf.Specular_BRDF;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ZColor;

public class BRDF {
	public wannabe.realistic.brdf.BRDF instance;
	
	private Cell[][] zone;
	private Hemisphere dirCoder;
	private  final int  resol = 20;
	
	private float reflectance;
	
	private SampleQuadtree qt;
	private SampleQuadtreeNode region;
	
	private float lastProbabilityRegionSampling;
	
	public BRDF(wannabe.realistic.brdf.BRDF actual) {
		instance = actual;
		zone = new Cell[resol][resol];
		dirCoder = new Hemisphere();
	}

	
	/**
	 * Negates the ray direction before handing it to Reflect, so Reflect receives the vector
	 * pointing the opposite way from the ray.
	 */
	public boolean ReflectRay(
			NormalizedVector in, ZColor c_in, NormalizedVector normal,
			NormalizedVector out, ZColor c_out) {
		NormalizedVector reversed_in = new NormalizedVector(-in.x(),-in.y(),-in.z());
		return Reflect(reversed_in,c_in, normal, out, c_out);
	}
	
	public float EvaluateRay(NormalizedVector in, 
			NormalizedVector normal,	NormalizedVector out) {
		NormalizedVector reversed_in = new NormalizedVector(-in.x(),-in.y(),-in.z());
		return Evaluate(reversed_in,normal, out);
	}
	
	public float Evaluate(NormalizedVector in, 
							 NormalizedVector normal,	NormalizedVector out) {
		return instance.eval(in,normal,out);
	}
	
	public NormalizedVector Reflect(NormalizedVector in, ZColor c_in, NormalizedVector normal,
								 ZColor c_out) {
		if ( instance instanceof Specular_BRDF) {
			 System.out.println( "return ( (Specular_BRDF)instance).reflect(in, c_in, normal, c_out)");
		}
		// Rebuilt on every call; its constructor also writes the normal and viewer into dirCoder,
		// which Cell.init later reads.
		qt = new SampleQuadtree(in,normal, this, dirCoder);
		region = qt.getRegion();
		if (region == null)
			return null;
		
		// Stored before sampling, so it keeps this region's probability even when doSampling
		// returns null.
		lastProbabilityRegionSampling = region.info.prob;
		NormalizedVector out= region.doSampling();
		if ( out == null)
			return null;

		// c_in scaled by the BRDF value is copied into the caller's c_out; c_in is left as it was.
		System.arraycopy(c_in.getComponents(), 0, c_out.getComponents(), 0, 3);
		c_out.multEq(Evaluate(in,normal,out));
		return out;
	}
	
	public boolean Reflect(NormalizedVector in, ZColor c_in, NormalizedVector normal,
			NormalizedVector out, ZColor c_out) {
		qt = new SampleQuadtree(in,normal, this, dirCoder);
		region = qt.getRegion();
		if (region == null)
			return false;
		
		lastProbabilityRegionSampling = region.info.prob;
		NormalizedVector vout= region.doSampling();
		if ( vout == null)
			return false;

		// The sampled direction and colour are copied into the caller's out and c_out.
		out.Set(vout.x(), vout.y(), vout.z());
		System.arraycopy(c_in.getComponents(), 0, c_out.getComponents(), 0, 3);
		c_out.multEq(Evaluate(in,normal,out));
		return true ;
	}
	
	public String getName() {
		return instance.getName();
	}
	
	// calcula la integral de la BRDF sobre el disco
	// y devuelve su inversa
	private float integralBrdf() {
		float integral = 0.0f;
		// Cell side is 2/20 = 0.1, so lower corners run from -1.0 (i = 0) to 0.9 (i = 19) and the
		// cells tile the square [-1,1]²; parts outside the unit disk add zero in Cell.init. A
		// total of zero makes the returned inverse infinite.
		float sz =  2.0f/(float)resol;
		for (int i = 0 ; i< resol; i++) {
			for (int j=0; j < resol; j++) {				
				zone[i][j] = new Cell(sz*i-1.0f,sz*j-1.0f,sz,dirCoder,this);
				zone[i][j].init();
				float ni = zone[i][j].getIntegral();
				integral +=  ni;
				System.out.println (zone[i][j]+" integral "+ ni);
			}
		}
		System.out.println(integral +" integral inv "+(1.0f/integral));
		return 1.0f/integral;
	}
	
	public float getReflectance(NormalizedVector in, NormalizedVector normal) {
		
		// Cell.init reads viewer and normal from dirCoder, so both must be set before integrating.
		dirCoder.setViewer(in);
		dirCoder.setNormal(normal);
	
		reflectance =integralBrdf();
		return reflectance;
	}

	public float getProbSeleccion() {
		return lastProbabilityRegionSampling ;
	}
	
}
