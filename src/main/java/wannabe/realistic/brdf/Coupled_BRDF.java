package wannabe.realistic.brdf;

import java.util.Vector;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 * Coupled BRDF in the Shirley style: a Schlick-weighted ideal mirror spike plus a matte term whose
 * weight falls off at grazing angles for both directions.
 */
public class Coupled_BRDF extends BRDF {

	// Reflectividad mate y base
	public float Rm;
	public float R0;

	private float k;

	private boolean debug = false; 
	
	/*constructor*/
	public Coupled_BRDF() 
	{
		Rm = 1.0f; //Por defecto 1 cte.
		if (debug)
			System.out.println("new Coupled_BRDF");
		
		R0 = 0.05f;
		// k = (1.05/π)(1 − R0); with R0 = 0.05, k ≈ 0.3175. Any change to R0 must recompute k, as
		// the two-argument setParam and the constructors do.
		k = 0.33422536f*(1-R0); // 1.05 / PI (Shirley)
	} 

	public Coupled_BRDF(float _r, float _ro) 
	{
		Rm = _r;
		R0 = _ro;
		
		k = 0.33422536f * (1 - R0);
	} 

	
	public void setParam(float a) {	}

	public void setParam(float _r,float _ro){	
		Rm = _r;
		R0 = _ro;
		k = 0.33422536f * (1 - R0);
		
		if (debug)
			System.out.println("Coupled_BRDF ["+Rm+", "+R0+"]");
		}

	public void setParam(float a,float b,float c) {	}

	public void setParam(float a, float b, float c, float d) {	}

	public String[] usage() {
		String s[] = {                                          "Modelo BRDF de Shirley " ,
			      "Parametros:   reflectividad mate  Rm ["+Rm+"] y base Ro ["+ R0+"]", 
			      "Constante :   k ["+k+"] "};			                             
		return s;
	}

	public String getName() {
		String nm =  "coupled  Rm=" + Rm+" Ro="+R0;
		if (debug)
			System.out.println(nm);
		return nm;
	}

	public float sphereDirac(float theta_in,float phi_in,float theta_out,float phi_out)
	{	
		//direccion de entrada 
     	//segun 3.27  (paso de coordenadas esfericas a cartesianas)
     	float theta_r = theta_in;
     	// The incident direction as it is: sphereDirac(Vector3D, ...) below reflects it about the
     	// normal, so turning the azimuth by π here as well would test the retro-reflection instead.
     	float phi_r = phi_in;
     	
     	float rx = Util.sin(theta_r) * Util.cos(phi_r);
     	float ry = Util.sin(theta_r) * Util.sin(phi_r);
     	float rz = Util.cos(theta_r);
		Vector3D in = new Vector3D(rx,ry,rz);
		
     	float ox = Util.sin(theta_out) * Util.cos(phi_out);
     	float oy = Util.sin(theta_out) * Util.sin(phi_out);
     	float oz = Util.cos(theta_out);
		Vector3D out = new Vector3D(ox,oy,oz);
		
		// This uses the inherited normal field, not an argument.
		return sphereDirac(in,normal,out);		
	}
	
