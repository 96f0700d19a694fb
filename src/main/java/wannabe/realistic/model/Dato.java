/*
 * An AWT panel that puts a label next to a 60x25 text field in a flow layout and reads the typed
 * text back as a number.
 */
package wannabe.realistic.model;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;

public class Dato extends Panel
{
	private LabelFixed txt;
	private TextFieldFixed data;

	public Dato(String msg)
	{
		txt  = new LabelFixed(msg);
		data = new TextFieldFixed(null, new Dimension(60, 25));
		setLayout(new FlowLayout());
		add(txt);
		add(data);
	}

	public double getValue()
	{
		// Text that is not a number makes the Double constructor throw NumberFormatException.
		return new Double(data.getText()).doubleValue();
	}
}
