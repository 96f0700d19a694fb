/*
 * Implements a constant reflectance r/π that ignores every direction, with a main that checks
 * numerically that the total reflected is r.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;



public class Diffuse_BRDF extends BRDF {

  /**
   * 0.31830987 below is 1/π, so integrating r/π·cosθ over the hemisphere gives back r.
   */
  public float  r;

  /**
   * Every trace print is gated on this flag, which the shown code never sets to true.
   */
  private boolean debug = false;

  public Diffuse_BRDF() {
     r = 1.0f;
     if ( debug ) System.out.println("new Diffuse_BRDF");
     }


  public Diffuse_BRDF( float _r ) {
     r = _r;
     }


  public void setParam ( float _r ) {
    r = _r;
    if ( debug ) System.out.println("Diffuse_BRDF con "+r);
    }

  /**
   * Overloads with two to four arguments ignore them; only the single-argument form changes r.
   */
  public void setParam ( float uno, float dos ) { }

  public void setParam ( float uno, float dos, float tres ) { }

  public void setParam ( float uno, float dos, float tres, float cuatro ) { }


  public String[] usage () {
     String[] s = {"Modelo Lambertiano Difuso para BRDF ",
                   "Parametros:     Reflectividad total      r ["+r+"]"
                  };
     return s;
     }

  public String getName () {
    String nm = "diffuse  kd="+r;
    if ( debug ) System.out.println( nm );
    return nm;
    }

  /**
   * All three eval forms return the same value, whatever the directions.
   */
  public float eval( Vector3D in, Vector3D norm, Vector3D out ) {
    float fr = 0.31830987f * r;
    if ( debug ) System.out.println( "diffuse     eval("+in+", "+norm+", "+out+") => fr = "+fr);
    return fr;
    }


  public float eval(float theta_in, float phi_in,
                    float theta_out, float phi_out )  {

    float fr = 0.31830987f * r;

    if ( debug ) System.out.println( "diffuse     eval("+theta_in+", "+phi_in+", "+theta_out+", "+phi_out+") => fr = "+fr);

    return fr;
    }

  public float eval( Vector3D in, Vector3D out ) {
    float fr = 0.31830987f * r;
    if ( debug ) System.out.println( "diffuse     eval("+in+", "+out+") => fr = "+fr);
    return fr;
    }


  public static void main( String argv[] ) {

      Diffuse_BRDF brdf = new Diffuse_BRDF( 1.0f );

       float theta_in=0.000f, theta_out=0.0000f;
       float  phi_in  = 0.000f,   phi_out = 0.00000f;

       float res = brdf.eval( theta_in, phi_in, theta_out, phi_out);
       System.out.println("eval "+res);

       Vector3D in  = new Vector3D(-0.707107f, -0.000000f, 0.707107f);
       Vector3D n   = new Vector3D( 0.000000f, 0.000000f, 1.000000f);
       Vector3D out = new Vector3D( 0.999847f,  0.000000f, 0.0174954f);

       res = brdf.eval(in, n, out);
       System.out.println("eval2 "+res);
       
       // theta_in has no effect since eval ignores angles; the loop sums fr·cosθ·sinθ at midpoints
       // of 1° by 10° cells over the hemisphere, so with r = 1 the printed albedo lands near 1.
       theta_in = -0.7853982f;
       float dTheta = 0.017453292f, theta_0 = 0.5f * dTheta;
       float dphi = 0.17453305f, phi_0 = 0.5f*dphi;
       float albedo = 0.0f;
       for ( float theta=theta_0; theta<=1.5707964f; theta+=dTheta )
          for ( float phi=phi_0; phi<6.28319f; phi+=dphi )  {
             float fr =  brdf.eval(theta_in, 0, theta, phi);
             albedo +=  fr *  Util.cos(theta) * Util.sin(theta) * dTheta * dphi;
             }
       System.out.println("Albedo diffuse "+albedo);


    }

  }
