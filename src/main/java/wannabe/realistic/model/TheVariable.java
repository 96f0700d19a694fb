package wannabe.realistic.model;

import java.util.Vector;

import wannabe.realistic.math.Complex;

/**
 * Variable del panel grafico: un punto de entrada (in, out, N) o una funcion (H).
 * Todas se muestran; PanelGraph lee sus coordenadas solo si is_displayed.
 */
public class TheVariable {

	public int index;
	public String name;
	public boolean is_input = false;
	public boolean is_function = false;
	/**
	 * Starts true, so a new variable is read by PanelGraph until this is cleared.
	 */
	public boolean is_displayed = true;
	public Complex coordinates;
	public Vector<Complex> plotting_vec;
	public String expression;
}
