package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 *  Funcion de Distribucion de la Reflectancia Bidireccional fisicamente correcta, que 
 *  cumple la propiedad de reciprocidad. Presenta un efecto de luminosidad decreciente
 *  en los objetos. Sin embargo sigue siendo un modelo de dos componentes: difuso y 
 *  especular, estando esta ultima muy atenuada.
 *   
 */
public class Minnaert_BRDF extends BRDF {

    /**
     * Exponent of the model; both evals raise cos(theta_in) cos(theta_out) to k-1.
     */
    public float k;
    
    /**
     * Derived from k, so every path that changes k must recompute it; with k=0.5, c = 1.5/2/PI,
     * about 0.2387.
     */
    private float c;  // Constante de normalizacion

    /**
     * Crea una funcion de reflectancia difusa con valores por <em>defecto</em> (k=0.5, kd=1/PI).
     */
    public Minnaert_BRDF() 	{
	k = 0.5f;
	kd = 1 / Util.PI;
	c = (k + 1.0f) / 2.0f / Util.PI;
    } // end Minnaert_BRDF() 
    
    /** Crea una funcion de reflectancia difusa con valores determinados por el usuario. */
    // --------------------------------------------------------------------
    public Minnaert_BRDF(float _k, float _kd) 
    { k=_k; kd=_kd; c = (k + 1.0f) / 2.0f / Util.PI; }


    /** Permite cambiar el valor del coeficiente <em>k</em> de brillo de la superficie. */
    public void setParam(float _k) {
	k = _k;
	c = (k + 1.0f) / 2.0f / Util.PI;
    } // end setParam()
    
    
   /** 
     * Permite cambiar el valor del coeficiente difuso <em>kd</em> de reflectividad de la 
     * superficie, y el coeficiente especular <em>ks</em>. Ver la clase base 
     * {@link wannabe.realistic.brdf.BRDF BRDF}.
     *
     */
    public void setParam(float _ks, float _kd) { ks = _ks; kd = _kd; 	}


    public void setParam(float uno, float dos, float tres) {        }
    public void setParam(float uno, float dos, float tres, float cuatro) {      }

    public String[] usage() {
	String[] s = {
	    "Modelo de Iluminacion de Minnaert (oscurece objetos)   ",
	    "Parametros : Exponente (brillo)          k  = ["+k+"]  ", 
	    "             Coeficiente difuso          kd = ["+kd+"] "
	};
	return s;
    } // end usage()


    // -------------------------------------------------------------------
    // getName: Devuelve un String (corto) con el nombre de la BRDF
    // -------------------------------------------------------------------  
    public String getName() {
	return "minnaert  k="+k+" kd="+kd;
    } // end getName()

    
    /**
     * Evaluacion clasica de la BRDF a partir de angulos.
     * @param theta_in Angulo incidencia sobre el eje Z (en [0,PI])
     * @param phi_in   Angulo azimutal alrededor del eje Z (en [0,2PI])
     * @param theta_out Angulo salida sobre el eje Z (en [0,PI])
     * @param phi_out   Angulo azimutal alrededor del eje Z (en [0,2PI])
     */
    public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
	// The same reciprocal form as the vector eval, with the same floor on the product of cosines.
	float cosines = Util.max( Util.cos(theta_in) * Util.cos(theta_out) , 0.000001f);
	float fr = c * Util.pow( cosines , k-1 );
	if ( Float.isNaN(fr) ) return 0;  
	return fr; 
    } // end eval()

    
   /**
     * Evaluacion de la BRDF con vectores <em>input y output</em>, a partir de
     * sus componentes Z.
     * @param in Vector input normalizado.
     * @param out Vector output (normalmente una luz) normalizado.
     */
    public float eval(Vector3D in, Vector3D out) {
	
	// Only the Z components are used, so both vectors must already be in the frame where Z is the
	// normal.
	float d = in.z();
	float s = out.z();
	// The floor of 0.000001 stops pow from seeing 0 or a negative product; with k < 1 the exponent
	// k-1 is negative, so 0 would give infinity.
	float cosines = Util.max( d * s , 0.000001f);
	// No kd term here; with k=0.5 and both vectors at 45 degrees, cosines = 0.5 and
	// fr = 0.2387 * 0.5^-0.5, about 0.338.
	float fr = c * Util.pow(cosines, k-1);
	if ( Float.isNaN(fr) ) return 0;
	return fr;
    } // end eval()

    
    // ---------------------------------------------------------------
    // MAIN de pruebas
    // --------------------------------------------------------------
    public static void main(String args[]) {
	float res, albedo;

	Minnaert_BRDF brdf = new Minnaert_BRDF(0.5f, 0.7f);
	float theta_in  = 0.0f; 
	float theta_out = 0.0f; 
	float phi_in    = 0.0f; 
	float phi_out   = 0.0f; 
	res = brdf.eval(theta_in, phi_in, theta_out, phi_out);
	albedo = brdf.getReflectance(theta_in, phi_in);
	System.out.println("eval "+res+" in=n albedo "+albedo);
	
	Vector3D  in  = new Vector3D(-0.707107f, -0.000000f, 0.707107f);
	Vector3D  n   = new Vector3D( 0.000000f,  0.000000f, 1.000000f);
	Vector3D  out = new Vector3D( 0.999847f,  0.000000f, 0.0174954f);
	// A three-vector eval with a separate normal is called here, but this class declares only the
	// angular and two-vector forms.
	res = brdf.eval( in, n, out);
	albedo = brdf.getReflectance(in);
	System.out.println("eval 45 "+res+" albedo "+albedo);

    } // end main()
    
} // end class Minnaert_BRDF
