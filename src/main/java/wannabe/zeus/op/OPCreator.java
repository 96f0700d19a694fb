package wannabe.zeus.op;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Options-file creator: a window with the ProgramParameter and OPTParameter panels. Save writes
 * their export() lines to a .op file for OptionsParser; Reset restores their defaults.
 */
public class OPCreator extends JFrame {

	/** Line end of every "key<TAB>value" line the panels export. */
	public static String newline = "\n";

	/**
	 * The panels are built once. Reset restores their defaults on these same objects.
	 */
	ProgramParameter program = new ProgramParameter();
	OPTParameter opt = new OPTParameter();

	public OPCreator() {
		super("OPCreator");
		JPanel panels = new JPanel();
		panels.setLayout( new ColumnLayout() );
		panels.add(program);
		panels.add(opt);

		JPanel buttons = new JPanel();
		JButton save = new JButton("Save");
		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The dialog opens in the working directory.
				JFileChooser chooser = new JFileChooser(new File("."));
				if( chooser.showSaveDialog(OPCreator.this) != JFileChooser.APPROVE_OPTION )
					return;
				File file = chooser.getSelectedFile();
				// OptionsParser opens NAME.op, so the extension is added when it is missing.
				if( !file.getName().endsWith(".op") )
					file = new File(file.getPath() + ".op");
				try{
					// FileWriter truncates an existing file, and the chooser does not ask first,
					// so an existing file is overwritten.
					save(file);
				}catch(IOException ex){
					// A write error only shows its message in a dialog. Nothing is retried, and
					// the window stays open.
					JOptionPane.showMessageDialog(OPCreator.this, ex.getMessage());
				}
			}
		} );
		buttons.add(save);
		JButton reset = new JButton("Reset");
		reset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				program.reset();
				opt.reset();
			}
		} );
		buttons.add(reset);

		getContentPane().add(panels, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Writes the panels' export() text, as it is, to the file; nothing ticked gives an empty file.
	 */
	public void save(File file) throws IOException {
		// Written with the platform's default charset.
		FileWriter out = new FileWriter(file);
		// The program lines always come before the opt lines.
		out.write( program.export() + opt.export() );
		out.close();
	}

	public static void main(String[] args) {
		OPCreator frame = new OPCreator();
		// pack sizes the frame from the ColumnLayout's preferred size before it is shown.
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
