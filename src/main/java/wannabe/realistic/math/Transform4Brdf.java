/*
 * Rotates a Vector3D about the X, Y or Z axis by an angle in radians, returning a new vector that
 * keeps the component along that axis.
 */
package wannabe.realistic.math;

public class Transform4Brdf {
	public static Vector3D rotateX(Vector3D point, float angle){
		float y = point.y()*(float)Math.cos(angle) - point.z()*(float)Math.sin(angle);
		float z = point.y()*(float)Math.sin(angle) + point.z()*(float)Math.cos(angle);
		return new Vector3D(point.x(),y, z);
		
	}
	public static Vector3D rotateY(Vector3D point, float angle){
		// Angle π/2 sends (1,0,0) to (0,0,-1), matching the counterclockwise sense of the other
		// two axes.
		float x = point.x()*(float)Math.cos(angle) + point.z() * (float)Math.sin(angle);
		float z = -point.x() * (float)Math.sin(angle) + point.z() * (float)Math.cos(angle);
		return new Vector3D(x,point.y(), z);
	}
	public static Vector3D rotateZ(Vector3D point, float angle){
		float x = point.x()*(float)Math.cos(angle) - point.y() * (float)Math.sin(angle);
		float y = point.x()*(float)Math.sin(angle) + point.y() * (float)Math.cos(angle);
		return new Vector3D(x,y, point.z());
	}
}
