package wannabe.realistic.brdf;

import wannabe.realistic.Fresnel;
import wannabe.realistic.Material;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class He_BRDF extends BRDF {
	
	final int MAXITER = 100;
	final float ACCURACY = 1e-08f;
	final float f_ACCURACY = 1e-08f;
	final float DSUMLIM = 1e-12f;
	final int DSUMMAX = 1000000;
	final float EPS6=1e-06f;
	final float EPS9 = 1e-09f;  //...check vectors lengths
	final float EPS12=1e-12f; //...min length for getPerpUnit in G
	
	public float sigma0 = 0.4f;
	public float tau = 1.77f;
	public float lambda0 = 0.55f;
	public float dOmega; //dWi   foco
	float[] lambda,k1,k2;
	int nLambda;	

	public He_BRDF(){
	}
	// _lambda -> nanometros --> micrometros
	public He_BRDF(double[] lambda_,int nLambda_,double[]k1_,double[]k2_){
		this();

		nLambda = nLambda_;
		lambda = new float[nLambda];
		k1 = new float[nLambda];
		k2 = new float[nLambda];

		for (int i = 0; i < nLambda; i++){
			// Input wavelengths are in nanometres and are stored in micrometres, so 550 becomes
			// 0.55, matching lambda0.
			lambda[i] = (float)lambda_[i]*1.0e-03f;
			k1[i] = (float)k1_[i];
			k2[i] = (float)k2_[i];
		}
	}

	public String[] usage() {
		String s[] = {
		"Modelo de BRDF He-Torrance-Sillion-Greenberg      ",
		"Parametros:  Tau longitud (rugosidad)   t = ["+tau+"] ",
		"             Sigma  altura (rugosidad)  s = ["+sigma0+"] ",
		"             Longitud de onda           l = ["+lambda0*1000+"nm] ",
		"             Indice de refraccion       n = [1.6, -0.2] " 
		};
		return s;
	}

	public String getName() {
		return "he  sigma="+sigma0+" tau="+tau+" lambda="+lambda0*1000.0f;
	}

	/**
	 * Complementary error function by a rational Chebyshev fit in t = 1/(1+z/2), good to about
	 * 1e-7; negative x uses erfc(-x) = 2 - erfc(x).
	 */
	float erffc(float x) {
		float z,t,ans;
		z = Util.abs(x);
		t = 1.0f/(1.0f+0.5f*z);
		ans = t*Util.exp(-z*z-1.26551223+t*(1.00002368+t*(0.37409196+t*(0.09678418+
			t*(-0.18628806+t*(0.27886807+t*(-1.13520398+t*(1.48851587+
			t*(-0.82215223+t*0.17087277)))))))));
		return (x >= 0.0f ? ans : 2.0f-ans);
	}

	public void setParam(float a0){}	
	public void setParam(float a0,float a1){}
	public void setParam(float a0,float a1,float a2){}	
	//  _lambda0 en micrometros
	public void setParam(float _lambda0,float _sigma0,float _tau,float _domega){
		lambda0 = _lambda0;
		sigma0  = _sigma0;
		tau     = _tau;
		dOmega  = _domega;
	}

	public float eval(Vector3D wi,Vector3D wr){
		float thetai = (float)Math.acos(wi.z());
		float thetar = (float)Math.acos(wr.z());
		float sp = rho_sp(wi,wr,dOmega);   //dw
		float rho_ans = rho_dd(wi,wr);
		// rho_sp is already computed above with the same arguments, so this branch gives the same
		// value either way.
		if (Util.abs(thetai + thetar) < dOmega)
			sp = rho_sp(wi,wr,dOmega);
		rho_ans += sp;				  
		return rho_ans;
	}

	public float rho_dd(Vector3D w_i, Vector3D w_r){
	  float cos_theta_i,sin_theta_i,cot_theta_i,cos_theta_r,sin_theta_r,
		  cot_theta_r;
	  Vector3D h;
	  float cos_half_angle;   // beta
	  float G,S;                    // geometric attenuation, shadowing
	  float F1;              // Frensel term due to diffuse components
	  float g;
	  float sigma; 
	  float rhodd;
	  float termEspacial;
	  float c1,c2; 
	  float v_xy2;
	  float D;

	  cos_theta_i = w_i.dot(normal); 
	  sin_theta_i = Util.sqrt(1.0f-Util.sqr(cos_theta_i));
	  cot_theta_i = cos_theta_i/sin_theta_i;
	  cos_theta_r = w_r.dot(normal); 
	  sin_theta_r = Util.sqrt(1.0f-Util.sqr(cos_theta_r));
	  cot_theta_r = cos_theta_r/sin_theta_r;


	  // The half-vector is not normalized, so its length is cos of half the angle between w_i and
	  // w_r when both are unit vectors.
	  h     = w_i.plus(w_r).times(0.5f);
	  cos_half_angle = h.len();

	  S = S_func(cot_theta_i) * S_func(cot_theta_r);
	  sigma = Sigma_func(cos_theta_i,cos_theta_r);
	  G = G_func(w_i,w_r);
	  // Skips the division when either factor is zero, so grazing directions with cos theta zero
	  // do not turn into NaN.
	  if (G*S == 0.0f)
			termEspacial = 0.0f;
	  else
			termEspacial = G * S / (Util.PI*cos_theta_i*cos_theta_r);

	  Vector3D v = w_r.plus(w_i);
	  //.... v_xy is defined as v times a unit vector in the xy-plane.
	  v_xy2 = (v.dot(v) - Util.sqr(v.dot(normal)));
		
	// for a range of wavelengths, select coefficients based on value of lambda0

		if (lambda0 <= lambda[0]){
			c1 = k1[0];
			c2 = k2[0];
		}else if (lambda0 >= lambda[nLambda-1]){
			c1 = k1[nLambda-1];
			c2 = k2[nLambda-1];
		}else{
			int i=0;
			while (i < nLambda-1){
				if (lambda0 < lambda[i])
					break;
				i++;
			}
			// Linear interpolation between samples i-1 and i; the loop stops at the first sample
			// above lambda0, so i is at least 1 here because lambda0 > lambda[0] in this branch.
			// Example: lambda 0.5 and 0.6 with k1 1.0 and 2.0 give c1 = 1.5 at lambda0 = 0.55.
			c1 = k1[i-1] + (k1[i] - k1[i-1])*((lambda0-lambda[i-1])/(lambda[i] - lambda[i-1]));
			c2 = k2[i-1] + (k2[i] - k2[i-1])*((lambda0-lambda[i-1])/(lambda[i] - lambda[i-1]));
		}					  

	  g = Util.sqr(2.0f*Util.PI*(sigma/lambda0)*
		( cos_theta_r+cos_theta_i));

	  F1 = Fresnel.Coef(cos_half_angle,c1,c2);
	  
	  D = D_func(g,tau/lambda0,v_xy2); // tau,lambda0
	 
	  rhodd = termEspacial * F1 * D;

	  return rhodd;
	}


	public float rho_sp(Vector3D w_i, Vector3D w_r, float dw_i) {
	  Vector3D  w_mirror;                         // world mirror-reflection direction
	  float Rho, Rho_s;

	  //.... compute world mirror-reflection direction
	 w_mirror = normal.times(2.0f*w_i.dot(normal)).minus(w_i);
	
	  //.... if w_mirror and w_r are sufficiently close, use the specular
	  //        equation,  otherwise 0
         Rho=0.0f;
	  // w_r counts as specular only inside a cone whose half angle is sqrt(dw_i/PI), the angular
	  // radius of a disc of solid angle dw_i.
	  if( w_mirror.dot(w_r) >= Util.cos(Util.sqrt(dw_i/Util.PI)) ) {
		 Rho_s = rho_s(w_i);       // exitant intensity
		 // Spreads the specular energy over the source solid angle; dw_i must be nonzero and w_i
		 // must face the normal, or this divides by zero.
		 Rho = Rho_s / (w_i.dot(normal) * dw_i);
	  }
	  return Rho;
	}

	public float rho_s(Vector3D w_i) {   // w_i hacia fuente luz
	  float cos_theta_i,sin_theta_i,cot_theta_i;
	  float rhos;
	  float g;
	  float F1;
	  float S;
	  float sigma;
	  float c1,c2;
	  
	  cos_theta_i = w_i.dot(normal);
	  sin_theta_i = Util.sqrt(1.0f-Util.sqr(cos_theta_i));
	  cot_theta_i = cos_theta_i/sin_theta_i;
			  
	  // we want S(theta_i)^2
	  S = Util.sqr(S_func(cot_theta_i));

	  sigma = Sigma_func(cos_theta_i,cos_theta_i);

		if (lambda0 <= lambda[0]){
			c1 = k1[0];
			c2 = k2[0];
		}else if (lambda0 >= lambda[nLambda-1]){
			c1 = k1[nLambda-1];
			c2 = k2[nLambda-1];
		}else{
			int i=0;
			while (i < nLambda-1){
				if (lambda0 < lambda[i])
					break;
				i++;
			}
			c1 = k1[i-1] + (k1[i] - k1[i-1])*((lambda0 - lambda[i-1])/(lambda[i] - lambda[i-1]));
			c2 = k2[i-1] + (k2[i] - k2[i-1])*((lambda0 - lambda[i-1])/(lambda[i] - lambda[i-1]));
		}

	  g = Util.sqr(2.0f*Util.PI*(sigma/lambda0)*(cos_theta_i+cos_theta_i));
	  
	  F1 = Fresnel.Coef(cos_theta_i,c1,c2);
			  
	  rhos = S*F1*Util.exp(-g);

	  return rhos;
	}

	//
	// S shadow-masking function
	//
	public float S_func(float cot_theta) {

	  float capitalLambda, cotexp, erfy, S;

	  // Argument is cot(theta) * tau / (2 sigma0); at normal incidence cot is infinite, erfc gives
	  // 0 and S tends to 1.
	  cotexp = cot_theta * tau/(sigma0*2.0f);
	  erfy = erffc(cotexp);
	  capitalLambda = 0.5f * ( Util.exp(-Util.sqr(cotexp))/
	   (Util.sqrt(Util.PI)*cotexp)   - erfy );
	  S = (1 - 0.5f*erfy) / (capitalLambda+1);

	  return S;
	}

	/******************************************************************************
	Sigma effective is dependent on tau (slope), theta_i, and theta_r however it is not a 
	separable factor. These is no convenient simple way to get the equation for this. This is  
	the solution for this problem. Elevation of a point (x,y) is z = f(x,y)
	(2*sigma^2)^-1 = d2z/dx2 + d2z/dy2   at point x=y=0
	********************************************************************************/
	//
	// compute effective sigma for the given theta_r and theta_i
	//
	public float Sigma_func( float cos_theta_i, float cos_theta_r) {
	  float K,f0,eff_sigma,tan_theta_i,tan_theta_r;
	  float x,func,df_dx,dx,func_prev,expn;
	  int i;

	  tan_theta_i = Util.sqrt(1.0f-Util.sqr(cos_theta_i))/cos_theta_i;
	  tan_theta_r = Util.sqrt(1.0f-Util.sqr(cos_theta_r))/cos_theta_r;
	  //.....  solve for x
	  K = K_func(tan_theta_i)+K_func(tan_theta_r);
	  // K is zero only when both tangents are below EPS6, i.e. both directions are along the
	  // normal.
	  if( K == 0 ) return sigma0;  // both angles are 0 degree,
		// effective sigma is same as sigma
	  f0 = Util.sqrt(0.039788734f) * K;  // sqrt(1/(8*PI)) * K
	  /* choose initial guess for x */
	  if (f0 <= 1.0f ) x= f0;
	   else x = Util.sqrt(2.0*Math.log(f0));
	  // Negative start makes the first difference large, so the loop never exits on its first
	  // pass.
	  func_prev = -(1.0f);  // so no early convergence
	  /* newton iteration to find x */
	  for (i=0;i<MAXITER;i++) {
		  expn = Util.exp(0.5f*x*x);
		  func = x* expn -f0;
		  df_dx = (1.0f + x*x)*expn;
		  dx = func/df_dx;
		  x = x - dx;
		  // Stops only when both the step and the change in residual fall below f_ACCURACY;
		  // otherwise runs MAXITER times.
		  if (Util.abs(dx) < f_ACCURACY && Util.abs(func-func_prev) < f_ACCURACY) break;
		  func_prev = func;
	  }
	  // Roughness shrinks with the solution: x = 0 keeps sigma0, x = 1 gives sigma0/sqrt(2).
	  eff_sigma = sigma0/ Util.sqrt(1+Util.sqr(x));
	  return eff_sigma;
	}
	//
	// compute K(tan(theta))
	//
	float K_func(float tan_theta) {
	  float eps =  EPS6;
	  // Past this bound erfc is 1 to float precision and K is the tangent itself, capped here.
	  float maxNum = 1e12f;
	  float K;

	  // if angle is 0 or 180 degrees
	  if( Util.abs(tan_theta)< eps )  {
			 K = 0.0f;
	  }
	  else if( tan_theta < maxNum ) {
			 K = tan_theta * erffc(0.5f*tau/(sigma0*tan_theta));
	  }
	  else {
			K = maxNum;
	  }
	  return K;
	}


	//
	// compute G geometrical attenuation term (bidirectional shadow masking
	// func) for the given theta_r and theta_i
	//
	public float G_func(Vector3D w_i, Vector3D w_r)
	{
	  Vector3D  k_i,k_r, s_i,s_r,  p_i,p_r,              // vector references;
		  v,cross;              // difference vector k_r - k_i
	  float    v_term,        // |v|^4 / <v>^2
		  cross2;
	  float G;                    // return value

	  //.... compute k_i and k_r
	  k_i = w_i.negate();
	  k_r = w_r;

	  //.... if w_i and w_r are coincident, add a minute length vector to w_r

	  if( w_i.isEqual(w_r) ) {
		 k_r = k_r.plus(new Vector3D(1.0f,1.0f,1.0f).times(EPS9));
		 k_r.getUnit();
	  }
	  //.... compute s_i,s_r
	  s_i = k_i.cross(normal);
	  // If k cross normal is near zero the direction is parallel to the normal, so any unit vector
	  // perpendicular to it serves as s.
	  if( s_i.len() > EPS9 ) {
		 s_i.getUnit();
	  } else {
		 s_i = Vector3D.getPerpUnit(normal,EPS12);
	
	  }
	  s_r = k_r.cross(normal);
	  if( s_r.len() > EPS9 ) {
		 s_r.getUnit();
	  } else {
		 s_r = Vector3D.getPerpUnit(normal,EPS12);
	  }
	
	  //.... compute p_i,p_r
	  p_i = s_i.cross(k_i);
	  p_r = s_r.cross(k_r);
	
	  //.... compute v
	  v = k_r.minus(k_i);
	  
	  //.... compute  retV = (v.v)^2/<v>^2; that's v-dot-v times itself over
   	  //v-dot-normal squared;
	  v_term = Util.sqr(v.dot(v)/v.dot(normal));
	
	  //.... compute G = (retV*dotProduct( s_r, k_i)^2 + kdotProduct( p_r, k_i)^2)  *
	  //    (dotProduct(s_i,k_r)^2 + dotProduct(p_i,k_r)^2) /
	  //    dotProduct( k_i x k_r, k_i x k_r)^2
	
	  cross = k_i.cross(k_r);

	  float dot_term = 
		  (Util.sqr(s_r.dot(k_i)) + Util.sqr(p_r.dot(k_i))) *
		  ( Util.sqr(s_i.dot(k_r))+   Util.sqr(p_i.dot(k_r)));

	  cross2 = cross.dot(cross);

	  G = 0.0f;

	  // Any zero factor yields G = 0, which also avoids dividing by a zero cross2.
	  if (v_term != 0.0f && dot_term != 0.0f && cross2 != 0)
	  {
		G = v_term * dot_term / Util.sqr(cross2) ;
	  }

	  return G;
	}

	//
	// compute D Distribution fucntion  for the given g, tau_over_lambda
	//           and vx^2 + vy^2
	//
	public float D_func( float g, float tau_over_lambda, float v_xy2) {
	  float v_xy_tau_2;
	  // In double, with g^m/m! kept as its log: for g above about 90, exp(-g) and g^m/m! leave
	  // the float range, and an infinite g^m/m! never lets the loop end.
	  double D, m_fact, sum, last_term, this_term, term2;
	  int  m;

	  v_xy_tau_2 = v_xy2 * Util.sqr(2.0f * Util.PI * tau_over_lambda);
	  sum = 0.0f;
	  m_fact = 0.0f;			// currently log(g^m / m!)
	  this_term = 0.0f;		//this_term or delta-term
	  last_term = -1.0f;		// start out less than this_term
	  m = 1;
	  //....  To be on the safe side,   
	  //  continue while terms are larger than DSUMLIM.
	  while (this_term > DSUMLIM || this_term > last_term) {
			  m_fact = m_fact + Math.log(g / m);
			  last_term = this_term;
			  term2 = -g + m_fact - v_xy_tau_2 / (4.0f * m);
			  /* check for possible underflow error in Math.exp() */
			  if (term2 > -750.0)  { 
			  this_term = Math.exp(term2) / m;
			  sum = sum + this_term;
			  }
			  else 
			  this_term = 0.0f;
			  ++m;
	  }
	  D = sum * Util.sqr(Util.PI/2.0f * tau_over_lambda);
	  return (float)D;
	}
	
	public static void main(String[] args) {
		He_BRDF brdf = new He_BRDF(Material.LAMBDA_ALUMINIUM,32,Material.IOR_ALUMINIUM,Material.IOE_ALUMINIUM);		
		brdf.setParam(0.5774f,1.0f,20.0f,0.0174532f);
		float theta_in  = 0.0f;
		float theta_out = 0.0f;
		float phi_in    = 0.0f;
		float phi_out   = 0.0f;
		float res = brdf.eval(theta_in,phi_in, theta_out,phi_out);
		float albedo = brdf.getReflectance(theta_in,phi_in);		
		System.out.println("eval "+res+" in=n albedo "+albedo);
		//
		Vector3D in    = new Vector3D(-0.707107f,-0.000000f,0.707107f);
		Vector3D n     = new Vector3D(0.0f,0.0f,1.0f);
		Vector3D out   = new Vector3D(0.999847f,0.0000000f,0.017495400f);
		res   = brdf.eval(in,n,out);
		albedo =  brdf.getReflectance(in);
		System.out.println("eval45  "+res+" albedo "+albedo);
	}

}
