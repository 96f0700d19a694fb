/*
 * Holds a three-component float vector in the public array e. Set, the in-place times and div
 * overloads, norm and getUnit change e in place, while negate, plus, minus, times(float) and the
 * cross products return new vectors. The capitalized static methods compute the same results from
 * two arguments. Proj turns a vector into a Complex by dividing by z, and getPerpUnit combines
 * cross and getUnit to build a unit perpendicular.
 */
package wannabe.realistic.math;

public class Vector3D
{
 // The components of the vector
	public static final float tol = .00000001f; 
 /**
  * Index 0 is x, 1 is y and 2 is z; the array is public, so callers can read and change components
  * directly.
  */
 public float[] e = new float[3];
 // Construction
 public Vector3D() { e[0]=e[1]=e[2]=0; } 
 public Vector3D(Vector3D d) {
  e[0] = d.x();
  e[1] = d.y();
  e[2] = d.z();
 }
 public Vector3D(float cordX,float cordY,float cordZ) {
  e[0] = cordX;
  e[1] = cordY;
  e[2] = cordZ;
 }
 public Vector3D(float r[]) {
  e[0] = r[0];
  e[1] = r[1];
  e[2] = r[2];
 }

 // Print operation
 public String toString()
 { return new StringBuilder(" Vector3D (").append(e[0]).append(",").append(e[1]).append(",").append(e[2]).append(") ").toString();};
 
 // Indexing
 public void Set(float x, float y, float z)
 { e[0] = x; e[1] = y; e[2] = z;}
 public void Setx(float x) { e[0]=x; }
 public void Sety(float x) { e[1]=x; }
 public void Setz(float x) { e[2] = x; }
 public float x() { return e[0]; }
 public float y() { return e[1]; }
 public float z() { return e[2]; }
 /**
  * The index goes straight to e, so any index outside 0..2 throws ArrayIndexOutOfBoundsException.
  */
 public float get(int i) { return e[i]; }
 public void set(int i, float val) { e[i] = val;}
 // Unary operations
 public Vector3D negate() { return new Vector3D(-e[0],-e[1],-e[2]);}
 public float len() {  
  return (float)Math.sqrt(e[0]*e[0]+e[1]*e[1]+e[2]*e[2]);  
 }
 /**
  * Scales in place by the inverse of the length, so (3,0,4) gives k=0.2 and becomes (0.6,0,0.8); a
  * zero vector is left as it is.
  */
 public void getUnit() {
  if(e[0]!=0||e[1]!=0||e[2]!=0) {  
   final float k=(float)(1/Math.sqrt(e[0]*e[0]+e[1]*e[1]+e[2]*e[2]));  
   e[0]*=k;
   e[1]*=k;
   e[2]*=k;
  }
 }
/**
 * Each component must differ by at most tol (inclusive); all three must pass for true.
 */
public boolean isEqual(Vector3D v) {
	if(	Math.abs(x()-v.x())<=Vector3D.tol &&
		Math.abs(y()-v.y())<=Vector3D.tol &&
		Math.abs(z()-v.z())<=Vector3D.tol) {
		return true;
	}
	return false;
}
 // Binary operations
public Vector3D plus(float v) {  return new Vector3D(e[0] + v, e[1] + v , e[2] + v);}
public Vector3D plus(Vector3D v) {  return new Vector3D(e[0] +v.e[0], e[1] +v.e[1], e[2] +v.e[2]);}
public static Vector3D Plus(Vector3D a, Vector3D b)
 { return new Vector3D(a.e[0] + b.e[0], a.e[1]+b.e[1], a.e[2]+b.e[2]); }
 public Vector3D minus(Vector3D v)
 {  return new Vector3D(e[0] - v.e[0], e[1] -v.e[1], e[2] - v.e[2]); }
 public static Vector3D Minus( Vector3D a, Vector3D b)
 { return new Vector3D(a.e[0] - b.e[0], a.e[1]-b.e[1], a.e[2]-b.e[2]); } 
 /**
  * Unlike times(float), this overload multiplies component by component in place and returns
  * nothing.
  */
 public void times(Vector3D a)
 { e[0] *= a.e[0]; e[1]*=a.e[1]; e[2]*=a.e[2];}
 public Vector3D times(float t) { return new Vector3D(t*e[0],t*e[1],t*e[2]);}
 public static Vector3D Times( Vector3D a, Vector3D b)
 { return  new Vector3D(a.e[0] * b.e[0], a.e[1]*b.e[1], a.e[2]*b.e[2]); }
 /**
  * Both div overloads divide in place; float division by zero gives infinity or NaN instead of
  * throwing.
  */
 public void div(Vector3D a) {e[0]/=a.e[0];e[1]/=a.e[1]; e[2]/=a.e[2]; }
 public void div(float a) {e[0]/=a;e[1]/=a; e[2]/=a; }
 public static Vector3D Div(Vector3D a, Vector3D b)
 { Vector3D result = new  Vector3D();
	 result.e[0]= a.e[0]/b.e[0];
	 result.e[1] = a.e[1]/b.e[1];
	 result.e[2] = a.e[2]/b.e[2];
 return result;}
 
 // Vector3D algebra
 public void norm() { final float l=len(); e[0]/=l; e[1]/=l; e[2]/=l;}
 public static float Dot( Vector3D a, Vector3D b) { return b.e[0]*a.e[0] + b.e[1]*a.e[1] + b.e[2]*a.e[2];}
 public float dot(Vector3D v) { 
	 return e[0]*v.e[0]+e[1]*v.e[1]+ e[2]*v.e[2]; }
 public static Vector3D Cross( Vector3D a, Vector3D b)
 {   Vector3D result = new Vector3D(); 
     result.e[0] =  a.e[1]*b.e[2] - a.e[2]*b.e[1];
     result.e[1] =  a.e[2]*b.e[0] - a.e[0]*b.e[2];
     result.e[2] =  a.e[0]*b.e[1] - a.e[1]*b.e[0];
      return result;}
 /**
  * Gives the same result as Cross(this, v); the middle term is written negated, since -(x*vz -
  * z*vx) equals z*vx - x*vz.
  */
 public Vector3D cross(Vector3D v)
 { return new Vector3D(
                e[1]*v.e[2]-e[2]*v.e[1],
          -   (e[0]*v.e[2]-e[2]*v.e[0]),  
                e[0]*v.e[1]-e[1]*v.e[0]);
 }

 /**
  * Perspective divide: (2,4,2) gives (1,2); when z is exactly 0 it prints a message and returns a
  * default Complex.
  */
 public static Complex Proj(Vector3D v){
 Complex result;
if(v.e[2]==0) {
	System.out.println("(Vec3/proj) es 0");
		result = new Complex();
	}
	else {
		result = new Complex(v.e[0]/v.e[2],v.e[1]/v.e[2]);
	}
	return result;
 }
 /** getPerpUnit()
	 *|
	 *|Dado un vector V obtiene uno perpendicular unitario
	 *|entradas: V vector inicial
	 *|salidas: perpendicular unitario a V
	 *|observacion: el vector que obtiene depende de la casilla 0 ó 1
*/	
	public static Vector3D getPerpUnit(Vector3D v,float eps) {
		Vector3D u = new Vector3D(1,0,0);
		// A v (nearly) parallel to the x axis would give a zero cross product, so it is crossed
		// with (0,1,0) instead of (1,0,0).
		if(v.cross(u).len()<eps) {
			u.Set(0,1,0);
		}
		// The cross product is perpendicular to both v and u, and getUnit scales it to length 1.
		Vector3D w= v.cross(u);
		w.getUnit();
		return w;
	}
};
