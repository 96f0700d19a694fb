package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 *  Funcion de Distribucion de la Reflectancia Bidireccional.
 *  Implementa el Modelo Difuso para superficies rugosas
 *  de Oren-Nayar.
 *
 */
public class ON_BRDF extends BRDF {

    /**  
     * Nivel de rugosidad de la superficie 
     * de 0 (lisa-difusa, equivalente a Lambert) 
     * a 1
     */
    public float s; 

    /**
     * Reflectividad
     */
    public float r;

    /**
     * Cached s*s read by every eval; each path that sets s recomputes it.
     */
    private float sigma2;   // Rugosidad al cuadrado

    // -----------------------------------------------------------------
    // CONSTRUCTORES:
    // -----------------------------------------------------------------
    public ON_BRDF() 	{
	s = 0.3f;              // Baja rugosidad
	r = 1.0f;              //  -insensible a la reflectividad-
	
	sigma2 = s*s;
    } // end ON_BRDF() 
    
    

  /** Crea una funcion de reflectancia difusa <b>con</b> valores determinados por el usuario. */ 
  // --------------------------------------------------------------------------------------
    public ON_BRDF(float _s, float _r) {
	s = _s;
	r = _r;
	
	sigma2 = s*s;
    } // end ON_BRDF(float s, float r)
    


    
    public void setParam(float uno) {  }

   /** Coloca los 2 coeficientes de rugosidad y reflectividad de este modelo. */
    public void setParam(float rough, float reflectivity) 
    { s=rough; r=reflectivity; 
    sigma2 = s*s; }
    
    
    public void setParam(float uno, float dos, float tres) {        }
    public void setParam(float uno, float dos, float tres, float cuatro) {      }
    
    public String[] usage() {
	String str[] = { 
	    "ON          Modelo para superficies rugosas y difusas de Oren-Nayar",
	    "            Parametros:  Rugosidad       s ["+s+"]  ",
	    "                         Reflectividad   r ["+r+"]  "
	};
	return str;
    } // end usage()
    
    
    // -------------------------------------------------------------------
    // getName: Devuelve un String (corto) con el nombre de la BRDF
    // -------------------------------------------------------------------    
    public String getName() { 
	return "oren s="+s+" r="+r; 
    } // end getName()
    
    
    /**
     * Evaluacion clasica de la BRDF:
     * @param theta_in Angulo incidencia sobre el eje Z (en [0,PI])
     * @param phi_in   Angulo azimutal alrededor del eje Z (en [0,2PI])
     * @param theta_out Angulo salida sobre el eje Z (en [0,PI])
     * @param phi_out   Angulo azimutal alrededor del eje Z (en [0,2PI])
     *
     * Formulas del modelo:
     *   alpha = MAX (theta_in, theta_out )
     *   beta  = MIN (theta_in, theta_out )
     *
     */
    public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
	
	// A negative polar angle is mirrored to the opposite azimuth, so theta -45 degrees at phi 0
	// becomes 45 degrees at phi PI.
	if (theta_in<0) { theta_in=-theta_in; phi_in+=Util.PI; } // -90º->90º
	if (theta_out<0) { theta_out=-theta_out; phi_out+=Util.PI; }
	
	// alpha and beta are taken after the sign is folded, so both are non-negative.
	float alpha = Util.max(theta_in, theta_out);    // entre 0 y PI/2
	float beta  = Util.min(theta_in, theta_out);
	// The cosine of the azimuth difference decides which C2 branch applies and weights the C3 term
	// by 1-|c|.
	float c = Util.cos( phi_out-phi_in ); 
	
	float C1 = 1.0f - 0.5f * sigma2 /(sigma2 + 0.33f);
	
	float C2;
	// For c <= 0 a cubic term in beta is taken away from sin(alpha); with c > 0 only sin(alpha) is
	// used.
	if (c>0.0f)
	    C2 = 0.45F * sigma2 / (sigma2 + 0.09f) * Util.sin(alpha);  
	else
	    C2 = 0.45F * sigma2 / (sigma2 + 0.09f) *
		( Util.sin(alpha)-Util.cube(2.0f*beta/Util.PI) );
	
	float C3 = 0.125f * sigma2 / (sigma2 + 0.09f) * Util.sqr( 4.0f * alpha * beta / Util.sqr(Util.PI) );
	
	// tan(beta) grows without bound as beta nears PI/2, so grazing angles give very large values.
	float L1 = (r / Util.PI * (float) (C1 + c * C2 * Math.tan(beta) + (1.0-Util.abs(c)) 
				      * C3 * Math.tan( (alpha+beta)/2.0 ) ) );
	// Second-order interreflection term, scaled by r squared, so it matters more for bright
	// surfaces.
	float L2 = 0.17f * Util.sqr(r) / Util.PI * sigma2 / (sigma2 + 0.13f) * 
	    ( 1.0f - c * Util.sqr( 2.0f * beta / Util.PI ) );
	
	
	// There is no NaN or negative guard here, unlike the Minnaert eval.
	return (L1 + L2);

    } // end eval()

    
    // ---------------------------------------------------------------
    // MAIN de pruebas
    // --------------------------------------------------------------
    public static void main(String args[])
    {
  float res;
  float dTheta, theta_in, theta_out, phi_in, phi_out;
  float dphi, phi, theta, phi_0, theta_0;
  
    
  ON_BRDF oren = new ON_BRDF(0.3f, 1.0f);
    
  theta_in = 0.0F; 
  theta_out = 0.0F; 
  phi_in = 0.0F; 
  phi_out = 0.0F; 
  res = oren.eval(theta_in, phi_in, theta_out, phi_out);
  // With both angles 0, alpha=beta=0, so for s=0.3 the result is (C1 +
  // 0.17*sigma2/(sigma2+0.13))/PI.
  System.out.println("eval "+res);
    

  Vector3D  in  = new Vector3D(-0.707107f, -0.000000f, 0.707107f);
  Vector3D  n   = new Vector3D( 0.000000f,  0.000000f, 1.000000f);
  Vector3D  out = new Vector3D( 0.999847f,  0.000000f, 0.0174954f);
  res = oren.eval( in, n, out);  // Devuelve el fr de la ecuac.
  System.out.println("eval2 "+res);
    
    
/*
 Calculemos el albedo por integracion aproximada. 
  Albedo = INT( SOBRE OMEGA_SALIDA ) ( 
    p( theta, phi, Theta, Phi ) * COS(Theta) * SIN(Theta) * dTheta * dphi )
    
*/
  theta_in = -0.7853982f;
  // 0.0436 rad is 2.5 degrees and dphi below is 10 degrees; starting at half a step samples cell
  // midpoints.
  dTheta = 0.043633234f;      // spacing between samples 
  theta_0 = dTheta/2;
  dphi   = 0.17453305f;       // spacing between samples 
  phi_0   = dphi/2;
    
  float albedo = 0;
  for (theta=theta_0; theta<=1.5707964f; theta+=dTheta) {           
	for (phi=phi_0; phi < 6.28319f; phi+=dphi) {       
	    // theta_in stays fixed at 0 in the loop, so the theta_in set above is never used.
	    float fr = oren.eval(0.0F ,0.0F, theta, phi);
	    albedo += fr * 
		Util.cos(theta) * Util.sin(theta) * dTheta * dphi;  
	}
    } // end
    
  System.out.println("Albedo oren " + albedo );
} // end main()
    
    
} // end ON_BRDF::class
