package wannabe.realistic.brdf;

import java.io.File;

import wannabe.newgui.ESUtils;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 *   Modelo de Schlick basado en la aproximaci&oacute;n de funciones 
 *   incorporadas al modelo de Cook & Torrance.
 */
public class Schlick_BRDF extends BRDF {
  

  /**    Reflectividad Fresnel, en [0,1]
   */
    public float C;
    
  /**    Factor de rugosidad [0= especular perfecta, 1= difusa perfecta]
   */
    public float r;
    
  /**    Factor de isotropia [0= anisotropia perfecta, 1= isotropia perfecta]
   */
    public float p; 


    // privativo (real) de la segunda capa (si existe)
    public float _C;
    /**
     * Roughness of the second layer; it is read only when isDouble is true.
     */
    public float _r;
    /**
     * Isotropy of the second layer, with the same meaning as p.
     */
    public float _p; 
    
    /**
     * Starts false in both constructors; when true, calR adds the second-layer term.
     */
    public boolean isDouble;  // Presencia de dos capas
    

    /**  Crea una funcion de reflectancia con valores escogidos por defecto (0.3, 0.1, 0.2).
     */
    public Schlick_BRDF() 	{
	C = 0.3f;
	r = 0.1f;
	p = 0.2f;
	
  // privativo (real) de la segunda capa (si existe)
	_C = 0.4f;
	_r = 1.0f;
	_p = 0.2f;    
	isDouble = false;
    } // end Schlick_BRDF() 
    
    
    /** Crea una funcion de reflectancia <b>con</b> valores determinados por el usuario. */
    public Schlick_BRDF(float _c, float _r, float _p) {
	C=_c; r=_r; p=_p;
	
  // privativo (real) de la segunda capa (si existe)
	_C = 0.4f;
	// this. is needed because the parameter _r hides the field of the same name.
	this._r = 1.0f;
	this._p = 0.2f;    
	isDouble = false;
    } // end Schlick_BRDF(_C, _r, _p)
    

    
  /** NO valido para esta BRDF  */
    public void setParam(float uno) {  }
    
  /** NO valido para esta BRDF  */
    public void setParam(float uno, float dos) {  }
    
    /** Asocia los coeficientes caracteristicos de materiales en la primera capa.
   */
    public void setParam(float _c, float _r, float _p) 
    { C=_c; r=_r; p=_p; }
    

    /** NO valido para esta BRDF  */
    public void setParam(float uno, float dos, float tres, float cuatro) {       }
    
    public String[] usage() {
	// The second-layer values are shown only when isDouble is true.
	String doub = (isDouble)? "float ("+_C+", "+_r+", "+_p+")" : "isDouble = false";
	String s[] = {
	    "schlick  Modelo de BRDF basado en la aproximacion de funciones ",
	    "         C  Reflectividad(Lambda)  [0,1] ", 
	    "         r  Factor de rugosidad    [0= espec.perf, 1= dif.perf] ", 
	    "         p  Factor de isotropia    [0= anis.perf, 1= isot.perf] ",
	    
	    "Single ("+C+", "+r+", "+p+")  "+doub
	};
	return s;
    } // end usage()
    

    // -------------------------------------------------------------------
    // getName: Devuelve un String (corto) con el nombre de la BRDF
    // -------------------------------------------------------------------  
    public String getName() {
	String nm = "schlick  SC="+C+" Sr="+r+" Sp="+p+" Ly="+isDouble;
	if ( isDouble ) nm += " DC="+_C+" Dr="+_r+" Dp="+_p;
	return nm;
    } // end getName()
    
  
  /**
   *  CALCULOS AUXILIARES SEGUN FORMULACION DE SCHLICK
   */
    
