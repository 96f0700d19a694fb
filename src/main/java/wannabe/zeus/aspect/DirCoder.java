/*
 * Converts between points (u,v) on the unit disk and unit vectors by lifting to the sphere with z
 * = ±sqrt(1 − u² − v²). It also holds the normal and viewer that other classes set and read.
 * toCircle projects back by dropping z, and toWorld and toLocal go through a ReferenceSystem built
 * once from the constructor's normal.
 */
package wannabe.zeus.aspect;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

public class DirCoder {
	NormalizedVector normal;
	NormalizedVector in;
	ReferenceSystem ref;
	
	public DirCoder(NormalizedVector _normal, NormalizedVector _in) {
		normal = _normal;
		in = _in;
		Vector3D origin = new Vector3D();
		// setNormal later replaces normal but not ref, which keeps the frame built here.
		ref = new ReferenceSystem(origin,_normal);
	}
	
	public NormalizedVector toCartesian(float u, float v) {
		float x = u, y=v;
		float incircle = 1.0f-x*x-y*y;
		if ( incircle < 0.0f) {
			System.out.println("CAUTION:  sqrt of a negative number "+incircle);
		}
		float z = Util.sqrt(incircle);
		// Either sign is chosen with probability one half, so repeated calls with the same (u,v)
		// can return mirror images across the z = 0 plane.
		float sign = (float)Math.random();
		// aleatoriamente el signo
		// situa el punto en uno de los hemisferios
		if ( sign < 0.5)
			z *= -1.0f;
		
		Vector3D local = new Vector3D(x,y,z);
		return new NormalizedVector(local);
	}
	
	public Vector2D toCircle(NormalizedVector local) {
		float u = local.x();
		float v = local.y();
		return new Vector2D(u,v);
	}
	
	public NormalizedVector getNormal() { return normal; };
	
	public NormalizedVector getViewer() {
		return in;
	}
	
	public void setNormal(NormalizedVector n) {
		normal = n;
	}
	
	public void setViewer(NormalizedVector i) {
		in = i;
	}
	
	public NormalizedVector toWorld(NormalizedVector vec) {
		Vector3D world = ref.LocalToWorld(vec);
		System.out.println("world "+world);
		return new NormalizedVector(world);
	}
	
	public NormalizedVector toLocal(NormalizedVector vec) {
		Vector3D local = ref.WorldToLocal(vec);
		System.out.println("local "+local);
		return new NormalizedVector(local);
	}
}
