package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

public class SphereCosLobe_PDF extends PDF {

	/** Exponente del lomo. */
	protected int n;

	/** Factor final. Se calcula con el exponente, en el constructor */
	private float factor;
	private float exponente;

	public SphereCosLobe_PDF(int exp) {
		n = exp;
		// Normalizes the cos^n lobe over the hemisphere around its axis, so the density integrates
		// to 1 there; for n = 30 this is 31 / 2π ≈ 4.93.
		factor = (float) ((n + 1) / (double) (2 * (float) Math.PI));
		// Inverse of the cumulative distribution z^(n+1) of the lobe's cosine, used in evalG; for
		// n = 30 it is 1/31.
		exponente = 1 / (n + 1.0F);
		name = "SphereCosLobePDF";
	}

	@Override
	public void getNSamples(NormalizedVector local_in, int numberOfSamples, Sample[] samples) {

		NormalizedVector local_out = new NormalizedVector(0, 0, 1);
		float w = 0;
		for (int i = 0; i < numberOfSamples; i++) {
			w = sampleCosLobe(local_in, local_out);
			samples[i].setValue(new NormalizedVector(local_out), w);
		}

	}

	/**
	 * Samples a cosine lobe around the mirrored incoming direction.
	 * 
	 * @param u
	 * @param out
	 * @return Weight of the sample
	 */
	protected float sampleCosLobe(NormalizedVector u, NormalizedVector out) {
		NormalizedVector reflected = new NormalizedVector(-u.x(), -u.y(), u.z()); // mirror
		Vector3D origin = new Vector3D();
		ReferenceSystem frame = new ReferenceSystem(origin, reflected);
		NormalizedVector sampleNormal = new NormalizedVector(0, 0, 1);
		float weight = sampleCosLobeNormal(sampleNormal);
		Vector3D world = frame.LocalToWorld(sampleNormal);
		out.Set(world.x(), world.y(), world.z());
		// Directions at or below the surface get zero weight.
		if (out.z() <= 0) {
			weight = 0;
		}
		return (weight * out.z());
	}

	/**
	 * Samples a cosine lobe of order n around the direction (0,0,1) and
	 * returns the inverse of its pdf as the weight.
	 * 
	 * @param sample
	 * @return
	 */
	private float sampleCosLobeNormal(NormalizedVector sample) {
		// Generate two random numbers [0,1)
		float randU = (float) Math.random();
		float randV = (float) Math.random();
		// Compute generating function
		NormalizedVector g = evalG(randU, randV);
		sample.Set(g.x(), g.y(), g.z());
		float zrN = (float) Math.pow(sample.z(), n);
		// Inverse of the density factor * z^n, so the weight is 1/pdf of the sampled direction.
		return (2 * (float) Math.PI) / (zrN * (n + 1.0F));
	}

	/**
	 * Maps two uniform numbers in [0,1) to a direction with density proportional to z^n about +z;
	 * z = u^(1/(n+1)) and the azimuth is uniform.
	 */
	private NormalizedVector evalG(float u, float v) {
		// Generate projected value
		float z = (float) Math.pow(u, exponente);
		// Now scale a circle to the right radius
		float alfa = 2 * (float) Math.PI * v;
		float x = (float) Math.sqrt(1.0 - (double) z * z);
		float y = (float) (x *Math.sin(alfa));
		x = (float) (x*Math.cos(alfa));
		Vector3D vec = new Vector3D(x,y,z);
		return new NormalizedVector(vec);
	}

	@Override
	public float getValueOf(NormalizedVector local_in, NormalizedVector dir) {
		float prob = 0;
		// Directions at or below the surface get zero density.
		if (dir.z() <= 0) {
			return prob;
		}

		// The lobe is centred on the incoming direction mirrored about the local normal.
		NormalizedVector local_ue = new NormalizedVector(-local_in.x(), -local_in.y(), local_in.z());
		float cosine = Util.dot(local_ue, dir);
		// Directions more than 90 degrees from the lobe axis lie outside the lobe.
		prob = (float) (factor * Math.pow(Math.max(cosine, 0), n));
		
		return prob;
	}

	@Override
	public float getIntegral(NormalizedVector in, NormalizedVector normal) {
		// Midpoint rule on a 32 x 32 grid over the whole sphere; the density is already zero on
		// the lower half.
		float dtheta = (float) (Math.PI / 32);
		float theta_0 = dtheta / 2;
		float dphi = 6.28319F / 32;
		float phi_0 = dphi / 2;
		float acum = 0;
		NormalizedVector out = null;
		// 1. Change into a local space
		Vector3D local_origin = new Vector3D();
		ReferenceSystem ref = new ReferenceSystem(local_origin, normal);
		NormalizedVector local_in = new NormalizedVector(ref.WorldToLocal(in));
		// 2. Evaluate the integral over the sphere
		for (float theta = theta_0; theta < (float) Math.PI; theta += dtheta) {
			for (float phi = phi_0; phi < 6.28319F; phi += dphi) {
				out = Util.sphericalCoordsToVector(theta, phi);
				float pdf = getValueOf(local_in, out);
				// sin(theta) is the spherical area element.
				acum += pdf * Math.sin(theta) * dtheta * dphi;
			}
		}
		// 3. Return the value obtained
		return acum;
	}

	public static void main(String[] args) {
		SphereCosLobe_PDF pdf = new SphereCosLobe_PDF(30);
		NormalizedVector in = new NormalizedVector(-0.707107f, -0.0f, 0.707107f);
		NormalizedVector normal = new NormalizedVector(0.000000f, 0.000000f, 1.000000f);
		NormalizedVector out = new NormalizedVector(0.999847f, 0.0f, 0.0174954f);
		float res = pdf.getValueOf(in, out);
		float integ = pdf.getIntegral(in, normal);
		System.out.println("get value " + res +" integral " + integ);
	}

}
