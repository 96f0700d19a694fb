/*
 * Computes the reflectance of a surface of parallel cylinders on a flat floor by weighting floor
 * and cylinder contributions by how much of each is both lit and seen. The angle-based eval turns
 * angles into unit vectors and calls the vector eval, which works from both directions projected
 * onto the y-z plane. It sums a diffuse part scaled by kd and a specular part scaled by ks,
 * reading public fields that eval also overwrites with clamped d and h.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class Cyl_BRDF extends BRDF  {

  /**
   * eval clamps d to at least 1e-6 and h to at most 0.999999 so acos(h) stays defined; n sets how
   * fast the specular term x/(n - n*x + x) drops from 1 at x = 1.
   */
  public float d,     h,      n;

  public Cyl_BRDF() {
    d=2.0f;
    h=0.01f;
    n=10.0f;
    ks=0.8f;
    kd=0.2f;
    }

  public Cyl_BRDF( float _d, float _h, float _n, float _rs, float _rd ) {
    d=_d;     h=_h;    n=_n;
    ks=_rs;  kd=_rd;
    }

  public String[] usage () {
    String[] s = {"Poulin Fournier modelo micro-cilindros      ",
                "Parametros:  Distancia entre cilindros   d = ["+d+"]  ",
                "             Altura cilindros            h = ["+h+"] ",
                "             Brillo de la superficie     n = ["+n+"] ",
                "             Reflectividad:  ks = ["+ks+"]   y   kd = ["+kd+"] "
                };
    return s;
    }

  public String getName () {
    return "poulin  d="+d+"  h="+h+"  n="+n+"  ks="+ks+"  kd="+kd;
    }

  /**
   * The one- and four-argument overloads ignore their arguments.
   */
  public void setParam ( float uno ) {}

  public void setParam ( float _rs, float _rd ) {
    ks=_rs; kd=_rd;
    }

  public void setParam ( float _d, float _h, float _n ) {
    d=_d; h=_h; n=_n;
    }

  public void setParam ( float uno, float dos, float tres, float cuatro ) {}



  public float eval ( float theta_in, float phi_in,
                      float theta_out, float phi_out ) {
    
    if ( d<1.0e-6f ) d = 1.0e-6f;
    if ( h>0.999999f ) h=0.999999f;

    Vector3D wi = new Vector3D( Util.sin(theta_in) * Util.cos(phi_in),
				Util.sin(theta_in) * Util.sin(phi_in),
                                Util.cos(theta_in));
				
    Vector3D wr = new Vector3D( Util.sin(theta_out) * Util.cos(phi_out),
				Util.sin(theta_out) * Util.sin(phi_out),
				Util.cos(theta_out));

    return eval( wi, wr);
    }






  public float eval( Vector3D wi, Vector3D wr) {

    Vector3D Hv = wi.plus(wr).times(0.5f);
    Hv.norm();
    
    float drho = d, hrho = h;
    float thacos = (float) Math.acos(hrho);
    float thdasin = d<2.0f ? (float) Math.asin(d/2.0f) : 1.5707964f;
    float thM = Util.min(thacos, thdasin);
    // f is the floor width between cylinders and is 0 whenever d <= 2*sqrt(1-h*h); with the
    // defaults d=2 and h=0.01 it is 2 - 2*0.99995 ≈ 0.0001.
    float f = Util.max(d-2.0f*Util.sqrt(1.0f-Util.sqr(h)), 0.0f);
    float fi,fv,fs,fh, the,thSS,thl,thS,thSH,thH, lv, lvi, fvi;
    float phE;

	

	// thl is atan(|y|/|z|) for wi, its tilt from z within the y-z plane; for y = z it is
	// acos(sqrt(0.5)) = π/4.
	thl = Util.sqrt(1.0f / (1.0f + Util.sqr(wi.y())/Util.sqr(wi.z())));
	thl = (float) Math.acos(thl);
	
	thSS = 1.5707964f - thl;
	// Past thM no floor is shadowed, so all of f stays lit; otherwise the shadowed width fs is
	// clamped into [0, f].
	if (thSS > thM) {
            fs = 0.0f;
            fi = f;
            thS = thSS = thM;
            }
        else {
            thS = 1.0f/Util.cos(thl)<(d-1.0f) ? 1.5707964f :
                  thl + (float) Math.asin(d*Util.cos(thl)-1.0f);

            thS = Util.min(thS, thM);

            fs = Util.min(1.0f/Util.cos(thl) - Util.sqrt(1.0f-Util.sqr(h)) - h*(float) Math.tan(thl), f);
            fs = Util.max(fs, 0.0f);
            fi = f - fs;
            }
            

	// The same steps for wr give the hidden width fh and the visible floor fv.
	the = (float) Math.acos(Util.sqrt(1/(1.0+Util.sqr(wr.y())/Util.sqr(wr.z()))));

	thSH = 1.5707964f - the;
	if (thSH > thM) {
		fh = 0.0f;
	        fv = f;
		thH = thSH = thM;
		    }
	else {
		thH = 1.0f/Util.cos(the)<(drho-1.0f) ? 1.5707964f :
			the + (float) Math.asin(drho*Util.cos(the)-1.0);
		thH = Util.min(thH, thM);
		
		fh = Util.min(1.0f/Util.cos(the) - Util.sqrt(1.0f-Util.sqr(h)) -
			   hrho*(float) Math.tan(the), f);
		fh = Util.max(fh, 0.0f);
		fv = f - fh;
		}
            
		lv = (Util.sin(thH-the) +  Util.sin(thSH+the)) / Util.cos(the);


       // A y of zero counts as the negative side; directions on the same side take the tighter
       // bounds and floor min(fv, fi), while opposite sides subtract both hidden and shadowed
       // floor widths.
       if ( (wi.y()>0) == (wr.y()>0) ) {
		thS = Util.min(thS, thH);
		thH = Util.min(thSS, thSH);
		lvi = (Util.sin(thS - the) + Util.sin(thH+the)) / Util.cos(the);
		fvi = Util.min(fv, fi);
		phE = 1.5707964f - the;
		}
	else {
		
		thS = Util.min(thS, thSH);
		thH = Util.min(thH, thSS);
		lvi = (Util.sin(thH-the) + Util.sin(thS+the)) / Util.cos(the);
		fvi = Util.max(f-fh-fs, 0.0f);
		phE = 1.5707964f + the;
            }


	// Both cylinder integrals run over [phi, phs], the arc that is both lit and visible.
	float phi = 1.5707964f - thS;
	float phs = 1.5707964f + thH;
	float Ln = wi.z();
	float Lb = Util.abs(wi.y());

	
	float diffterm1  =  Util.sin(phE) * (phs-phi)
	                     +  0.5f * (   Util.cos(phE-phi-phi)  -  Util.cos(phE-phs-phs));
	
	float diffterm2  =  Util.cos(phE) * (phs-phi)
	   	             + 0.5f * (  Util.sin(phE-phi-phi)  -  Util.sin(phE-phs-phs));
	
	float correction = Util.sin(phE-phi) - Util.sin(phE-phs);
	   
	// The diffuse cylinder term is a closed-form integral over that arc, divided by correction
	// exactly as the specular one is.
	float diffcyl = (diffterm1*Ln/2.0f  + diffterm2*Lb/2.0f) / correction;

    	float difffloor = Ln;


	// Each part is weighted by its lit-and-visible length, fvi or lvi, over the total visible
	// length fv + lv.
	float totaldiff = kd * (fvi*difffloor + lvi*diffcyl)/( fv + lv );


    	float Hn = Hv.z();
    	float Hb = wi.y() > 0  ?  Hv.y()  :  -Hv.y();
    	float sphE = Util.sin(phE);
    	float cphE = Util.cos(phE);

	// The Simpson step count grows with sqrt(n) and the arc width and is doubled to stay even; for
	// n=10 and a width of π, 2.635*3.14 ≈ 8.28 truncates to 8, then 16.
	float sd = Util.max(2.0f, Util.sqrt(n)/1.2f);
	sd *= Util.max(0.2f, (phs-phi));
	int subdiv = (int) Util.max(2.0f, (int) sd);
	subdiv *= 2;
	float dph = (phs-phi)/subdiv;
	float sdph = Util.sin(dph);
	float cdph = Util.cos(dph);
	    
	float sph=Util.sin(phi), cph=Util.cos(phi);
	float NdotH, NdotL, s=0, sc=0, coeff, nsph, ncph;
	for(int i=0; i<=subdiv; i++) {

		// Weights run 1,4,2,...,4,1; dividing s by their sum sc and multiplying by the width gives
		// the integral.
		if ( i==0 || i==subdiv )  coeff=1.0f;
		else if ( i%2 != 0 )  coeff=4.0f;
		else 		        coeff=2.0f;

		sc += coeff;
		

		NdotH = Hn*sph + Hb*cph;
		NdotL = Ln*sph + Lb*cph;
		s += coeff * ((sph*sphE + cph*cphE) * NdotL * NdotH)
			/ (n - n*NdotH + NdotH);
		// sin and cos advance by dph through the angle-addition identities, avoiding trig calls
		// per sample.
		nsph = sdph*cph + cdph*sph;
		ncph = cdph*cph - sdph*sph;
		sph=nsph; cph=ncph;
		}

	float speccyl   =  (s/sc*(phs-phi)) /  correction;
	float specfloor = (Ln*Hn) / (n - n*Hn+Hn);
	
	float totalspec = ks * (fvi*specfloor + lvi*speccyl) / (fv+lv);
	
	return (totaldiff+totalspec)/wi.z();

    }




    public static void main( String argv[] ) {


      Cyl_BRDF brdf = new Cyl_BRDF( 2, 0 , 10, 0.8f, 0.2f);

      float theta_in = 0.000f;          float phi_in = 0.000f;
      float theta_out = 0.0000f;      float phi_out = 0.00000f;

      float res = brdf.eval( theta_in, phi_in, theta_out, phi_out);
      float albedo = brdf.getReflectance( theta_in, phi_in );
      System.out.println("eval 0"+res+" albedo "+albedo );
      
      
      Vector3D in  = new Vector3D(-0.707107f, -0.000000f, 0.707107f);
      Vector3D n   = new Vector3D( 0.000000f, 0.000000f, 1.000000f);
      Vector3D out = new Vector3D( 0.999847f,  0.000000f, 0.0174954f);

      res = brdf.eval(in, n, out);
      albedo = brdf.getReflectance( theta_in, phi_in );
      System.out.println("eval45 "+res+" albedo "+albedo );
      
      

    }

  }
