package wannabe.realistic.math;

public class Vector4D
{
	// Indices for components
	public static final int X = 0;
	public static final int Y = 1;
	public static final int Z = 2;
	public static final int W = 3;

	private final static int Vector4D_SIZE = 4;
	protected float[] elm;  // The elements of the vector

	// Default constructor sets to [0,0,0,1]
	public Vector4D()
	{ set(0, 0, 0, 1); }
	public Vector4D(float a, float b)
	{ set(a, b, 0, 1); }
	public Vector4D(float a, float b, float c)
	{ set(a, b, c, 1); }
	// Constructor with initial values
	public Vector4D(float a, float b, float c, float d)
	{ set(a, b, c, d); }
	// Copy constructor
	public Vector4D(Vector4D B)
	{ set(B.elm[X], B.elm[Y], B.elm[Z], B.elm[W]); }

	public void set(float a, float b, float c, float d){
		// Each set call replaces the array, so a reference to the old elm array no longer sees
		// later changes.
		elm = new float[Vector4D_SIZE];
		elm[X] = a;
		elm[Y] = b;
		elm[Z] = c;
		elm[W] = d;
	}

	public void set(float a, float b, float c)
	{ set(a, b, c, 1); }

	public void set(float a, float b)
	{ set(a, b, 0, 1); }

	public void set(Vector4D B)
	{ set(B.elm[X], B.elm[Y], B.elm[Z], B.elm[W]); }


	public float x(){return elm[X];}
	public float y(){return elm[Y];}
	public float z(){return elm[Z];}
	public float w(){return elm[W];}
	
	// Addition
	public Vector4D add(Vector4D B)
	{
		// Only x, y and z are added, and the result always gets w = 1 from the three-argument
		// constructor.
		return new Vector4D(
				elm[0] + B.elm[0],
				elm[1] + B.elm[1],
				elm[2] + B.elm[2]);
	}

	// Subtraction
	public Vector4D subtract(Vector4D B)
	{
		return new Vector4D(
				elm[0] - B.elm[0],
				elm[1] - B.elm[1],
				elm[2] - B.elm[2]);
	}

	/***************************************************************
	 * negate()
	 *|
	 *|Negate this vector
	 *|
	 *|entradas:None
	 *|salidas:None
	 ***************************************************************/
	public void negate()
	{
		// Unlike add and subtract, negate flips all four elements, w included.
		for (int i=0; i<Vector4D_SIZE; i++)
			elm[i] = -elm[i];
	}


	/***************************************************************
	 * equals()
	 *|
	 *|Check if this vector is equals to a given vector
	 *|
	 *|entradas: B vector to compare with this vector
	 *|salidas:  TRUE if the two vectors are equals, or FALSE otherwise
	 ***************************************************************/
	public boolean equals(Vector4D B)
	{
		// Only x, y and z are compared, exactly with ==, so w is ignored and vectors differing by
		// rounding are unequal.
		if (elm[0] == B.elm[0] &&
				elm[1] == B.elm[1] &&
				elm[2] == B.elm[2])
			return true;
		return false;
	}


	/***************************************************************
	 * clone()
	 *|
	 *|Clone this vector
	 *|entradas: None
	 *|salidas:  A copy of this vector
	 ***************************************************************/
	protected Object clone()
	{
		return new Vector4D(this);
	}


	/***************************************************************
	 * dot_product()
	 *|
	 *|Compute the dot product of this vector with another one
	 *|
	 *|entradas: B vector to compute the dot product with this vector
	 *|salidas:  The dot product value
	 ***************************************************************/
	public float dot_product(Vector4D B)
	{
		float result = 0;
		// The loop stops before W, so w never enters the dot product, length or clamp.
		for (int i=0; i<Vector4D_SIZE-1; i++)
			result += elm[i] * B.elm[i];
		return result;
	}



