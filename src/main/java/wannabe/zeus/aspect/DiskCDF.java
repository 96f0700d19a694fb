package wannabe.zeus.aspect;

// inverse transform of the disk pdf
public class DiskCDF {
	private int nDiscreteX = 40;
	float[] value;
	
	public DiskCDF() {
		value = new float[nDiscreteX];
		float max = -1;
		for (int i=0; i< nDiscreteX; i++) {
			float x = (float)i/(float)nDiscreteX;
			// This is the area of the unit disk from 0 to x, divided by 2, that is ∫₀ˣ√(1-t²)dt.
			// Here x runs over [0, 0.975] and never reaches 1.
			float cdf_x = (float)(0.5*( x*Math.sqrt(1-x*x) + Math.asin(x)));
			max =	( cdf_x > max ) ?  cdf_x : max;	
			value[i] = cdf_x;
		}
		// Divides by the largest entry, so the last value becomes exactly 1.
		normalize(max);
	}
	
	private void normalize(float max) {
		for (int i=0; i< nDiscreteX; i++) {
			value[i] /= max;
		}
	}
	
	protected float invertCDF(float randomValue) {
		int foundAt = binarySearch(randomValue);
							
		// Returns the x at the found index, where value[foundAt] = cdf(x); a key above every value
		// gives nDiscreteX, that is x = 1.
		return (float)foundAt/(float)nDiscreteX;
	}
	
	private int binarySearch(float key) {
	
		int first = 0;
		int last = nDiscreteX - 1;
			
		while (first <= last) {
		int mid = (first + last) / 2;
		if (key>value[mid]) 
			first = mid + 1;
		else if (key<value[mid])
			last = mid - 1;
		else {
			return mid;                 // key found
		}
		}
		return first;                 // key not found: insertion point
	}
	
	public void dump() {
		System.out.print("[");
		for (int i=0; i<nDiscreteX; i++)
			System.out.print(value[i]+" ");
		System.out.println("]");
		float a = invertCDF(0);
		float b = invertCDF(0.5f);
		float c = invertCDF(1);
		System.out.println("invert 0 is "+a);
		System.out.println("invert 0.5 is "+b);
		System.out.println("invert 1 is "+c);


	}
}
