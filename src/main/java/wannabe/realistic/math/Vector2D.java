/*
 * Mutable two-dimensional float vector kept in the public array e, with x at index 0 and y at
 * index 1. Negate, plus, minus, times by a scalar and the static Plus, Minus, Times and Div build
 * new vectors. Set, times by a vector, the instance div methods, getUnit and norm overwrite this
 * one instead, so callers must pick the form that matches whether the operand may change.
 */
package wannabe.realistic.math;

/**
 * Esta clase representa a un vector de dos dimensiones 
 * con origen en 0
 *
 */
public class Vector2D {

	/**
	 * Absolute per-component tolerance for isEqual, not scaled by the vectors' magnitude.
	 */
	public static final float tol = 0.00000001f;

	public float[] e = new float[2];

	public Vector2D(){
		this.e[0] = this.e[1] = 0;
	}

	public  Vector2D( float cordX ,float cordY ){
		this.e[0] = cordX;
		this.e[1] = cordY;
	}

	@Override
	public String toString(){
		return new StringBuilder(" Vector2D (").append(this.e[0]).append(",").append(this.e[1]).append(") ").toString();
	}
	//////
	///////set///get
	///////
	public void Set( float cordX, float cordY ){
		this.e[0] = cordX;
		this.e[1] = cordY;
	}
	public void Setx( float cordX ){
		this.e[0] = cordX;
	}
	public void Sety( float cordY ){
		this.e[1] = cordY;
	}

	public float x(){ return this.e[0]; }
	public float y(){ return this.e[1]; }
	
	
	////////
	////////operations
	////////
	
	public Vector2D negate(){
		return new Vector2D(-this.e[0], -this.e[1]);
	}
	public float len( ){ 
		return (float)Math.sqrt( this.e[0]*this.e[0] + this.e[1]*this.e[1] );
	}
	
	/**
	 * Scales in place by the reciprocal length: (3,4) has length 5 and factor 0.2, giving
	 * (0.6,0.8); a zero vector gives an infinite factor and NaN components.
	 */
	public void getUnit(){
		float coorLen = (float) ( 1 / Math.sqrt( this.e[0]*this.e[0] + this.e[1]*this.e[1] ) );
		this.e[0] *= coorLen;
		this.e[1] *= coorLen;
	}
	
	/**
	 * True only when both coordinate differences are within tol.
	 */
	public boolean isEqual(Vector2D a_cVector){
		if( ( Math.abs( this.x() - a_cVector.x() ) <= tol ) && ( Math.abs( this.y() - a_cVector.y() ) <= tol ) ) return true;
		return false;
	}
	/////
	////plus 
	/////
	public Vector2D plus( Vector2D a_cVectorB ){
		return new Vector2D( this.e[0] + a_cVectorB.e[0], this.e[1] + a_cVectorB.e[1]);
	}
	public static Vector2D Plus( Vector2D a_cVectorA, Vector2D a_cVectorB ){
		return new Vector2D( a_cVectorA.e[0] + a_cVectorB.e[0], a_cVectorA.e[1] + a_cVectorB.e[1]);
	}
	//////
	/////Minus
	//////
	public Vector2D minus( Vector2D a_cVectorB){ 
		return new Vector2D( this.e[0] - a_cVectorB.e[0], this.e[1] - a_cVectorB.e[1]);
	}
	public static Vector2D Minus( Vector2D a_cVectorA, Vector2D a_cVectorB ){
		return new Vector2D( a_cVectorA.e[0] - a_cVectorB.e[0], a_cVectorA.e[1] - a_cVectorB.e[1]);
	}
	/////
	///////times
	/////
	public void times( Vector2D a_cVectorB ){
		this.e[0] *= a_cVectorB.e[0];
		this.e[1] *= a_cVectorB.e[1];
	}
	public Vector2D times( float a_cNumber){ 
		return new Vector2D( a_cNumber*this.e[0], a_cNumber*this.e[1]);
	}
	public static Vector2D Times( Vector2D a_cVectorA, Vector2D a_cVectorB ){
		return new Vector2D( a_cVectorA.e[0] * a_cVectorB.e[0], a_cVectorA.e[1] * a_cVectorB.e[1]);
	}
	/////
	////div
	/////
	public void div( Vector2D a_cVectorB ){
		this.e[0] /= a_cVectorB.e[0];
		this.e[1] /= a_cVectorB.e[1];
	}
	public void div( float division){

		this.e[0] /= division;
		this.e[1] /= division;
	}
	public static Vector2D Div( Vector2D a_cVectorA, Vector2D a_cVectorB ){
		Vector2D result = new Vector2D();
		result.e[0] = a_cVectorA.e[0] / a_cVectorB.e[0];
		result.e[1] = a_cVectorA.e[1] / a_cVectorB.e[1];
		return result;
	}
	/////
	///////dot
	//////
	public float dot( Vector2D a_cVectorB ){
		return ( this.e[0] * a_cVectorB.e[0] + this.e[1] * a_cVectorB.e[1] );
	}
	/**
	 * Same result as getUnit, but divides by len instead of multiplying by its reciprocal.
	 */
	public void norm(){
		float len = this.len();
		this.e[0] /= len;
		this.e[1] /= len; 
	}
	public static float Dot( Vector2D a_cVectorA, Vector2D a_cVectorB ){
		return ( a_cVectorB.e[0] * a_cVectorA.e[0] + a_cVectorB.e[1] * a_cVectorA.e[1] );
	}
}
