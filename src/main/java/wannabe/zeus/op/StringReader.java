/*
 * A labelled single text field that returns and replaces its text as is.
 */
package wannabe.zeus.op;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StringReader extends JPanel {

	 JTextField data = new JTextField(10);

	public StringReader(String name, String text) {
		super();
		add(new JLabel(name));
		data.setText(text);
		add(data);
	}

	public String getData(){
		return data.getText();
	}
	
	public void setData(String defaultValue){
		data.setText( defaultValue );
	}

	/**
	 * Calls setEnabled, so false disables the whole field rather than only blocking typing.
	 */
	public void setEditable( boolean b ){
		data.setEnabled(b);
	}
}
