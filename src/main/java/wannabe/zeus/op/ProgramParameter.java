/*
 * Builds a Swing panel for four program options, each made of a checkbox, its name, a value reader
 * and a description. Ticking a checkbox makes its reader editable. export writes only the ticked
 * options, as tab-separated name and value lines under a header comment. reset pushes the stored
 * defaults back into the readers, which hold the values export reports.
 */
package wannabe.zeus.op;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Vector3f;

public class ProgramParameter extends JPanel {

	 /**
	  * Each option uses one numbered group of fields: the exported name, the description text, the
	  * checkbox that includes it, its default and the reader widget.
	  */
	 String param1 	= "Program_MobilePosition";
	 String desc1 		= "Coordenadas del origen del movil con respecto al origen de la escena.";
	 JCheckBox check1 = new JCheckBox();
	 /**
	  * Zero vector, applied by reset.
	  */
	 Vector3f default1 = new Vector3f();
	 Vector3Reader movilePosition = new Vector3Reader(" valor ");

	 String param2 	= "Program_DrawRays";
	 String desc2 		= "Indica si se debe dibujar la trayectoria de los fotones (Para propositos de depuracion)";
	 JCheckBox check2 = new JCheckBox();
	 boolean default2 = false;
	 BooleanReader drawRays = new BooleanReader(" valor ",default2);

	 String param3 	= "Program_Interactive";
	 String desc3= "Indica si se debe mostrar la ventana del visor y permitir interaccion con\tla escena.";
	 JCheckBox check3 = new JCheckBox();
	 boolean default3 = false;
	 BooleanReader interactive = new BooleanReader(" valor ",default3);
 
	 String param4 	= "Program_Seed";
	 String desc4 		= "Semilla para el generador de numeros aleatorios del programa (Para propositos de depuracion)";
	 JCheckBox check4 = new JCheckBox();
	 int default4 = 0;
	 /**
	  * Built without an initial value, so the field starts empty and getData reports "0.0" until
	  * setData or a committed entry changes it.
	  */
	 Vector1Reader seed = new Vector1Reader(" entero ");

	public ProgramParameter() {
		super();
		setLayout( new ColumnLayout() );
		JPanel panel1 = new JPanel();
		panel1.setLayout( new ColumnLayout() );
		// Primer Parametro
		JPanel line1 = new JPanel();
		// Ties the reader's editability to the tick, so a value can only be typed while the option
		// is selected for export.
		check1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				movilePosition.setEditable(check1.isSelected());
			}
		} );
		line1.add(check1);
		line1.add( new JLabel( param1 ) );
		// Start read-only to match the unticked checkbox.
		movilePosition.setEditable(false);
		line1.add(movilePosition);
		panel1.add(line1);
			
		panel1.add( new JLabel( desc1 ) );

		
		// Segundo Parametro
		JPanel panel2 = new JPanel();
		panel2.setLayout( new ColumnLayout() );
		JPanel line2 = new JPanel();
		check2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				drawRays.setEditable(check2.isSelected());
			}
		} );
		line2.add(check2);
		line2.add( new JLabel( param2  ) );
		drawRays.setEditable(false);
		line2.add(drawRays);
		panel2.add(line2);
		panel2.add( new JLabel( desc2  ) );

		// Tercer Parametro
		JPanel panel3 = new JPanel();
		panel3.setLayout( new ColumnLayout() );
		JPanel line3 = new JPanel();
		check3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				interactive.setEditable(check3.isSelected());
			}
		} );
		line3.add(check3);
		line3.add( new JLabel( param3  ) );
		interactive.setEditable(false);
		line3.add(interactive);
		panel3.add(line3);
		panel3.add( new JLabel( desc3  ) );

		// Cuarto Parametro
		JPanel panel4 = new JPanel();
		panel4.setLayout( new ColumnLayout() );
		JPanel line4 = new JPanel();
		check4.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				seed.setEditable(check4.isSelected());
			}
		} );
		line4.add(check4);
		line4.add( new JLabel( param4  ) );
		seed.setEditable(false);
		line4.add(seed);
		panel4.add(line4);
		panel4.add( new JLabel( desc4  ) );
		
		// Agrego todo al panel padre
		add(panel1);
		add(panel2);
		add(panel3);
		add(panel4);
	}

	/**
	 * Each branch is gated by isEnabled, not isSelected, so a default is restored whether or not
	 * the option is ticked. The seed gets the int overload, which switches its output to whole
	 * numbers.
	 */
	public void reset(){
		if( check1.isEnabled() )
			movilePosition.setData(default1);
		if( check2.isEnabled() )
			drawRays.setData(default2);
		if( check3.isEnabled() )
			interactive.setData(default3);
		if( check4.isEnabled() )
			seed.setData(default4);
	}

	/**
	 * Example: with only the seed ticked after reset, the result is "\n// Program Parameter
	 * \nProgram_Seed\t0" followed by OPCreator.newline; before any reset it would end in "0.0".
	 */
	public String export(){
		StringBuffer txt = new StringBuffer();
		String begin = "\n// Program Parameter \n";

		if( check1.isSelected() )
			txt.append( param1 + "\t" + movilePosition.getData().toString() + OPCreator.newline );

		if( check2.isSelected() )
			txt.append( param2 + "\t" + drawRays.getData() + OPCreator.newline );

		if( check3.isSelected() )
			txt.append( param3 + "\t" + interactive.getData() + OPCreator.newline );

		if( check4.isSelected() )
			txt.append( param4 + "\t" + seed.getData() + OPCreator.newline );

		// The header is added only when at least one line was written, so with nothing ticked the
		// section is the empty string.
		if( txt.length()>0 )
			return begin + txt.toString();
		else return "";
	}

}
