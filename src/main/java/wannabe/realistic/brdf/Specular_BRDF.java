package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 *  Funcion de Reflectancia Bidireccional correspondiente a un objeto
 *  "perfectamente especular".
 *  En este caso los vectores de Reflexi&oacute;n del input y el output
 *  coinciden dentro de n umbral de precisi&oacute;n, y no se eval&uacute;a
 *  ningun termino difuso.
 *
 */
public class Specular_BRDF extends BRDF {

    /**
     * Fixed at false, so the debug prints run only if this line is edited.
     */
    private boolean debug = false;  


  // -----------------------------------------------------------------
  // CONSTRUCTORES
  
    public Specular_BRDF() 	{
	// ks is the only value returned; kd is not used here.
	ks = 1.0f;             // Espejo perfecto
	if (debug)
	    System.out.println("new Specular_BRDF");
  }
    
    /** Ajusta la cantidad de radiacion especular devuelta a la esfera circunscrita del objeto. */ 
  // --------------------------------------------------------------------------------------
    public Specular_BRDF(float _r) 
    { ks=_r; }

    
  // -----------------------------------------------------------------
  //  setParam: Redefinicion de la virtual de la clase base ----------
  // -----------------------------------------------------------------  
    public void setParam(float _r) 
    { ks=_r; 
    if (debug) System.out.println("Specular_BRDF con "+ks);      }
    public void setParam(float uno, float dos) {        }
    public void setParam(float uno, float dos, float tres) {        }
    public void setParam(float uno, float dos, float tres, float cuatro) {      }
    
    public String[] usage() {
	
	String s[] = {
	    "Modelo Especular Perfecto para BRDF ",     
	    "Parametros:     especularidad      ks ["+ks+"]"
	};
	return s;
    } // end usage()
    
    
    // -------------------------------------------------------------------
    // getName: Devuelve un String (corto) con el nombre de la BRDF
    // -------------------------------------------------------------------  
    public String getName() {
	String nm = "specular  ks="+ks;
	if (debug) System.out.println(nm);
	return nm;
    } // end getName()

    
    /**
     * Evaluacion de la BRDF correspondiente a una superficie
     * perfectamente especular.
     * @param theta_in Angulo incidencia sobre el eje Z (en [0,PI])
     * @param phi_in   Angulo azimutal alrededor del eje Z (en [0,2PI])
     * @param theta_out Angulo salida sobre el eje Z (en [0,PI])
     * @param phi_out   Angulo azimutal alrededor del eje Z (en [0,2PI])
     */
    public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
   	float theta_r, phi_r, rx, ry, rz, ox, oy, oz, cos;
	theta_r		= theta_in;
	// Mirror azimuth: the reflected direction keeps theta and gets phi plus PI.
	phi_r		= phi_in + Util.PI;

	rx    = Util.sin(theta_r) * Util.cos( phi_r ); 
	ry    = Util.sin(theta_r) * Util.sin( phi_r );
	rz    = Util.cos(theta_r);
	Vector3D refl = new Vector3D( rx, ry, rz );

	ox    = Util.sin(theta_out) * Util.cos( phi_out );
	oy    = Util.sin(theta_out) * Util.sin( phi_out );
	oz    = Util.cos(theta_out); 
	Vector3D out = new Vector3D( ox, oy, oz );

	cos = refl.dot( out );  // Los dos vectores estan normalizados
				// -> cos = 1 -> Se trata la err en pos.
	if ( Math.abs(cos-1.0f) >= 1.0e-5 ) return 0;
	else return ks;	
    } // end eval()

    // -------------------------------------------------------------------
    // Evaluacion general.
    // @param in Vector incidente normalizado.
    // @param normal Vector normal normalizado.
    // @param out Vector saliente normalizado.
    //
    // Comprueba si el vector saliente coincide con el reflejado. En otro
    // caso devuelve 0.
    // -------------------------------------------------------------------    
    public float eval(Vector3D in, Vector3D normal, Vector3D out) {

	// Reflection is 2(in·n)n - in, which assumes the vectors are normalised; unnormalised inputs
	// would make cos miss the tolerance.
	float tmp = 2 * in.dot(normal);
	Vector3D reflected = normal.times(tmp).minus(in);
	float cos = reflected.dot( out );

        // The same 1e-5 tolerance as the angular eval, so both forms agree on what counts as a
        // match.
        if ( Math.abs(cos-1.0f) >= 1.0e-5 ) return 0;
	else {
	    if (debug) System.out.println("specular     eval("+in+", "+out+") => fr = "+ks);
	    return ks;	
	}
    } // end eval()
    
    

    /**
     * Evaluacion general, con vectores <em>input y output</em>.
     * La orientaci&oacute;n de estos vectores est&aacute; en coord. del mundo real.
     * Se usa el vector por defecto (normal) de la clase base. La totalidad del c&aacute;lculo ha de hacerse a partir de los vectores.
     * @param in Vector input normalizado.
     * @param out Vector output (normalmente una luz) normalizado.
     */
    public float eval(Vector3D in, Vector3D out) {
	// Uses the normal field inherited from BRDF.
	return eval(in, normal, out);
    } // end eval()


}
