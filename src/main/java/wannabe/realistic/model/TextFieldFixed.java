package wannabe.realistic.model;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.TextField;

/**
 * Caja de texto de tamaño fijo (-1 deja ese eje al layout). ENTER pasa los valores
 * de las cajas al panel grafico dueño, si lo hay.
 */
public class TextFieldFixed extends TextField {

	private PanelGraph owner = null;
	private Dimension size;

	public TextFieldFixed(PanelGraph own, Dimension dim) {
		super();
		owner = own;
		size = dim;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Unlike LabelFixed, size is read without a null check, so the constructor needs a
		// non-null dim.
		if (size.width >= 0) d.width = size.width;
		if (size.height >= 0) d.height = size.height;
		return d;
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public boolean keyDown(Event evt, int key) {
		// ENTER (10); the key then goes on to the container (Details)
		if (key == Event.ENTER && owner != null) {
			// With no owner, ENTER does nothing here. The key is passed on below either way.
			owner.TextFieldsInput(this);
		}
		return super.keyDown(evt, key);
	}
}
