/*
 * Holds two BRDFs, evaluates both at the same directions and merges the two values through
 * doOperation. The default constructor leaves op at -1 with b1 and b2 null. While op stays
 * negative, eval returns a constant 0.01 and getName a fixed label, so neither reaches the null
 * BRDFs.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 * Combines two BRDFs pointwise with one of the ARITH_* operations; op also indexes operaciones, so
 * getName and usage need it in 0..2 or at -1, the unconfigured mark.
 */
public class Combine_BRDF extends BRDF {

	public BRDF b1;
	public BRDF b2;
	
	/**
	 * Display names read by usage and by getName's return value. Nothing here sets them, so string
	 * concatenation prints them as null unless a caller assigns them.
	 */
	public String nm1,nm2;	
	public int op;
	
	public static final int  ARITH_SUM = 0;
	public static final int  ARITH_SQDIFF = 1;
	public static final int  ARITH_ABSDIFF = 2;
	static String[] operaciones = {"Suma","Diferencia","Diferencia absoluta"};
	/*Constructor*/
	public Combine_BRDF() 
	{
		 op = -1;
	} 
	
	public Combine_BRDF(BRDF _b1, BRDF _b2,int _op) 
	{
		 b1 = _b1;
		 b2 = _b2;
		 op = _op;
		 System.out.println("new Combine_BRDF");
	}
	
	public void setParam(float a) {	}

	public void setParam(float a, float b) {	}

	public void setParam(float a,float b,float c) {	}

	public void setParam(float a, float b, float c, float d) {	}

	public String[] usage() {
		String s[] = {                										   												  
				      "Combinacion de BRDFs",
				      " BRDF 1 = "+nm1+" BRDF 2 = "+nm2,
				      " Operacion :"+(op <0 ? "ninguna" : operaciones[op])};
		return s;
	}

	public String getName() {
		if (op <0)
		return "Combinacion de BRDFs";
		
		// The name built from the two BRDFs is only printed; the returned string uses nm1 and nm2
		// instead.
		String nm =  operaciones[op] +" de ("+b1.getName()+") y ("+b2.getName()+")";
		System.out.println(nm);
		nm =  operaciones[op] +" de ("+nm1+") y ("+nm2+")";
		return nm;
	}

	/**
	 * Combinacion de 2 BRDFs
	 * 
	 */
	public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
		
		if (op <0)
			return 0.01f;
		
		float val1 = b1.eval(theta_in,phi_in,theta_out,phi_out);
		float val2 = b2.eval(theta_in,phi_in,theta_out,phi_out);
			  	
		return doOperation(val1,val2);
	}
	
	public float eval(Vector3D in,Vector3D out)
	{
		if (op <0)
			return 0.01f;
	
		float val1 = b1.eval(in,out);
		float val2 = b2.eval(in,out);

		return doOperation(val1,val2);
	}
	
	/**
	 * Example: with val1 = 0.3 and val2 = 0.5, ARITH_SUM gives 0.8, ARITH_SQDIFF 0.04 and
	 * ARITH_ABSDIFF 0.2; any other op gives 0.
	 */
	private float doOperation(float val1,float val2)
	{
		float val;
		
		switch (op) {
		case ARITH_SUM: val = val1 + val2;
				     break;
		case ARITH_SQDIFF: val = Util.sqr(val1-val2);
				     break;
		case ARITH_ABSDIFF: val = Util.abs(val1-val2);
	     				 break;		
		default: val = 0;
		}
		
		return val;
	}
}
