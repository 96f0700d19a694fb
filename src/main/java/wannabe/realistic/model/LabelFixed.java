package wannabe.realistic.model;

import java.awt.Dimension;
import java.awt.Label;

/**
 * Etiqueta de tamaño fijo: un ancho o alto de -1 queda a cargo del layout.
 */
public class LabelFixed extends Label {

	private Dimension size = null;

	public LabelFixed(String text) {
		super(text);
	}

	public LabelFixed(String text, Dimension dim) {
		super(text);
		size = dim;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Without a size, this behaves as a plain Label.
		if (size != null) {
			if (size.width >= 0) d.width = size.width;
			if (size.height >= 0) d.height = size.height;
		}
		return d;
	}

	public Dimension getMinimumSize() {
		// Minimum equals preferred, so a layout that honours minimums will not shrink the label
		// below it.
		return getPreferredSize();
	}
}