	/**
	 * Nuevo segun Pharr
	 * Basado en la formula de reflexion de la normal
	 * R = n * (2*n*in) - in
	 */
	public float sphereDirac(Vector3D in,Vector3D normal,Vector3D out)
	{		
		float cos; 
		
		float tmp = in.dot(normal) * 2.0f;
		// R = 2(N·in)N − in; in, normal and out need to be unit length for the cosine test below
		// to mean an angle.
		Vector3D reflected = normal.times(tmp).minus(in);
		
		cos = reflected.dot(out);
		
		// A delta reflection is approximated as 1 only when out is within a tiny tolerance of the
		// mirror direction, and 0 otherwise, so random sampling almost never hits it.
		if (Math.abs(cos - 1.0f) > 0.0001) // tolerancia
			return 0;
		
		if (debug)
			System.out.println("coupled     eval("+in+", "+out+") => fr = "+ks);
			
		return 1.0f;
	}
	
		
	public float eval(float theta_in, float phi_in, float theta_out, float phi_out) 
	{
		
		// Schlick uses (1 − cosθ)^5: at normal incidence this is 0, giving reflected = R0 and the
		// full matte weight; at 90 degrees it is 1.
		float termcos_i = 1 - Util.cos(theta_in);
		float termcos_o = 1 - Util.cos(theta_out);
	
		float reflected = (R0 + Util.pow(termcos_i, 5) * (1 - R0)) * sphereDirac(theta_in, phi_in,theta_out, phi_out);  //factor Schlick			
		// The matte part is scaled by (1 − (1−cosθi)^5)(1 − (1−cosθo)^5), so it vanishes when
		// either direction is grazing.
		float refracted = (k * Rm) * (1 - Util.pow(termcos_i, 5)) * (1 - Util.pow(termcos_o, 5));								  

		float fr = reflected + refracted;	
		
		if (debug) 
			System.out.println(" reflected "+reflected+" + refacted "+refracted+" = BRDF => "+fr);
		
		return fr;
	}
	
	public float eval(Vector3D in,Vector3D normal,Vector3D out)
	{	
		float theta_in,theta_out;
		
		//Debe la in ser la direccion de luz incidente. Lo paso a convenio default de brdfs (saliente)
		//calcular theta_in a partir de la direccion 
     	Vector wi = Util.toEsfericas(in);
     	// Element 0 of the spherical coordinates is read as the polar angle theta, unboxed from
     	// Float.
     	theta_in = (Float)wi.elementAt(0);

     	//calcular theta_out a partir de la direccion 
    	Vector wr = Util.toEsfericas(out);
    	theta_out = (Float)wr.elementAt(0);
	
		float termcos_i = 1 - Util.cos(theta_in);
		float termcos_o = 1 - Util.cos(theta_out);
	
		//Punto importante: fresnel aqui juega su papel con el termino
		//de Schlick, integrado en el reflejo especular
	    //cuesta orden de magnitud menos que si lo calculo a traves de la formula completa
	    //y nos da el mismo valor que eval2
	
		float reflected = (R0 + Util.pow(termcos_i, 5) *(1-R0) ) * sphereDirac(in,normal,out);  //factor Schlick			
		float refracted = (k * Rm) * (1-Util.pow(termcos_i, 5)) * (1-Util.pow(termcos_o, 5));								

		float fr = reflected + refracted;	
		
		if (debug) 
			System.out.println(" reflected "+reflected+" + refacted "+refracted+" = BRDF => "+fr);
		
		return fr;	
		
	}

	public float eval(Vector3D in,Vector3D out)
	{	
		// Delegates using the inherited normal field.
		return eval(in,normal,out);
	}
	
	public static void main(String[] args) {
		Coupled_BRDF brdf = new Coupled_BRDF(0.54f, 0.08f);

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
	    //for theta,phi (dadas wi)
	    //Integral sobre theta y phi de (sen theta * f_r(wi,wo))
	    
		theta_in = -0.7853982f;
	    float dTheta = 0.043633234f;
	    float theta_0 = dTheta * 0.5f;
	    float dphi = 0.17453305f;
	    float phi_0 = dphi * 0.5f;
		
	    float albedo = 0;
	    for (float theta=theta_0; theta <= 1.5707964f; theta += dTheta)		    	
	    	for (float phi=phi_0; phi < 6.28319f; phi += dphi)
		    {
		    	// Here theta_in is −45 degrees; the cosine-based terms are even in theta, but the
		    	// mirror direction uses the signed angle.
		    	float fr = brdf.eval(theta_in,0,theta, phi);
		    	albedo += fr*Util.cos(theta)*Util.sin(theta)*dTheta*dphi;
		    }
	    System.out.println("Albedo coupled " + albedo);
	}
	
}
