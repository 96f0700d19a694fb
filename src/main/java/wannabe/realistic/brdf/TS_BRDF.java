/*
 * Evaluates a microfacet reflectance model from unit incident and outgoing vectors. The result is
 * a diffuse constant plus a specular term built from the half vector's tilt from the normal, a
 * Gaussian slope distribution D, a shadowing factor G and a Fresnel factor computed from a complex
 * refractive index. eval reads the roughness s and index n declared here, together with ks, kd and
 * normal taken from the base class. main prints sample values and a midpoint-rule hemispherical
 * albedo at normal incidence.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.Fresnel;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class TS_BRDF extends BRDF
{
  public           float s;
  public           Complex n;

        public TS_BRDF ()
	{ //Constructor vacio
         s =  0.08f;
         n = new Complex (1.6f,-0.2f);
         ks = 0.60f;
         kd = 0.40f;
        }

        /**
         * The first argument sets the roughness s, and the last two set ks and kd.
         */
        public TS_BRDF (float _m, float _nreal,float _nimag, float _rs, float _rd)
	{
         s = _m;
         ks = _rs;
         kd = _rd;
         n = new Complex (_nreal,_nimag);
        }

         public void    setParam (float uno)
         {}

         /**
          * Two arguments set ks and kd, three set roughness and index, and the other overloads do
          * nothing.
          */
         public void    setParam (float _rs, float _rd)
         { ks = _rs; kd = _rd;}

         public void    setParam (float _m, float _nreal, float _nimag)
         { s = _m; n = new Complex (_nreal,_nimag);}

         public void    setParam (float uno, float dos, float tres, float cuatro)
         {}

         public String[] usage () 
         {
          String [] str = {
                           "BRDF Torrance - Sparrow ",
                           "Parametros:    Rugosidad                s = ["+s+"] ",
                           "               Indice de refraccion     n = ["+n.re+","+n.im+"] ",
                           "               Reflectividad especular  ks = ["+ks+"] ",
                           "               Reflectividad difusa     kd = ["+kd+"] "
                         };
          return (str);
         }

         public String getName ()
         {
          return "torrance  rough="+twoDec (s)+"  nreal="+twoDec (n.real ())+" nimag="+
                            twoDec (n.imag ())+" ks="+twoDec (ks)+" kd="+twoDec (kd);
         }

        /**
         * vin and vout must not point in opposite directions, because the length lh of their sum
         * divides the half-vector components.
         */
        public float	eval (Vector3D vin, Vector3D vout)
         {

          // Vector halfway entre las direcciones de iluminacion y observacion
          float lh = Util.sqrt (Util.sqr (vin.x () + vout.x ()) +
                        Util.sqr (vin.y () + vout.y ()) +
                        Util.sqr (vin.z () + vout.z ()));
          float  hx = (vin.x () + vout.x ()) / lh; 
          float  hy = (vin.y () + vout.y ()) / lh; 
          float  hz = (vin.z () + vout.z ()) / lh; 

          // El angulo entre halfway y normal (beta)
          float cosbeta = Util.between (hz, 0.0001f,    0.9999f);
          float sinbeta = Util.sqrt (1.0-Util.sqr (cosbeta));
          float tanbeta = sinbeta/cosbeta;

          // Clamping these cosines to at least 0.0001 keeps the later divisions by ndotv, ndotl
          // and vdoth finite.
          float ndotv = Util.between (vin.x ()*normal.x () + vin.y ()*normal.y () +
                                             vin.z ()*normal.z (), 0.0001f, 1.0f);
          float ndotl = Util.between (normal.x ()*vout.x () + normal.y ()*vout.y () +
                                             normal.z ()*vout.z (), 0.0001f, 1.0f);
          float vdoth = Util.between (vin.x ()*hx + vin.y ()*hy + vin.z ()*hz, 0.0001f, 1.0f);

          // With s=0.08 and h on the normal, cosbeta clamps to 0.9999 and tanbeta is about 0.0141,
          // so D = exp(-0.0313)/0.0256, which is about 37.9.
          float D = Util.exp (-Util.sqr (tanbeta/s))/Util.sqr (2.0f*s*Util.sqr (cosbeta));
          // Shadowing takes the smaller of the two masking ratios and is never above 1.
          float G = Util.min (1.0f, Util.min (2.0f*cosbeta*ndotv/vdoth,
                                                   2.0f*cosbeta*ndotl/vdoth));

          Fresnel fresnel = new Fresnel (vdoth, n);

          float F = fresnel.term ();

          // The whole sum is divided by pi, so kd is scaled by 1/pi as well as the specular term.
          return (kd + ks*F*D*G/ndotv/ndotl)/Util.PI;
         }


        public static void main (String[] arg)
        {
          TS_BRDF brdf = new TS_BRDF (0.08f,1.6f,-0.2f,0.6f,0.4f);
          float theta_in = 0.0f;
          float theta_out = 0.0f;
          float phi_in = 0.0f;
          float phi_out = 0.0f;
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
             // The incident direction is fixed on the normal while the outgoing direction sweeps
             // the hemisphere.
             float fr = brdf.eval (0.0f, 0.0f, theta, phi);
             albedo += fr * Util.cos (theta) * Util.sin (theta) * dTheta * dphi;
            }
          System.out.println ("Albedo torrance "+albedo);
        }

}
