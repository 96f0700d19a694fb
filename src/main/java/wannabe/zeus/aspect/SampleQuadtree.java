/*
 * Decides which region of the unit disk to sample for a given viewer and normal. The constructor
 * tabulates the BRDF into a TabularBRDF and points the shared coder at the new normal and viewer.
 * It then builds a root node covering the square from (−1,−1) with side 2, partitions it, finds
 * its total volume and propagates that volume down, in that order. getRegion returns the root's
 * most important region, and the getPdf methods divide a BRDF value by the root volume.
 */
package wannabe.zeus.aspect;

import java.util.Vector;

import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.base.NormalizedVector;

// estructura los datos asociados al 
// problema de decidir qué región
// muestrear

public class SampleQuadtree {
	private SampleQuadtreeNode root;
	private DirCoder rcoder;
	private BRDF brdf;
	private TabularBRDF brdfImage;
	/**
	 * Static and replaced by each construction, so all instances share the most recently built
	 * DiskCDF.
	 */
	protected static DiskCDF cdf;
	private float vRoot;
	/**
	 * Read only at construction, so changing it affects only quadtrees built afterwards.
	 */
	public static int imageResolution = 512;
	
	public SampleQuadtree(NormalizedVector _in, 
					      NormalizedVector _normal, BRDF fr,  DirCoder coder) {
		brdf = fr;
		brdfImage = new TabularBRDF(_in, fr,imageResolution);
		rcoder = coder;
		cdf = new DiskCDF();
		// The coder belongs to the caller; BRDF passes its single Hemisphere, so each new quadtree
		// overwrites the normal and viewer it holds.
		rcoder.setNormal(_normal);
		rcoder.setViewer(_in);
		root = new SampleQuadtreeNode(-1,-1,2.0f,null, rcoder,brdfImage);
		root.level = 0;
		root.num = 0;
		root.doPartition();
		vRoot = root.findTotalVolume();
		root.propage(vRoot);
	}
	
	public SampleQuadtreeNode getRegion() {
		return root.getMostImportantRegion();
	}
	
	public float getPdf(float u, float v) {
		float p_sample = brdfImage.getValue(u, v);
		// Example: a tabulated value of 0.8 with vRoot 4 gives 0.2.
		return p_sample/vRoot;
	}
	
	public float getPdf(NormalizedVector out) {
		Vector2D s = rcoder.toCircle( out);
		final float u= s.x();
		final float v = s.y();
		float p_sample = brdfImage.getValue(u, v);
		return p_sample/vRoot;
	}
	
	public float getPdf(NormalizedVector u, NormalizedVector out) {
		// Evaluates the BRDF directly instead of the table, but divides by the same root volume.
		float p_sample = brdf.Evaluate(u, rcoder.getNormal(), out);
		return p_sample/vRoot;
	}
	
	public SampleQuadtreeNode 
	               regionThatContains(NormalizedVector dir) {
		Vector2D s = rcoder.toCircle( dir);
		final float u= s.x(); final float v = s.y();
		return root.findRegion(u,v);
	}
	
	public void findTotalPdf() {
		float acum = root.findTotalPdf();
		System.out.println(" acumulated pdf "+acum);
	}
	
	// rota las muestras un ángulo phi alrededor del eje z
	public void getNSamples(float phi,int N, Sample[] samples) {
		NormalizedVector[] directions = new NormalizedVector[N];
		root.deliverFrom(N,0, directions);
		for (int i = 0; i < N; i++) {
			float pdf =getPdf(directions[i]);
			// Densities below 0.0001 get weight 0 instead of a very large 1/pdf; a pdf of 0.25
			// gives weight 4.
			float weight = ( pdf < 0.0001f )  ?  0.0f : 1.0f/pdf; 
			Vector2D a = Util.vectorToSphericalCoords(directions[i]);
			float thetaDiscrete = a.x(), phiDiscrete = a.y();
			// Keeps the polar angle and adds phi to the azimuth, rotating about z; samples must
			// hold at least N entries.
			NormalizedVector out = Util.sphericalCoordsToVector(thetaDiscrete,phiDiscrete+phi);
			
			samples[i] = new Sample();
			samples[i].setValue(out, weight);
		} 

	}
	
	public static void main(String[] args) {	
		float viewer_theta = (float)Math.toRadians(60.0), viewer_phi = (float)Math.toRadians(30.0);
		NormalizedVector normal = new NormalizedVector(0.208864f, 0.954728f, 0.211828f);
		Vector3D v = new Vector3D(Util.sin(viewer_theta)*Util.cos(viewer_phi),
				Util.sin(viewer_theta)*Util.sin(viewer_phi),
				Util.cos(viewer_theta));
		NormalizedVector observer = new NormalizedVector(v);
		
		Phong_BRDF phong = new Phong_BRDF();
		BRDF model = new BRDF (phong);
		
		SampleQuadtree qt = new SampleQuadtree(observer,normal,model, new Hemisphere());
		SampleQuadtreeNode mostImportantNd = qt.getRegion();
		NormalizedVector out = mostImportantNd.doSampling();
				
		System.out.println("Finalmente "+ out+ out.len());
	}

	public void getEncodedLeafs(Vector regions, Vector corners,
			Vector maxpoints,Vector bounding ) {
		// se encarga de obtener las hojas 
		root.getLeafAs(regions, corners,maxpoints,bounding);	
	} 

}