  // -------------------------------------------------------------------
  // Reparto de la radiancia entre las partidas especular y difusa
  // parcial, segun el porcentaje de microcaras verticales del teselado.
  // "p" = porcentaje de microcaras alineadas con la direccion Z
  // -------------------------------------------------------------------  
    private float calA( float _w, boolean layers) {
	// w is the cosine of the half-vector azimuth; with p=1 the result is 1 for any w, which is the
	// isotropic case.
	float ws  = _w * _w;
	if ( layers ) {
	    float ps = _p * _p;
	    return Util.sqrt( _p / ( ps - ps * ws + ws ) );
	} else {
	    float ps = p * p;
	    return Util.sqrt( p / ( ps - ps * ws + ws ) );
	}
    } // end calA()
    
    
  // ------------------------------------------------------------------
  // D = reparto de Fresnel entre partida especular y difusa parcial
  // ------------------------------------------------------------------  
    private float calD( float _t, float _v, float _vo, float _w, boolean layers ) {
	// Goes to 0 when either polar cosine is 0; geo holds both cosines and keeps emis finite for r > 0.
	float denom = 4 * Util.PI * _v * _vo; 
	float geo = calG( _v, layers ) * calG( _vo, layers );
	float emis = geo * calZ( _t, layers) * calA( _w , layers) / denom;
	// The geometric factor divides the energy: geo goes to the microfacet emission and 1-geo to
	// a Lambertian re-emission, over PI.
	float reemis = (1 - geo) / Util.PI;  // "re-emission"
	return ( emis + reemis);
    } // end calD();
    
    
  // -------------------------------------------------------------------
  // G = Factor geometrico ---------------------------------------------
  // -------------------------------------------------------------------  
    private float calG( float _v, boolean layers) {
	// Schlick's rational form v/(r - r*v + v); with r=0 it is 1 and with r=1 it is v.
	if ( layers) 
	    return ( _v / ( _r - _r * _v + _v ) );
	else
	    return ( _v / ( r - r * _v + _v ) );
    } // end calG()
    
    
  // -------------------------------------------------------------------
  // R = reflectancia bidireccional -------------------------------------
  // -------------------------------------------------------------------    
    private float calR(float _t, float _u, float _v, float _vo, float _w ) {
	// The first layer is weighted by Fresnel; the second layer gets the part left over, 1-fresnel.
	float fresnel = calS( _u, false );
	float single = fresnel * calD( _t, _v, _vo, _w, false );
	if ( !isDouble ) return single;   // not composite
	else
	    return single + (1-fresnel) * calS( _u, true ) * 
		calD( _t, _v, _vo, _w, true );
    } // end calR()
    
  // -------------------------------------------------------------------
  // S = Fresnel reflexion difusa y especular ---------------------------
  // -------------------------------------------------------------------     
    private float calS( float _u, boolean layers ) {
	if (layers)
	    return ( _C + (1 - _C) * Util.pow( (1 - _u), 5) );
	else
	    return ( C + (1 - C) * Util.pow( (1 - _u), 5) );
    } // end calS()
    
    
  // -------------------------------------------------------------------
  // Z = factor de micro-facetas de Trowbridge-Reitz
  // "r" = factor de rugosidad
  // -------------------------------------------------------------------  
    private float calZ( float _t, boolean layers ) {
	float ts = _t * _t;
	
	if ( layers )
	    return (_r / Util.sqr( 1 + _r * ts - ts));
	else 
	    return ( r / Util.sqr( 1 + r * ts - ts) );
    } // end calZ()
    
/**
 * Evaluacion clasica de la BRDF:
 * @param theta_in Angulo incidencia sobre el eje Z (en [0,PI])
 * @param phi_in   Angulo azimutal alrededor del eje Z (en [0,2PI])
 * @param theta_out Angulo salida sobre el eje Z (en [0,PI])
 * @param phi_out   Angulo azimutal alrededor del eje Z (en [0,2PI])
 *
 *
 */
    public float eval(float theta_in, float phi_in, float theta_out, float phi_out) {
	float vx  = Util.sin(theta_in)*Util.cos(phi_in); 
	float vy  = Util.sin(theta_in)*Util.sin(phi_in); 
	float vz  = Util.cos(theta_in); 
	float vox  = Util.sin(theta_out)*Util.cos(phi_out);  
	float voy  = Util.sin(theta_out)*Util.sin(phi_out);
	float voz  = Util.cos(theta_out);
	// If the directions are exactly opposite, lh is 0 and the half vector becomes NaN.
	float lh  = Util.sqrt( Util.sqr(vx + vox) + Util.sqr(vy + voy) + Util.sqr(vz + voz) );
	float hx  = (vx + vox) / lh;
	float hy  = (vy + voy) / lh; 
	float hz  = (vz + voz) / lh;
	
	float t = hz;     	                // normal incident
	// Cosine between the half vector and the outgoing direction, used by the Fresnel term.
	float u = hx * vox + hy * voy + hz * voz;  // incident vs reflected
	float v = vz;                     	// normal incident
	float vo = voz; 				    // normal reflected
	// The azimuth of the half vector feeds the anisotropy factor A through w.
	float phi = Util.compute_phi( hx, hy );
	float w = Util.cos( phi );
	
	return calR( t, u, v, vo, w );
    } // end eval()


