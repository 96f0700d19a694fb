/*
 * Lafortune generalized cosine lobe BRDF: a constant diffuse term plus a lobe whose cosine weights
 * the x, y and z products of the incoming and outgoing directions separately by cx, cy and cz. The
 * lobe scale factor depends only on n, so every path that changes n also recomputes factor.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

public class Lafortune_BRDF extends BRDF {

	public float cx ; //sobre x
	public float cy ; //sobre y
	public float cz ; //sobre z
	public int n;
	public float k;
	/**
	 * Lobe normalization (n+2)*0.159155, cached from n; with the default n=20 it is 22*0.159155 =
	 * 3.5014.
	 */
	private float factor  ;
	
	
	
	public Lafortune_BRDF(){
		cy   = -1.0f ;
		cx   = -1.0f ;
		cz   =  1.0f ;
		k    =  0.74f;
		n    =  20 ;
		factor  = (n+2)*0.159155f;
	}
	
	/**
	 * The exponent arrives as a float and is truncated to int, so 300.7f gives n=300.
	 */
	public Lafortune_BRDF(float _cx,float _cy,float _cz,float _n,float _k){
		cx   = _cx ;
		cy   = _cy ;
		cz   = _cz ;
		n    = (int)_n ;
		k    = _k;
		factor  = (n+2)*0.159155f;
	}
	public String[] usage(){
		String s[] = {
		"Lafortune :: Generalized Cosine Lobe"  ,
		"       Parametros:  Cx = Cy = -1 == Clasic Cosine Lobe"        ,
		"       Cx ["+cx+"]  Cy ["+cy+"]   Cz  ["+cz+"]  "      ,
		"       Exponente de brillo       n  ["+n+"] ",
		"       Coeficiente difuso        k  ["+k+"] "
			
		};
		return s;       
	}
	public String getName(){
		return "lafortune Cx="+cx+" Cy="+cy+" Cz="+cz+" n="+n+" k="+k ;
	}
	public void setParam(float n ){}	
	public void setParam(float _n,float _k  ){
		n = (int)_n;
		k = _k;
		factor  = (n+2)*0.159155f;
	}	
	/**
	 * Only the lobe weights change here; factor does not depend on them and stays valid.
	 */
	public void setParam(float x,float y,float z){
		cx = x ;
		cy = y ;
		cz = z ;
	}
	public void setParam(float i1,float i2,float i3,float i4){}
	
	private float computeNorm(NormalizedVector ue,Vector3D normal,int exp){
		float s=0;
		float t=0,a=0;
		float d = ue.dot(normal) ;
		float c = Util.sqrt(1.0f-d);
		
		int i = exp%2 ;
		if(i==0){ t=2*c;a= 2*(float)(Math.PI-Math.acos(d)); }
		else    { t=Util.PI;a=Util.PI;}
		float ci= 1.0f;
		while(i<=n-1){
			s+=t;
			t = t*ci*(i+1)/(i+2);
			i+=2;
			ci*= (c*c);		
		}
		return (a+(d*s))/(n+1);
	}
	
	
	/**
	 * With cx=cy=-1 and cz=1 the weighted sum equals the dot product of the mirrored incoming
	 * direction with the outgoing one. For in=(-0.707,0,0.707) and out=(0.707,0,0.707):
	 * 0.5+0+0.5=1, so fr = k/PI + factor.
	 */
	public float eval(Vector3D local_in,Vector3D local_out){
		float fr;
		float cosine = cx*local_in.x()*local_out.x() +
			cy*local_in.y()*local_out.y() +
			cz*local_in.z()*local_out.z();
		// Nonpositive lobe cosines leave only the diffuse term.
		if(cosine<=0f)return k *0.318309886f;
		
		// diffuse term k/PI plus the generalized cosine lobe
		fr = k *0.318309886f+factor*Util.pow(cosine,n);
		return fr;
	}
	
	/**
	 * Exercises both the angle overload and the vector overload of eval, plus getReflectance, with
	 * a sharp lobe of n=300.
	 */
	public static void main(String[] args) {
		Lafortune_BRDF lafortune = new Lafortune_BRDF(-1.0f,-1.0f,1.0f,300.0f,1.0f);
		float theta_in  = 0.0f;
		float theta_out = 0.0f;
		float phi_in    = 0.0f;
		float phi_out   = 0.0f;
		float res = lafortune.eval(theta_in,phi_in, theta_out,phi_out);
		float albedo = lafortune.getReflectance(theta_in,phi_in);		
		System.out.println("eval1 "+res+" alb "+albedo);
		//
		Vector3D in    = new Vector3D(-0.707107f,-0.000000f,0.707107f);
		Vector3D n     = new Vector3D(0.0f,0.0f,1.0f);
		Vector3D out   = new Vector3D(0.999847f,0.0000000f,0.017495400f);
		res   = lafortune.eval(in,n,out);
		albedo =  lafortune.getReflectance(in);
		System.out.println("eval2 "+res+" alb "+albedo);
	}
}
