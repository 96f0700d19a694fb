package wannabe.realistic.math;

import java.util.Random;

public final class Generador extends Random{

	public Generador( long seed ){
		super(seed);
	}

	public Generador() {
		super();
	}

	@Override
	public int nextInt( int n ){
		if (n <= 0)
			throw new IllegalArgumentException("n debe ser positivo");

		// A power of two passes this test, since n & -n isolates the lowest set bit. Scaling the
		// 31 random bits then takes the top bits, e.g. n=8 gives next(31)>>28.
		if ((n & -n) == n)  
			return (int)((n * (long)next(31)) >> 31);

		// Rejection sampling: draws from the top partial block of size 2^31 mod n are retried, so
		// every result in [0, n) has equal probability.
		int bits, val;
		do {
			bits = next(31);
			val = bits % n;
		} while(bits - val + (n-1) < 0);
		return val;
	}
	
	/**
	 * genera un número entero aleatorio entre start y end,
	 * start y end incluidos
	 * @param start
	 * @param end
	 * @return número entero aleatorio
	 */
	public int randomInteger(int start, int end){
		// Throws IllegalArgumentException when end < start, because the range end-start+1 is then
		// not positive. A span above Integer.MAX_VALUE overflows to a non-positive value and also
		// throws.
		return (nextInt(end - start +1)+start);
	}
	/**
	 * genera un número double aleatorio entre start y end,
	 * start incluido y end excluido
	 * @param start
	 * @param end
	 * @return número double aleatorio
	 */
	public double uniform( double start, double end ){
		return (start+( end - start) *this.nextDouble() ); 
	}

	public float uniform( float start, float end ){
		return (start+( end - start) *this.nextFloat() ); 
	}

}
