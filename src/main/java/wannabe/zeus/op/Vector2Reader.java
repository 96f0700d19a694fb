/*
 * A labelled pair of text fields for a two-component float vector, with x and y cached apart from
 * the text. Each field's listener re-parses only its own text, and only on its action event, so
 * getData returns the last committed values rather than what is currently typed.
 */
package wannabe.zeus.op;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.vecmath.Vector2f;

public class Vector2Reader extends JPanel {
	/**
	 * Cached components read by getData. The one-argument constructor leaves them at 0, matching
	 * its "0.0" text.
	 */
	private float x,y;
	private JTextField X = new JTextField(5);
	private JTextField Y = new JTextField(5);
	
	public Vector2Reader(String name) {
		super();
		add(new JLabel(name));
		X.setText("0.0");
		// Unparseable text resets only this component to 0 and leaves the field's text unchanged.
		X.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					x = Float.valueOf(X.getText()).floatValue();
				}catch(Exception ex){x = 0.0f;}
			}
		});
		add(X);
		Y.setText("0.0");
		Y.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					y = Float.valueOf(Y.getText()).floatValue();
				}catch(Exception ex){y = 0.0f;}
			}
		});
		add(Y);
	}

	/**
	 * Same wiring as the other constructor, but seeded from value. Its components are copied, so
	 * later changes to it are not seen.
	 */
	public Vector2Reader(String name, Vector2f value) {
		super();
		add(new JLabel(name));
		x = value.x;
		X.setText(String.valueOf(value.x));
		X.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					x = Float.valueOf(X.getText()).floatValue();
				}catch(Exception ex){x = 0.0f;}
			}
		});
		add(X);
		y = value.y;
		Y.setText(String.valueOf(value.y));
		Y.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					y = Float.valueOf(Y.getText()).floatValue();
				}catch(Exception ex){y = 0.0f;}
			}
		});
		add(Y);
	}

	public void setEditable(boolean state){
		X.setEditable(state);
		Y.setEditable(state);
	}
	
	/**
	 * Builds a new vector on each call, so callers may change it freely.
	 */
	public Vector2f getData(){
		return new Vector2f(x,y);
	}

	/**
	 * Updates cache and text together, keeping them in step without an action event.
	 */
	public void setData(Vector2f defaultValue) {
		x = defaultValue.x;
		X.setText(String.valueOf(x));
		y = defaultValue.y;
		Y.setText(String.valueOf(y));
	}
}
