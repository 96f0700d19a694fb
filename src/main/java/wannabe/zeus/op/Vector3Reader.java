/*
 * A labelled row of three text fields for a three-component float vector, used by ProgramParameter
 * for the mobile position. Components are cached in x, y and z. Each field's listener updates only
 * its own component, and only when that field fires an action, so uncommitted edits stay out of
 * getData. setData writes cache and text together, and setEditable toggles all three fields at
 * once.
 */
package wannabe.zeus.op;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.vecmath.Vector3f;

public class Vector3Reader extends JPanel {
	/**
	 * The one-argument constructor leaves these at 0, matching the "0.0" text it puts in each
	 * field.
	 */
	private float x,y,z;
	private JTextField X = new JTextField(5);
	private JTextField Y = new JTextField(5);
	private JTextField Z = new JTextField(5);
	
	public Vector3Reader(String name) {
		super();
		add(new JLabel(name));
		X.setText("0.0");
		// Float.valueOf accepts forms such as "1e2". Any exception, including one from empty text,
		// drops the component to 0 while the typed text stays visible.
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
		Z.setText("0.0");
		Z.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					z = Float.valueOf(Z.getText()).floatValue();
				}catch(Exception ex){z = 0.0f;}
			}
		});
		add(Z);
	}

	/**
	 * Copies value's components into the cache and the text, so the vector passed in is not kept.
	 */
	public Vector3Reader(String name, Vector3f value) {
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
		z = value.z;
		Z.setText(String.valueOf(value.z));
		Z.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					z = Float.valueOf(Z.getText()).floatValue();
				}catch(Exception ex){z = 0.0f;}
			}
		});
		add(Z);
	}

	/**
	 * Uses setEditable, so the fields stay enabled but become read-only, unlike StringReader,
	 * which disables its field.
	 */
	public void setEditable(boolean state){
		X.setEditable(state);
		Y.setEditable(state);
		Z.setEditable(state);
	}
	
	/**
	 * Returns a fresh Vector3f on each call; ProgramParameter.export prints it through its
	 * toString.
	 */
	public Vector3f getData(){
		return new Vector3f(x,y,z);
	}

	/**
	 * Example: setData of (1, 2, 3) puts "1.0", "2.0" and "3.0" in the fields and makes getData
	 * return the same vector.
	 */
	public void setData(Vector3f defaultValue) {
		x = defaultValue.x;
		X.setText(String.valueOf(x));
		y = defaultValue.y;
		Y.setText(String.valueOf(y));
		z = defaultValue.z;
		Z.setText(String.valueOf(z));
	}
	
}
