package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 * Phong-style BRDF: kd/PI diffuse plus a specular lobe around the mirror direction raised to n and
 * scaled by ks*(n+2)/(2*PI). The vector overload and the spherical-angle overload evaluate the
 * same lobe.
 */
public class Lewis_BRDF extends BRDF {

	/**
	 * Specular exponent; ks and kd are inherited fields.
	 */
	public float n;

	public Lewis_BRDF(){
		n = 50.0f;
		ks= 0.4f;
		kd= 0.6f;
	}
	
	public Lewis_BRDF(float _n,float _ks,float _kd){
		n = _n;
		ks= _ks;
		kd= _kd;
	}
	
	public void setParam(float _n ){
		n = _n;
	}	
	
	public void setParam(float _ks,float _kd  ){
		ks = _ks;
		kd = _kd;
	}	
	public void setParam(float i1,float i2,float i3){}
	public void setParam(float i1,float i2,float i3,float i4){}
	public String[] usage(){
		String s[] = {
		"Modelo de Lewis BRDF Fisicamente Plausible             ",
		"Parametros : Exponente (brillo)          n  = ["+n+"]  " ,
		"             Coeficiente especular       ks = ["+ks+"] ",
		"             Coeficiente difuso          kd = ["+kd+"] "
			
		};
		return s;       
	}
	public String getName(){
		return "lewis  n="+n+"  ks="+ks+" kd="+kd;
	}
	public float eval(Vector3D in,Vector3D normal,Vector3D out){
		float indotn = in.dot(normal);
		// Mirror direction 2(in.n)n - in. For in=(-0.707,0,0.707) and n=(0,0,1) this gives
		// (0.707,0,0.707), and with the sample out the cosine is about 0.719.
		Vector3D reflected =  normal.times(2.0f*indotn).minus(in);
		float rdotv = reflected.dot(out);
		// Clamped to [0,1] so pow never sees a negative base and back-facing lobes add nothing.
		rdotv = rdotv>1.0?1.0f:rdotv;
		rdotv = rdotv<0.0?0.0f:rdotv;
		float val = (float)Math.pow(rdotv,n);
		return kd/Util.PI+ks*val*(n+2f)/(Util.PI*2.0f);
	}
	public float eval(float theta_in,float phi_in,float theta_out,float phi_out){
		float theta_r =  theta_in;
		// The mirror of the incoming direction keeps its polar angle and turns half a revolution
		// in azimuth.
		float phi_r   =  phi_in+Util.PI;
		float rdotv =Util.sin(theta_r)*Util.cos(phi_r)*Util.sin(theta_out)*Util.cos(phi_out)+
			Util.sin(theta_r)*Util.sin(phi_r)*Util.sin(theta_out)*Util.sin(phi_out)+
			Util.cos(theta_r)*Util.cos(theta_out);
		// Passed through Util.between with bounds 0 and 1 before raising to n.
		rdotv = Util.between(rdotv,0.0f,1.0f);
		rdotv = Util.pow(rdotv,n);
		return kd/Util.PI+ks*rdotv*(n+2.0f)/(Util.PI*2.0f);
	}
	
	public static void main(String[] args) {
		Lewis_BRDF brdf = new Lewis_BRDF(50.0f,0.5f,0.5f);		
		float theta_in  = 0.0f;
		float theta_out = 0.0f;
		float phi_in    = 0.0f;
		float phi_out   = 0.0f;
		float res = brdf.eval(theta_in,phi_in, theta_out,phi_out);
		System.out.println("eval "+res);
		//
		Vector3D in    = new Vector3D(-0.707107f,-0.000000f,0.707107f);
		Vector3D n     = new Vector3D(0.0f,0.0f,1.0f);
		Vector3D out   = new Vector3D(0.999847f,0.0000000f,0.017495400f);
		res   = brdf.eval(in,n,out);
		System.out.println("eval2 "+res);
		{
			theta_in = -0.7853982f;               // -45 grados
			float dTheta  =  0.043633234f;        // 2.5 grados
			float theta_0 =  dTheta*0.5f;
			float dphi    =  0.17453305f;         // 10 grados
			float phi_0   =  dphi*0.5f;
			float albedo  =  0.0f;
			// Midpoint sum of fr*cos*sin over the hemisphere for normal incidence, in 2.5 degree
			// polar and 10 degree azimuth steps.
			for(float theta = theta_0; theta <= Util.PI/2.0f; theta += dTheta) { 
				for(float phi = phi_0; phi < 6.28319f; phi += dphi) { 
					float fr = brdf.eval(0.0f,0.0f,theta,phi);
					albedo += fr*Util.cos(theta)*Util.sin(theta)*dTheta*dphi;					
				}
			}
			System.out.println("Albedo lewis "+albedo);
		}
	}
}
