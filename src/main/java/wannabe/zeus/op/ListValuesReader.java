package wannabe.zeus.op;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Labelled choice among a fixed list of values; its value is the live selection of the combo.
 */
public class ListValuesReader extends JPanel {

	 JComboBox data;

	public ListValuesReader(String name, String values[], String defaultValue) {
		super();
		add(new JLabel(name));
		// Raw JComboBox. The cast in getData needs every entry of values to be a String.
		data = new JComboBox(values);
		// A default that is not in values leaves the first entry selected. An empty list makes
		// getData return null.
		data.setSelectedItem(defaultValue);
		add(data);
	}

	public String getData(){
		return (String)data.getSelectedItem();
	}
	
	/**
	 * A value not in the list is ignored by the combo, which keeps its current choice.
	 */
	public void setData(String defaultValue){
		data.setSelectedItem( defaultValue );
	}

	/**
	 * Uses setEnabled: JComboBox.setEditable would turn the list into a free text field.
	 */
	public void setEditable( boolean b ){
		data.setEnabled(b);
	}
}