    /**
     * Muestrea la BRDF para una incidencia fija, variando el angulo de salida
     * de -90 a +90 grados, y guarda los valores en el fichero schlick.dat.
     */
    public void test() {

 float brdf;
 float c_dTheta = 0, c_phi = 0;
 // Incidence is fixed at -45 degrees; the exit angle is swept from -90 to 90 degrees in 1-degree
 // steps.
 float c_theta = -0.7853982f;

    int count = 0;
   float hemi = 90; hemi = (float) Math.toRadians(hemi);
   StringBuffer dat = new StringBuffer();
   float theta = -hemi;

   float step = 1; step = (float)Math.toRadians(step);
   c_dTheta = step;

   System.out.println("Muestreando con incrementos de "+c_dTheta+" radianes\n");
   while ( theta <= (hemi) )  {
   
      // Both azimuths are 0, so negative angles stand for the opposite side of the plane.
      brdf = eval(c_theta,  c_phi, theta, c_phi);
      
      dat.append("\n["+c_theta+",0,"+theta+",0]  "+brdf);
      count++;
      theta += c_dTheta;
   }

dat.append("\n\n// Generados "+count+" valores\n");

File frFile = new File("schlick.dat");
// Writes to schlick.dat in the working directory and overwrites it each run.
ESUtils.saveStringAsFile(dat.toString(), frFile);
    } // end test()


    // ---------------------------------------------------------------
    // MAIN de pruebas
    // --------------------------------------------------------------
    public static void main(String args[]) {
	float res, albedo;
	
	Schlick_BRDF brdf = new Schlick_BRDF(1.0f, 0.2f, 0.5f);  
	float theta_in  = 0.0f; 
	float theta_out = 0.0f; 
	float phi_in    = 0.0f; 
	float phi_out   = 0.0f; 
	res = brdf.eval(theta_in, phi_in, theta_out, phi_out);
	albedo = brdf.getReflectance(theta_in, phi_in);
	System.out.println("eval0 "+res+" albedo "+albedo);

	Vector3D  in  = new Vector3D(-0.707107f, -0.000000f, 0.707107f);
	Vector3D  n   = new Vector3D( 0.000000f,  0.000000f, 1.000000f);
	Vector3D  out = new Vector3D( 0.999847f,  0.000000f, 0.0174954f);
	// A three-vector eval with a separate normal is called here, but this class declares only the
	// angular form.
	res = brdf.eval( in, n, out);
	albedo = brdf.getReflectance(theta_in, phi_in);
	albedo = brdf.getReflectance(in);
	
	System.out.println("eval45 "+res+" albedo "+albedo);

    } //     main ()


} // end Schlick_BRDF::class
