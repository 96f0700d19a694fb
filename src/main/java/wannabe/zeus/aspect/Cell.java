/*
 * One square of the unit disk: init sums the BRDF at a 10×10 grid of points starting at the cell's
 * lower corner, using the coder's viewer and normal, and scales by the sub-square area.
 */
package wannabe.zeus.aspect;

import wannabe.zeus.base.NormalizedVector;

// encapsula una celda elemental del disco
// sobre la que se integra la BRDF
public class Cell {
	public float u,v, size;
	private float n, I;
	private Hemisphere dcoder;
	private BRDF brdf;
	
	public Cell(float _u, float _v, float _size, Hemisphere _dcoder,
			BRDF _fr) {
		u = _u;
		v = _v;
		size = _size;
		dcoder = _dcoder;
		brdf = _fr;
	}
	
	public float getImpacts() {
		return n;
	}
	
	public float getIntegral() {
		return I;
	}
	
	public void init() {
		I = 0.0f;
		n = 0.0f;
		float dxy = size/10.0f;
		NormalizedVector normal = dcoder.getNormal();
		NormalizedVector in = dcoder.getViewer();
		for (float i =0; i< size; i+=dxy) {
			for (float j=0; j< size; j+=dxy) {
				// Positive only strictly inside the unit disk; points on or outside it add zero,
				// and negative BRDF values are clamped to zero.
				float incircle = 1.0f-(u+i)*(u+i)-(v+j)*(v+j);
				float fr;
				if ( incircle > 0.0f) {
					fr = brdf.Evaluate(in,normal,dcoder.toCartesian(u+i, v+j));
				
					fr = fr < 0.0f ? 0.0f : fr;
				} else {
					fr = 0.0f;
				}
				I +=  fr;				 
			}
		}
		// With size 0.1 the sub-square is 0.01 wide, so the sum is scaled by 0.0001.
		I *= dxy*dxy;
	}
	
	public void countHit() {
		n += 1.0f;
	}
	
	public String toString() {
		return "Cell ("+u+","+v+")";
	}
	
}
