package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 *  Funcion de Distribucion de la Reflectancia Bidireccional, 
 *  a base de una suma de dos componentes: difusa y especular.
 *
 *
 */
public class Phong_BRDF extends BRDF {


    /**
     * Phong specular exponent.
     */
    public float n;

    /**
     * Crea una funcion de reflectancia especular <b> con </b> valores determinados por <em>defecto</em>.
     */
    public Phong_BRDF() 	{
	n = 50;
	ks = 0.4F;
	kd = 0.6F; 
    } // end Phong_BRDF() 
    


    /** Crea una funcion de reflectancia con valores determinados por el usuario. */
    // --------------------------------------------------------------------
    public Phong_BRDF(float _n, float _ks, float _kd) {
	n=_n; ks=_ks; kd=_kd;
    }


    /** Permite cambiar el valor del coeficiente <em>n</em> de <b>especularidad</b> de la superficie. */
    public void setParam(float _n) {
	n = _n;
	getName();
    } // end setParam()
    
    
    /** 
     * Permite cambiar el valor del coeficiente difuso <em>kd</em> de reflectividad de la 
     * superficie, y el coeficiente especular <em>ks</em>.
     */
    public void setParam(float _ks, float _kd) { 
	ks = _ks; kd = _kd; 
	getName();
    }


    public void setParam(float uno, float dos, float tres) {        }
    public void setParam(float uno, float dos, float tres, float cuatro) {      }

    public String[] usage() {
	String[] s = {
	    "(phong)    Modelo de Phong BRDF                                 ",
	    "Parametros: Exponente (brillo)          n  = ["+n+"]  ", 
	    "            Coeficiente especular       ks = ["+ks+"] ", 
	    "            Coeficiente difuso          kd = ["+kd+"] "
	};
	return s;
    } // end usage()


    // -------------------------------------------------------------------
    // getName: Devuelve un String (corto) con el nombre de la BRDF
    // -------------------------------------------------------------------  
    public String getName() {
	return "phong n="+n+" ks="+ks+" kd="+kd;
    } // end getName()

    
    /**
     * Evaluacion clasica de la BRDF a partir de angulos.
     * @param theta_in Angulo incidencia sobre el eje Z (en [0,PI])
     * @param phi_in   Angulo azimutal alrededor del eje Z (en [0,2PI])
     * @param theta_out Angulo salida sobre el eje Z (en [0,PI])
     * @param phi_out   Angulo azimutal alrededor del eje Z (en [0,2PI])
     *
     */
    public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
	float rdotv = 0;
	    
	float theta_r, phi_r;
	theta_r = theta_in;
	// Adding PI gives the mirror azimuth, so r points where light from (theta_in, phi_in) reflects
	// to.
	phi_r   = phi_in + Util.PI;
	    
	rdotv = Util.sin( theta_r ) * Util.cos( phi_r ) * Util.sin(theta_out) * Util.cos(phi_out) 
	    + Util.sin( theta_r ) * Util.sin( phi_r ) * Util.sin(theta_out) * Util.sin(phi_out) 
	    + Util.cos( theta_r ) * Util.cos(theta_out);
	// modelo original de Phong es el producto rv^n 
	rdotv = Util.pow( Util.between(rdotv, 0, 1), n );
	// The same kd + ks (r.v)^n / cos(theta_out) as the three-vector eval.
	return kd + ks * rdotv / Util.cos(theta_out);
    } // end eval()

    

    /**
     * Evaluacion general de la BRDF de Phong, con vectores <em>normal, input y output</em>.
     * La orientaci&oacute;n de estos vectores est&aacute; en coordenadas del mundo real. 
     * La totalidad del c&aacute;lculo ha de hacerse a partir de los 3 vectores.
     * @param in Vector input normalizado.
     * @param normal Vector normal normalizado.
     * @param out Vector output (normalmente una luz) normalizado.
     */
    public float eval(Vector3D in, Vector3D normal, Vector3D out) {

	// The reflection is 2(in·n)n - in, which needs in and normal to be normalised.
	float tmp = 2 * in.dot(normal);
	Vector3D reflected = normal.times(tmp).minus(in);
	float rdotv = reflected.dot(out);
	// The value is clamped to [0,1] before the power; a negative base with a non-integer n would
	// give NaN.
	rdotv = (rdotv > 1.0) ? 1.0f : rdotv;  // Clamp entre 0 y 1
	rdotv = (rdotv < 0.0) ? 0.0f : rdotv;
	rdotv = (float)Math.pow( rdotv , n);
	// Near grazing this cosine goes to 0 and the specular term blows up; a negative value flips
	// its sign.
	float cosine = out.dot(normal);
	// kd is added as a constant, so the diffuse part does not depend on direction.
	return kd + ks * rdotv / cosine;
    } // end eval()

    
    /**
     * Evaluacion general de la BRDF de Phong, con vectores <em>input y output</em>.
     * La orientaci&oacute;n de estos vectores est&aacute; en coord. del mundo real.
     * Se usa el vector por defecto (normal) de la clase base. La totalidad del c&aacute;lculo ha de hacerse a partir de los 2 vectores.
     * @param in Vector input normalizado.
     * @param out Vector output (normalmente una luz) normalizado.
     */
    public float eval(Vector3D in, Vector3D out) {
	// Uses the normal field inherited from BRDF.
	return eval(in, normal, out);
    } // end eval()


    // ---------------------------------------------------------------
    // MAIN de pruebas
    // --------------------------------------------------------------
    public static void main(String args[])
    {
	float res, albedo;
	
	Phong_BRDF brdf = new Phong_BRDF(50, 0.4f, 0.4f);
	
	float theta_in  = 0.0f; 
	float theta_out = 0.0f; 
	float phi_in    = 0.0f; 
	float phi_out   = 0.0f; 
	res = brdf.eval(theta_in, phi_in, theta_out, phi_out);
	System.out.println("eval "+res);
	
	Vector3D  in  = new Vector3D(-0.707107f, -0.000000f, 0.707107f);
	Vector3D  n   = new Vector3D( 0.000000f,  0.000000f, 1.000000f);
	Vector3D  out = new Vector3D( 0.999847f,  0.000000f, 0.0174954f);
	res = brdf.eval( in, n, out);
	System.out.println("eval2 "+res);
	
    
	// -> Calculemos el albedo por integracion aproximada. 
	theta_in = -0.7853982f;
	float dTheta = 0.043633234f;      // spacing between samples 
	float theta_0 = dTheta/2;
	float dphi   = 0.17453305f;       // spacing between samples 
	float phi_0   = dphi/2;
	float theta,phi;
	albedo = 0;
	//          p( theta, phi, Theta, Phi ) * COS(Theta) * SIN(Theta) * dTheta * dphi )
	for (theta=theta_0; theta<=1.5707964f; theta+=dTheta) {           
	    for (phi=phi_0; phi < 6.28319f; phi+=dphi) {       
		// Integrates the angular eval over the hemisphere with incidence on the normal.
		float fr = brdf.eval(0.0F ,0.0F, theta, phi);
		albedo += fr * 
		    Util.cos(theta) * Util.sin(theta) * dTheta * dphi;  
	    }
	} // end
	
	System.out.println("Albedo phong " + albedo );
	
    }


} // end class Phong_BRDF
