/*
 * Blinn-Phong reflectance: a constant Lambertian term kd/π plus a specular lobe ks on the half
 * vector's cosine to the +z normal, raised to the exponent n. The one- and two-argument setParam
 * and the constructors set n and the inherited ks and kd; the three- and four-argument setParam
 * leave them unchanged.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class Blinn_BRDF extends BRDF {

	public float n;

	/*constructor*/
	public Blinn_BRDF() 
	{
		n = 50;
		ks = 0.4f;
		kd = 0.6f;
	} 
	
	public Blinn_BRDF(float _n,float _ks,float _kd) 
	{
		n = _n;
		ks = _ks;
		kd = _kd;
	}
	
	public void setParam(float a,float b,float c) {	}

	public void setParam(float a, float b, float c, float d) {	}

	public void setParam(float a) {	n=a; getName(); }

	public void setParam(float a,float b) {	ks=a;  kd=b; getName(); }

	public String[] usage() {
		String s[] = {                                          "(N*H)    Modelo de Blinn BRDF basado en Phong           " ,
				      "Parametros :  Exponente (brillo)          n  = ["+n+"]  ",
				      "\t\t\t  Coeficiente especular       ks = ["+ks+"] ",
				      "              Coeficiente difuso          kd = ["+kd+"] "};
		return s;
	}

	public String getName() {	

		return "blinn   n=" + n + " ks="+ks+" kd="+kd;
	}

	/**
	 * BRDF de Blinn: termino difuso mas lobulo especular sobre el vector medio.
	 */
	public float eval(Vector3D in,Vector3D out)
	{
		// Halving before norm() does not change the direction, so h ends up as the unit half
		// vector of in and out.
		Vector3D h = in.plus(out).times(0.5f);
		
		h.norm();
		// (n+2)/2π normalises the cosine lobe, and Cmin divides by the larger z component. Example
		// with n = 50, ks = 0.4, kd = 0.6 and in = out = (0,0,1): val = 1, Cn ≈ 8.276 and Cmin =
		// 1, so the result is 0.6/π + 0.4·8.276 ≈ 3.50.
		float Cn = (n + 2)/6.2831855f;
		float Cmin = 1.0f/Util.max(in.z(), out.z());
		
		float ndoth = h.z();		
		// Clamping to [0,1] means half vectors below the surface add nothing to the lobe.
		float val = Util.pow( Util.between(ndoth,0,1) ,n); //4.24
		
		return kd/Util.PI + ks*Cn*val*Cmin; //4.23
	}

	public static void main(String[] args) 
	{
		Blinn_BRDF blinn = new Blinn_BRDF(50.0f,0.5f,0.5f);

		float theta_in = 0, theta_out;
		float phi_in = 0, phi_out;
		theta_in = theta_out = 0;
		phi_in = phi_out = 0;

		// Each assignment replaces res, so only the value for n = 512 reaches the print.
		blinn.n = 1;
		float res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 2;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 4;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 8;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 16;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 32;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 64;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 128;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 256;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		blinn.n = 512;
		res = blinn.eval(theta_in, phi_in, theta_out, phi_out);
		
		float albedo = blinn.getReflectance(theta_in, phi_in);
		System.out.println("eval \u00c2\u00ba" + res + " ALB " + albedo);
		
		Vector3D in = new Vector3D(-0.707107f, -0.0f, 0.707107f);
		Vector3D n = new Vector3D(0.0f, 0.0f, 1.0f);
		
		Vector3D out = new Vector3D(0.999847f, 0.0f, 0.0174954f);
		res = blinn.eval(in, n, out);
		albedo = blinn.getReflectance(in);
		System.out.println("eval2 " + res);
		System.out.println("Albedo blinn " + albedo);
	}
}