	/***************************************************************
	 * to string
	 *|
	 *|show vector console
	 *|
	 *|entradas: NONE
	 *|salidas:  The vector as text
	 ***************************************************************/
	public  String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("[");
		for (int i=0; i<Vector4D_SIZE; i++)
		{
			s.append(elm[i]);
			if (i<Vector4D_SIZE-1) s.append(", ");
		}
		s.append("]");
		return s.toString();
	};

	public void print(){
		System.out.print(toString());
	}
	/***************************************************************
	 * length()
	 *|
	 *|Compute the vector length
	 *|entradas: None
	 *|salidas: The length of the vector
	 ***************************************************************/
	public float length()
	{
		float my_length = 0;
		for (int i=0; i<Vector4D_SIZE-1; i++)
			my_length += elm[i]*elm[i];
		return (float)Math.sqrt(my_length);
	}


	/***************************************************************
	 * normalize
	 *|
	 *|Normalize this vector
	 *|
	 *|entradas None
	 ***************************************************************/
	public void normalize()
	{
		float my_length = length();
		// All four elements are divided, so w becomes 1/length when it was 1; a zero length gives
		// NaN or infinity.
		for (int i=0; i<Vector4D_SIZE; i++)
			elm[i] /= my_length;
	}



	/***************************************************************
	 * multiplied_by
	 *|
	 *|Multiply this vector by an scalar value
	 *|entradas: scalar scalar value to multiply this vector by
	 *|salidas: The scaled vector
	 ***************************************************************/
	public Vector4D multiplied_by(float scalar)
	{
		return new Vector4D(
				elm[0]*scalar,
				elm[1]*scalar,
				elm[2]*scalar);
	}


	/***************************************************************
	 * divided_by
	 *|
	 *|Divide this vector by an scalar value
	 *|entradas: scalar scalar value to divide this vector by
	 *|salidas: The divided vector
	 ***************************************************************/
	public Vector4D divided_by(float scalar)
	{
		return new Vector4D(
				elm[0] / scalar,
				elm[1] / scalar,
				elm[2] / scalar);
	}


	/***************************************************************
	 * clamp
	 *|
	 *|Clamp this vector to a given min-max range
	 *|entradas: min minimal value
	 *|entradas: max maximum value
	 ***************************************************************/
	public void clamp(float min, float  max)
	{
		for (int i=0; i<Vector4D_SIZE-1; i++)
			if (elm[i] > max) elm[i] = max;
			else if (elm[i] < min) elm[i] = min;
	}


	/***************************************************************
	 * cross_product
	 *|
	 *|Compute the cross product of this vector with the given one
	 *|entradas: B vector to cross this vector with
	 *|salidas: The cross product vector
	 ***************************************************************/
	public Vector4D cross_product(Vector4D B)
	{
		// The result always has w = 1 regardless of the operands' w.
		return new Vector4D(
				elm[1]*B.elm[2] - B.elm[1]*elm[2],
				B.elm[0]*elm[2] - elm[0]*B.elm[2],
				elm[0]*B.elm[1] - B.elm[0]*elm[1]);
	}


	/***************************************************************
	 * ccw
	 *|
	 *|CCW (Counter Clock Wise) test
	 *|
	 *|entradas: B ponto 2 da linha para o teste ccw
	 *|entradas: C vector of the line to test for the ccw
	 *|salidas: the ccw value for the line B-C in relation to this vector
	 ***************************************************************/
	public int ccw(Vector4D B, Vector4D C)
	{
		// Coincident points are handled first: all three equal gives 0, this equal to B but not C
		// gives 2, and any other coincidence gives 0.
		if (this.equals(B))
		{
			if (this.equals(C)) return 0;
			return 2;
		}
		if (this.equals(C) || B.equals(C)) return 0;

		// Twice the signed area of the triangle this, B, C using only x and y; positive returns 1,
		// negative returns -1. For this=(0,0), B=(1,0), C=(0,1) it is 1.
		float ccw_value = (
				B.elm[0]*C.elm[1] -
				C.elm[0]*B.elm[1] -
				elm[0]*C.elm[1] +
				C.elm[0]*elm[1] +
				elm[0]*B.elm[1] -
				B.elm[0]*elm[1]);

		if (ccw_value != 0)
			if (ccw_value > 0)
				return 1;
			else return -1;
		else
		{
			// On collinear points the dot products place this against segment B-C: -2 when this
			// lies between B and C, 2 when B lies between this and C, else 0.
			Vector4D L = new Vector4D(B.subtract(this));
			Vector4D R = new Vector4D(C.subtract(this));
			if (L.dot_product(R) < 0)
				return -2;
			L = this.subtract(B);
			R = C.subtract(B);
			if (L.dot_product(R) < 0)
				return 2;
			else return 0;
		}
	}
};
