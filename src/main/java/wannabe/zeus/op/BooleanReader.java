package wannabe.zeus.op;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Labelled true/false choice; its value is the live state of the checkbox, and getData gives
 * exactly "true" or "false", the only text OptionsParser.getOptBool reads as true.
 */
public class BooleanReader extends JPanel {

	 JCheckBox data = new JCheckBox();

	public BooleanReader(String name, boolean value) {
		super();
		add(new JLabel(name));
		// The box's initial state is the value given here. Reset paths call setData instead.
		data.setSelected(value);
		add(data);
	}

	public String getData(){
		return String.valueOf(data.isSelected());
	}
	
	public void setData(boolean defaultValue){
		// A change of state fires the checkbox's listeners, just like a click.
		data.setSelected( defaultValue );
	}

	/**
	 * A checkbox cannot be made read-only, so, like StringReader, this uses setEnabled.
	 */
	public void setEditable( boolean b ){
		// A disabled box keeps its state, so getData still reports it.
		data.setEnabled(b);
	}
}
