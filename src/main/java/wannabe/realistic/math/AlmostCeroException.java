/*
 * Unchecked exception; the message constructor prefixes its argument with a newline and fixed
 * text.
 */
package wannabe.realistic.math;

public class AlmostCeroException extends RuntimeException{

	public AlmostCeroException() {
		super();
	}

	public AlmostCeroException(String exception){
		super("\nException have been thrown in "+exception);
	}
}
