/*
 * A labelled text field holding one number, cached in x and printed as an int or a float depending
 * on how it was last set.
 */
package wannabe.zeus.op;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Vector1Reader extends JPanel {
	private float x;
	private JTextField X = new JTextField(5);
	/**
	 * True after the int constructor or setData(int), and decides getData's format; typed input
	 * never changes it.
	 */
	private boolean intvalue = false;
	
	public Vector1Reader(String name) {
		super();
		add(new JLabel(name));
		// x follows the text only when the field fires its action. Text that doesn't parse sets x
		// to 0, while the field keeps the typed text.
		X.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					x = Float.valueOf(X.getText()).floatValue();
				}catch(Exception ex){x = 0.0f;}
			}
		});
		add(X);
	}

	public Vector1Reader(String name, int value) {
		this(name);
		x = value;
		X.setText(new Integer(value).toString());
		intvalue=true;
	}


	public Vector1Reader(String name, float value) {
		this(name);
		x = value;
		X.setText(new Float(value).toString());
	}

	public void setEditable(boolean state){
		X.setEditable(state);
	}

	/**
	 * The int form truncates by cast, so an x of 2.7 gives "2".
	 */
	public String getData(){
		if( intvalue )
			return new Integer((int)x).toString();
		else
			return new Float(x).toString();
	}
	
	public void setData(float defaultValue){
		x = defaultValue;
		X.setText(String.valueOf(x));
		intvalue=false;
	}
	/**
	 * The field shows the float text, so 3 appears as "3.0" while getData returns "3".
	 */
	public void setData(int defaultValue){
		x = defaultValue;
		X.setText(String.valueOf(x));
		intvalue=true;
	}
	
}
