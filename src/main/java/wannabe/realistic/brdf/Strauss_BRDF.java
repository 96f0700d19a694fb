/*
 * Evaluates an empirical reflectance model from incident and outgoing angles in spherical
 * coordinates. eval reads the four public parameters on every call, so changes made through the
 * fields or setParam apply at once. The result is a diffuse term weakened by smoothness and
 * metalness, plus a specular lobe around the mirror direction shaped by closed-form Fresnel and
 * shadowing curves. main prints sample values and a midpoint-rule estimate of the hemispherical
 * reflectance at normal incidence.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class Strauss_BRDF extends BRDF
{
  /**
   * s also sets the specular exponent 3/(1-s), so it must stay below 1 for that exponent to be
   * finite.
   */
  public           float s;
  public           float m;
  public           float ks;
  public           float kd;

        public Strauss_BRDF ()
	{ 
         // Constructor vacio
         s  = 0.75f; // Deberia ir de 0.0 a 1.0
         m  = 0.50f; // Deberia ir de 0.0 a 1.0
         ks = 0.50f;
         kd = 0.50f;
        }

        public Strauss_BRDF (float _s, float _m, float _ks, float _kd)
	{  
         s = _s;
         m = _m;
         ks = _ks;
         kd = _kd;
        }

         public void    setParam (float uno)
         {}

         /**
          * Only smoothness and metalness change here. The one-, three- and four-argument overloads
          * leave every field as it was.
          */
         public void    setParam (float _s, float _m)
         {s = _s; m = _m;}

         public void    setParam (float uno, float dos, float tres)
         {}

         public void    setParam (float uno, float dos, float tres, float cuatro)
         {}

         public String[] usage () 
         {
          String [] str = {
                           "strauss     Modelo de BRDF empirico de Strauss",
                           "               Parametros:  s  [" + s + "]     \"smoothness\" de la superficie",
                           "                            m  [" + m + "]     \"metalness\" de la superficie",
                           "                            ks [" + ks + "]    reflectividad especular",
                           "                            kd [" + kd + "]    reflectividad difusa"
                          };
          return (str);
         }

         public String getName ()
         {
          return "strauss  s="+s+"  m="+m+"  ks="+ks+"  kd="+kd;
         }

	 public float	eval (float theta_in,  float phi_in,
		              float theta_out,
		              float phi_out)
         {
          //// Relation between theta_in and phi_in, theta_out and phi_out MUST be correct
          //// In relation to normal (0,0) and between them

          float kb = 0.10f;
          float kf = 1.12f;
          float kg = 1.01f;

          float theta_r = theta_in;
          float phi_r = phi_in + Util.PI;

          // Cosine between the mirror direction and the outgoing direction. The mirror direction
          // keeps theta_in and turns the azimuth by half a circle, and this is the dot product of
          // the two unit vectors built from the angles.
          float rdotv = Util.sin (theta_r)*Util.cos (phi_r)*
                        Util.sin (theta_out)*Util.cos (phi_out)+
                        Util.sin (theta_r)*Util.sin (phi_r)*
                        Util.sin (theta_out)*Util.sin (phi_out)+
                        Util.cos (theta_r)*Util.cos (theta_out);

          // With the defaults s=0.75, m=0.5 and kd=0.5: 0.5*(1-0.421875)*(1-0.375) = 0.1807.
          float Fdiff = kd * (1.0f-s*s*s) * (1.0f - m*s);

          float t_in = theta_in * 2.0f/Util.PI;
          float t_out = theta_out * 2.0f/Util.PI;

          // F is 0 at t_in=0 and 1 at t_in=1. Because kf is just above 1, the pole stays outside
          // that range.
          float F = (1.0f/Util.sqr (t_in-kf)-1.0f/Util.sqr (kf))/
                     (1.0f/Util.sqr (1.0f-kf)-1.0f/Util.sqr (kf));
          // G runs the other way: it is 1 at t_out=0 and 0 at t_out=1.
          float G = (1.0f/Util.sqr (1.0f-kg)-1.0f/Util.sqr (t_out-kg))/
                     (1.0f/Util.sqr (1.0f-kg)-1.0f/Util.sqr (kg));

          float sa = Util.min (1.0f, ks + (ks+0.1f)*F*G);
          float sc = 1.0f + m*(1.0f-F);

          // Clamping rdotv to [0,1] drops directions more than 90 degrees from the mirror
          // direction. With s=0.75 the exponent is 12, and dividing by cos(theta_out) makes the
          // term grow without bound near grazing exits.
          float Fspec = sa * sc * Util.pow (Util.between (rdotv, 0.0f, 1.0f),
                                      3.0f/(1.0f-s)) /
                             Util.cos (theta_out);

          return (Fspec + Fdiff);

         }

         public static void main (String[] args)
         {
          Strauss_BRDF brdf = new Strauss_BRDF (0.75f, 0.5f, 0.5f, 0.5f);
          float theta_in = 0.0f;
          float theta_out = 0.0f;
          float phi_in = 0.0f;
          float phi_out = 0.0f;
          // With all angles zero: rdotv=1, F=0 and G=1, so sa=0.5, sc=1.5 and Fspec=0.75, and the
          // printed sum is about 0.93.
          float res = brdf.eval (theta_in, phi_in, theta_out, phi_out);
          System.out.println ("eval "+res);
          Vector3D vin = new Vector3D (-0.707107f,-0.000000f, 0.707107f);
          Vector3D vn  = new Vector3D ( 0.000000f, 0.000000f, 1.000000f);
          Vector3D vout= new Vector3D ( 0.999847f, 0.000000f, 0.0174954f);
          res = brdf.eval (vin, vn, vout);
          System.out.println ("eval2 "+res);
          theta_in = -45.0f*Util.PI/180.0f;
          float dTheta = 2.5f*Util.PI/180.0f;
          float theta_0 = dTheta*0.5f;
          float dphi =  0.17453305f;
          float phi_0 = dphi*0.5f;

          // Integracion numerica del albedo sobre el hemisferio
          float albedo = 0.0f;
          for (float theta=theta_0; theta<=Util.PI/2.0f;theta+=dTheta)
           for (float phi=phi_0; phi<6.28319f; phi+=dphi)
            {
             float fr = brdf.eval (0.0f, 0.0f, theta, phi);
             // cos(theta) projects the outgoing direction onto the normal, and
             // sin(theta)*dTheta*dphi is the solid angle of the cell. Each cell is sampled at its
             // centre, starting half a step in.
             albedo += fr * Util.cos (theta) * Util.sin (theta) * dTheta * dphi;
            }
          System.out.println ("Albedo strauss "+albedo);
         }
}
