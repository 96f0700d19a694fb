/*
 * Declares a map from a direction u and parameter n to a rotated direction.
 */
package wannabe.realistic.pdf;

import wannabe.zeus.base.NormalizedVector;

public interface RotatedPDF {
	public NormalizedVector computeRotatedU(NormalizedVector u,float n);
}
