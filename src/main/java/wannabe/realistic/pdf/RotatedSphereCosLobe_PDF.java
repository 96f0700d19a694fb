/*
 * Applies the same tilt of the incoming direction as RotatedCosLobe_PDF, but over
 * SphereCosLobe_PDF: sampleCosLobe and getValueOf hand computeRotatedU(u, n) to the parent
 * versions.
 */
package wannabe.realistic.pdf;

import wannabe.zeus.base.NormalizedVector;

public class RotatedSphereCosLobe_PDF extends SphereCosLobe_PDF implements RotatedPDF {

	public RotatedSphereCosLobe_PDF(int exponent) 
	{
		super(exponent);
		name = "RotatedSphereCosLobePDF";
	}
	
	public NormalizedVector computeRotatedU(NormalizedVector u,float n) 
	{
		// The guard avoids a zero divisor 1-e when u.z() is 1. For n = 1 and u.z() = 0: k = 0, t =
		// 4, a = 4, d = 0.5, so z becomes about 0.707 and x, y scale by about 0.707.
		if (u.z()<1)
		{
			float e = u.z()*u.z();
			float k = (2.0F*e-1.0F)*(n-1.0F);
			
	   		float t = n+k+3.0F;
	   		float a = t+u.z()*(float)(Math.sqrt(2.0*(1.0+n*(t+3.0)-k)));
	   		float d = a/(4.0f*(n+1.0f));
	   		float f = (float) Math.sqrt((1.0-d)/(1.0-e));
	   		
	   		float x = u.x()*f;
	   		float y = u.y()*f;
	   		float z = (float) Math.sqrt(d);
	   		return new NormalizedVector(x, y, z);			
		}
		
		return new NormalizedVector(0,0,1);
	}
	
	@Override
	public float sampleCosLobe(NormalizedVector u, NormalizedVector s) 
	{
		NormalizedVector uRotated = computeRotatedU(u, n);
		return super.sampleCosLobe(uRotated, s);
	}
	
	@Override
	public float getValueOf(NormalizedVector u, NormalizedVector s) 
	{
		NormalizedVector uRotated = computeRotatedU(u, n);
		return super.getValueOf(uRotated, s);
	}

}
