/*
 * Evaluates a Beard-Maxwell style reflectance as the sum of a diffuse term rd, a volumetric term
 * from rv and a first-surface term rs, all divided by π. The first-surface term is weighted by a
 * complex-index Fresnel factor and a shadowing/obstruction factor. Both eval overloads build the
 * half vector of the two directions and take its angle beta from the +z normal and its cosine c
 * with the incoming direction. They combine these with the public fields, which the constructors
 * and setParam overwrite.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.Fresnel;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class BeardMaxwell_BRDF extends BRDF {

	// Surface Shadowing
	public float omega;
	
	// Inverse Mask and Shadowing
	public float tau;

	// Indice de refraccion complejo
	public Complex n;

	// Reflectividades
	public float rs;
	public float rd;
	public float rv;
	
	public BeardMaxwell_BRDF()
	{
		omega = 0.4f;
		tau = 0.15f;
		n = new Complex(3.5f, -0.2f);
		rs = 0.8f;
		rd = 0.1f;
		rv = 0.1f;
	}
	
	/**
	 * Sets the three reflectivities and both shadowing widths, but keeps the same complex index as
	 * the no-argument constructor; the four-argument setParam is the way to change that index.
	 */
	public BeardMaxwell_BRDF(float _om,float _tau,float _rs,float _rd,float _rv)
	{
		omega = _om;
		tau = _tau;
		rs = _rs;
		rd = _rd;
		rv = _rv;
		n = new Complex(3.5f, -0.2f);
	}
	
	public void setParam(float a) {	}

	public void setParam(float a, float b) {	}

	/**
	 * Replaces only the three reflectivities; omega, tau and n keep their values.
	 */
	public void setParam(float _s,float _d,float _v)
	{
		rs = _s;
        rd = _d;
        rv = _v;
        getName();
	}

	public void setParam(float _om,float _tau, float nreal, float nimag)
	{
		omega = _om;
        tau = _tau;
        n = new Complex(nreal, nimag);
        getName();
	}
	
	public String[] usage() {
		String s[] = {"      Modelo de Beard - Maxwell           " ,
			      "Parametros :  Surface Shadowing          omega = ["+omega+"]  ", //5.10
			      "\t\t\t  Surface Shadowing            tau = ["+tau+"] ", //5.11
			      "              Indice de Refracci\u00ef\u00bf\u00bdn    complejo = ("+n.real()+","+n.imag()+") ", //5.11
			      "              Reflectividad Primer impacto  rs = ["+rs+"] ",
			      "              Reflectividad Difusa          rd = ["+rd+"] ",
			      "              Reflectividad Volumetrica     rv = ["+rv+"] "};

			 return s;
	}
	
	public String getName()
	{
		return "beardmaxwell  omega=" + omega + " tau="+tau + " nreal="+n.real() + " nimag="+n.imag()+" rs="+rs+" rd="+rd+" rv="+rv;
	}
	
	/**
	 * Each angle pair is a spherical direction about +z, turned into a unit vector with sin/cos
	 * products. Example: with all angles 0, in, out and h are all (0,0,1), so beta = 0 and c = 1,
	 * and fr = (rd + rv + rs·F)/π.
	 */
	public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
		float fr;
		float beta;
		Fresnel fresnel;

		float ix = Util.sin(theta_in) * Util.cos(phi_in);
		float iy = Util.sin(theta_in) * Util.sin(phi_in);
		float iz = Util.cos(theta_in);
		float ox = Util.sin(theta_out) * Util.cos(phi_out);
		float oy = Util.sin(theta_out) * Util.sin(phi_out);
		float oz = Util.cos(theta_out);

		Vector3D in = new Vector3D(ix,iy,iz); in.norm();
	    Vector3D out = new Vector3D(ox,oy,oz); out.norm();
	    Vector3D h = new Vector3D(in.x()+out.x(),in.y()+out.y(),in.z()+out.z());
	    h.norm();
	    
		float cosbeta = h.z();
		beta = (float) Math.acos(cosbeta);
		float c = in.dot(h);
		
		fresnel = new Fresnel(c, n);
		float F = fresnel.term(); // fresnel falla a veces con complex c

		// Shadowing + Obstruction Function
		float SO = (float) (1.0 + (beta / omega) * Math.exp(-2.0 * Math.acos(c)   / tau)) / (1 + (beta / omega)); // 5.18

		// SO is exactly 1 when beta is 0, whatever tau is, and moves toward exp(-2·acos(c)/tau),
		// which is at most 1, as beta/omega grows. The 0.0001 floor keeps the volumetric
		// denominator positive.
		fr = (rd + 2 * rv / Util.max(in.z() + out.z(), 0.0001f) + (rs * Util.sqr(cosbeta) * SO * F / in.z() / out.z())) / Util.PI;

		return fr;
	}

	/**
	 * Uses in and out as given, without normalizing them, and reads their z components as cosines
	 * to the normal. Callers must therefore pass unit vectors in a frame whose normal is +z.
	 */
	public float eval(Vector3D in,Vector3D normal,Vector3D out) {
		float fr;
		float beta;
		Fresnel fresnel;

	    Vector3D h = new Vector3D(in.x()+out.x(),in.y()+out.y(),in.z()+out.z());
	    h.norm();
	    
		float cosbeta = h.z();
		beta = (float) Math.acos(cosbeta);
		float c = in.dot(h);
		
		fresnel = new Fresnel(c, n);
		float F = fresnel.term();

		// Shadowing + Obstruction Function
		float SO = (float) (1.0 + (beta / omega) * Math.exp(-2.0 * Math.acos(c)   / tau)) / (1 + (beta / omega)); // 5.18

		fr = (rd + 2 * rv / Util.max(in.z() + out.z(), 0.0001f) + (rs * Util.sqr(cosbeta) * SO * F / in.z() / out.z())) / Util.PI;

		return fr;
	}
	public static void main(String[] args) 
	{
		BeardMaxwell_BRDF brdf = new BeardMaxwell_BRDF();

		float theta_in = 0, theta_out;
		float phi_in = 0, phi_out;
		theta_in = theta_out = 0;
		phi_in = phi_out = 0;
		float res = brdf.eval(theta_in, phi_in, theta_out, phi_out);
		System.out.println("eval " + res);
		
		Vector3D in = new Vector3D(-0.707107f, -0.0f, 0.707107f);
		Vector3D n = new Vector3D(0.0f, 0.0f, 1.0f);
		Vector3D out = new Vector3D(0.999847f, 0.0f, 0.0174954f);
		res = brdf.eval(in, n, out);
		System.out.println("eval2 " + res);
		
		//Test Albedo
	    //for theta_0, phi_0
	    //theta_i microfaceta [-90º,90º]
	    //for theta,phi (das wi)
	    //Integral sobre theta y phi de (sen theta * f_r(wi,wo))
		theta_in = -0.7853982f;
	    float dTheta = 0.043633234f;
	    float theta_0 = dTheta * 0.5f;
	    float dphi = 0.17453305f;
	    float phi_0 = dphi * 0.5f;
		
	    float albedo = 0;
	    // Midpoint sum of fr·cosθ·sinθ·dθ·dφ over the hemisphere for an incoming direction along
	    // +z, approximating its directional albedo. Each sample starts half a step in, so it sits
	    // at the centre of its cell.
	    for (float theta=theta_0; theta <= 1.5707964f; theta += dTheta)		    	
	    	for (float phi=phi_0; phi < 6.28319f; phi += dphi)
		    {
		    	float fr = brdf.eval(0,0,theta, phi);
		    	albedo += fr*Util.cos(theta)*Util.sin(theta)*dTheta*dphi;
		    }
	    System.out.println("Albedo beardmax " + albedo);
	}
}
