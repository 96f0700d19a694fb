/*
 * Evaluates an anisotropic Gaussian reflectance model from unit incident and outgoing vectors. The
 * half vector's tilt from the z axis is penalised with separate roughness values, sx along x and
 * sy along y. The result is the diffuse kd/pi plus ks times that lobe. testIsotropicWard computes
 * a single-roughness lobe with a fixed 0.2 and no ks weight. main prints sample values,
 * reflectances from the base class's getReflectance, and the isotropic lobe for light arriving at
 * 45 degrees.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class Ward_BRDF extends BRDF
{
  public           float sx;
  public           float sy;

        public Ward_BRDF ()
	{ //Constructor vacio
         sx = 0.050f; // Este es para sx
         sy = 0.300f; // Este es para sy
         ks = 0.050f;
         kd = 0.400f;
        }

        public Ward_BRDF (float _sx, float _sy, float _rs, float _rd)
	{ 
         sx = _sx;
         sy = _sy;
         ks = _rs;
         kd = _rd;
        }

         public void    setParam (float uno)
         {}

         public void    setParam (float _rs, float _rd)
         {ks = _rs; kd = _rd;}

         /**
          * The third argument is ignored, and only sx and sy change.
          */
         public void    setParam (float _sx, float _sy, float tres)
         {sx = _sx; sy = _sy;}

         public void    setParam (float uno, float dos, float tres, float cuatro)
         {}

         public String[] usage () 
         {
          String [] s = {
                         "Ward : Modelo BRDF anisotropico con Gausiana    ",
                         "Parametros:   Rugosidad en X            sx = ["+sx+"] ",
                         "              Rugosidad en Y            sy = ["+sy+"] ",
                         "              Reflectividad especular   ks = ["+ks+"] ",
                         "              Reflectividad difusa      kd = ["+kd+"] "
                        };
          return (s);
         }

         public String getName ()
         {
          return "ward  sx="+sx+" sy="+sy+" ks="+ks+"  kd="+kd;
         }

         public float    testIsotropicWard (Vector3D vin, Vector3D N, Vector3D vout)
         {

          // Vector halfway entre las direcciones de iluminacion y observacion
          float lh = Util.sqrt (Util.sqr (vin.x () + vout.x ()) +
                        Util.sqr (vin.y () + vout.y ()) +
                        Util.sqr (vin.z () + vout.z ()));
          // Only the z component of the half vector is needed, because it is taken as the cosine
          // to the normal.
          float  hz = (vin.z () + vout.z ()) / lh; 

          // El angulo entre halfway y normal (beta)
          float cosine = Util.between (hz, 0.0001f,    0.9999f);
          // acos and then tan recover tan(delta) from the clamped cosine. The 0.9999 bound keeps
          // it away from zero and the 0.0001 bound keeps it finite.
          float delta = (float)Math.acos (cosine);
          float sqtan = (float)(Math.tan (delta)*Math.tan (delta));
          float sqm = 0.2f*0.2f;
          float exponential = Util.exp (-sqtan/sqm);
          // The larger of the two z components sets the normalising denominator.
          return exponential/(4.0f* Util.PI *sqm*Util.max (vin.z (), vout.z ()));
         }

        
        public float	eval (Vector3D vin, Vector3D vout) //esta es Anisotropic Ward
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
          float sqsinbeta = 1.0f-Util.sqr (cosbeta);
          // tan^2 is formed straight from the cosine without acos. With cosbeta at 0.9999 it is
          // about 0.0002.
          float sqtanbeta = sqsinbeta/Util.sqr (cosbeta);

          float phi_h = Util.compute_phi (hx, hy);
          float Cm = 1.0f;
          // With the defaults sx=0.05 and sy=0.3 and tan^2 of 0.0002: phi_h=0 gives
          // exp(-0.08)=0.923 and phi_h=pi/2 gives exp(-0.0022)=0.998, so tilts along x are damped
          // much faster.
          float exponential = Util.exp (-sqtanbeta*(Util.sqr (Util.cos (phi_h)/sx)+
                                                       Util.sqr (Util.sin (phi_h)/sy)));

          // Cm is 1, so only the 4*pi*sx*sy*max(z) denominator normalises the lobe. With both z
          // components equal to 1 and phi_h=0, it yields 0.923/0.1885 = 4.90, and with ks=0.05 and
          // kd=0.4 eval returns about 0.372.
          float specularPart = Cm*exponential/(4.0f* Util.PI *sx*sy*Util.max (vin.z (), vout.z ()));
          return kd/Util.PI + ks*specularPart;
         }

         public static void main (String[] args)
         {
          Ward_BRDF brdf = new Ward_BRDF (0.05f,0.3f,0.05f,0.4f);
          float theta_in = 0.0f;
          float theta_out = 0.0f;
          float phi_in = 0.0f;
          float phi_out = 0.0f;
          float res = brdf.eval (theta_in, phi_in, theta_out, phi_out);
          float albedo = brdf.getReflectance (theta_in, phi_in);
          System.out.println ("evalA "+res+" in=n albedo "+albedo);
          Vector3D vin = new Vector3D (-0.707107f,-0.000000f, 0.707107f);
          Vector3D vn  = new Vector3D ( 0.000000f, 0.000000f, 1.000000f);
          Vector3D vout= new Vector3D ( 0.999847f, 0.000000f, 0.0174954f);
          res = brdf.eval (vin, vn, vout);
          albedo = brdf.getReflectance (vin);
          System.out.println ("evalA 45 "+res+" albedo "+albedo);
          res = brdf.testIsotropicWard (vin, normal, vout);
          System.out.println ("eval Iso 45\u00c2\u00ba "+res);
         }

}
