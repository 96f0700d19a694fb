/*
 * Builds an AWT panel of labelled text fields for four coordinates, a, b, N and H, each shown in
 * cartesian form (x, y) and in polar form (d, an angle in degrees and the same angle in radians).
 * The constructor only stores the owning graph panel, so init must be called afterwards: it runs
 * LayoutWindow to create the component tree and then places it under a heading in a BorderLayout.
 * Every text field is built with that same owner, and keyDown hands keyboard focus back to it on
 * Enter or Escape. main shows the panel by itself in a frame with no owner.
 */
package wannabe.realistic.model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The widgets are public fields, so code holding a Details reads and writes them directly rather
 * than through accessors.
 */
public class Details extends Bag {

	/**
	 * Graph panel that gets keyboard focus back on Enter or Escape and that every text field is
	 * constructed with; it is null when run from main, so each use must check it.
	 */
	private PanelGraph owner = null;

	// paneles para agrupar objetos

	private Panel pnl_root;
	/**
	 * Holds every coordinate row; it is the only child added to pnl_root, and its GridBagLayout
	 * positions all labels and text fields.
	 */
	private Panel pnl_coordinates;

	public Panel pnl_selec;

	// label's de las coordenadas

	public LabelFixed lbl_a, lbl_a_x, lbl_a_y, lbl_a_r, lbl_a_ang;
	public LabelFixed lbl_b, lbl_b_x, lbl_b_y, lbl_b_r, lbl_b_ang;
	public LabelFixed lbl_c, lbl_c_x, lbl_c_y, lbl_c_r, lbl_c_ang;
	public LabelFixed lbl_d, lbl_d_x, lbl_d_y, lbl_d_r, lbl_d_ang;
	public LabelFixed lbl_n, lbl_n_x, lbl_n_y, lbl_n_r, lbl_n_ang;
	public LabelFixed lbl_r, lbl_r_x, lbl_r_y, lbl_r_r, lbl_r_ang;
	public LabelFixed lbl_h, lbl_h_x, lbl_h_y, lbl_h_r, lbl_h_ang, lbl_h_def, lbl_h_expr;
	public LabelFixed lbl_k, lbl_k_x, lbl_k_y, lbl_k_def, lbl_k_expr;
	public LabelFixed lbl_m, lbl_m_x, lbl_m_y, lbl_m_def, lbl_m_expr;
	public LabelFixed lbl_t_min, lbl_t_max, lbl_t_rep;
	public LabelFixed lbl_error_message;

	// cajas de texto de las coordenadas

	public TextFieldFixed txt_a_x, txt_a_y, txt_a_r, txt_a_deg, txt_a_ang;
	public TextFieldFixed txt_b_x, txt_b_y, txt_b_r, txt_b_deg, txt_b_ang;
	public TextFieldFixed txt_c_x, txt_c_y, txt_c_r, txt_c_deg, txt_c_ang;
	public TextFieldFixed txt_d_x, txt_d_y, txt_d_r, txt_d_deg, txt_d_ang;
	public TextFieldFixed txt_n_x, txt_n_y, txt_n_r, txt_n_deg, txt_n_ang;
	public TextFieldFixed txt_r_x, txt_r_y, txt_r_r, txt_r_deg, txt_r_ang;				
	public TextFieldFixed txt_h_x, txt_h_y, txt_h_r, txt_h_deg, txt_h_ang;
	public TextFieldFixed txt_k_x, txt_k_y;
	public TextFieldFixed txt_m_x, txt_m_y;
	public TextFieldFixed txt_h_expr, txt_k_expr, txt_m_expr, txt_n_expr;
	public TextFieldFixed txt_t_min, txt_t_max, txt_t_rep;


	/**
	 * Only stores the owner; no components exist until init runs, so the widget fields read as
	 * null before then.
	 */
	public Details(PanelGraph own) {
		owner = own;
	}

	/**
	 *	Definici&oacute;n del esqueleto para la ventana que
	 *  contiene los valores de las coordenadas.
	 */
	private void LayoutWindow() {
		// pnl_top is only a scratch reference for the spacer panels added before each row; none of
		// them is kept.
		Panel pnl_top;

		// pnl_root is created first because init adds it to this container; the casts below assume
		// StdPanel returns a panel whose layout is a GridBagLayout, and otherwise they throw
		// ClassCastException.
		pnl_top = pnl_root = StdPanel();

		// pnl_coordinates es común a todas las coordenadas

		pnl_root.add(pnl_coordinates = StdPanel());
		((GridBagLayout) pnl_root.getLayout()).setConstraints(pnl_coordinates,
			StdConstraintsNewLine(new Insets(5, 5, 5, 5)));

		// Coordenada A {x,y}

		pnl_coordinates.add(pnl_top = StdPanel());
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(pnl_top, StdConstraintsNewLine());

		pnl_coordinates.add(pnl_top = StdPanel());
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(pnl_top, StdConstraintsNewLine());

		// Only the row-name labels get explicit StdConstraints; the x, y, d and angle labels and
		// fields that follow are added without setConstraints, so GridBagLayout places them with
		// its default constraints.
		pnl_coordinates.add(lbl_a = new LabelFixed("a", new Dimension(20,-1)));
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(lbl_a, StdConstraints());

		pnl_coordinates.add(lbl_a_x = new LabelFixed(" x= ", new Dimension(11,-1)));
		// Each field is sized by component_number_text_size and tied to owner, which is null when
		// run from main.
		pnl_coordinates.add(txt_a_x = new TextFieldFixed(owner, component_number_text_size));
		
		pnl_coordinates.add(lbl_a_y = new LabelFixed(" y= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_a_y = new TextFieldFixed(owner, component_number_text_size));
		
		pnl_coordinates.add(lbl_a_r = new LabelFixed(" d"+"= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_a_r = new TextFieldFixed(owner, component_number_text_size));
		
		// The degree label feeds txt_a_deg, and the " r= " label below feeds txt_a_ang, the angle
		// in radians; rows b, N and H follow the same order.
		pnl_coordinates.add(lbl_a_ang = new LabelFixed(" \u00ba= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_a_deg = new TextFieldFixed(owner, component_number_text_size));

		// This reassigns lbl_a_ang, so the field ends up referring to the " r= " label rather than
		// the degree label added just above; both labels stay in the panel.
		pnl_coordinates.add(lbl_a_ang = new LabelFixed(" r= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_a_ang = new TextFieldFixed(owner, component_number_text_size));

		// fila 2

		pnl_coordinates.add(pnl_top = StdPanel());
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(pnl_top, StdConstraintsNewLine());

		pnl_coordinates.add(lbl_b = new LabelFixed("b", new Dimension(20,-1)));
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(lbl_b, StdConstraints());

		pnl_coordinates.add(lbl_b_x = new LabelFixed(" x= ", new Dimension(11,-1)));
		pnl_coordinates.add(txt_b_x = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_b_y = new LabelFixed(" y= ", new Dimension(11,-1)));
		pnl_coordinates.add(txt_b_y = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_b_r = new LabelFixed(" d"+"= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_b_r = new TextFieldFixed(owner, component_number_text_size));
		
		pnl_coordinates.add(lbl_b_ang = new LabelFixed(" \u00ba= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_b_deg = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_b_ang = new LabelFixed(" r= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_b_ang = new TextFieldFixed(owner, component_number_text_size));

		// fila 3

		pnl_coordinates.add(pnl_top = StdPanel());
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(pnl_top, StdConstraintsNewLine());

		// The N and H name labels are narrower, width 10 against 20 for a and b.
		pnl_coordinates.add(lbl_n = new LabelFixed("N", new Dimension(10,-1)));
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(lbl_n, StdConstraints());

		pnl_coordinates.add(lbl_n_x = new LabelFixed(" x= ", new Dimension(11,-1)));
		pnl_coordinates.add(txt_n_x = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_n_y = new LabelFixed(" y= ", new Dimension(11,-1)));
		pnl_coordinates.add(txt_n_y = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_n_r = new LabelFixed(" d"+"= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_n_r = new TextFieldFixed(owner, component_number_text_size));
		
		// Unlike the other rows, the degree label here reads "deg= " instead of the degree sign.
		pnl_coordinates.add(lbl_n_ang = new LabelFixed("deg= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_n_deg = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_n_ang = new LabelFixed(" r= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_n_ang = new TextFieldFixed(owner, component_number_text_size));

		// fila 4

		pnl_coordinates.add(pnl_top = StdPanel());
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(pnl_top, StdConstraintsNewLine());

		pnl_coordinates.add(lbl_h = new LabelFixed("H", new Dimension(10,-1)));
		((GridBagLayout) pnl_coordinates.getLayout()).setConstraints(lbl_h, StdConstraints());

		pnl_coordinates.add(lbl_h_x = new LabelFixed(" x= ", new Dimension(11,-1)));
		pnl_coordinates.add(txt_h_x = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_h_y = new LabelFixed(" y= ", new Dimension(11,-1)));
		pnl_coordinates.add(txt_h_y = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_h_r = new LabelFixed(" d"+"= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_h_r = new TextFieldFixed(owner, component_number_text_size));
		
		pnl_coordinates.add(lbl_h_ang = new LabelFixed(" \u00ba= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_h_deg = new TextFieldFixed(owner, component_number_text_size));

		pnl_coordinates.add(lbl_h_ang = new LabelFixed(" r= ", new Dimension(11,-1)));
        pnl_coordinates.add(txt_h_ang = new TextFieldFixed(owner, component_number_text_size));
	}

	/**
	 * Must run before this panel is shown. LayoutWindow has to come first, because pnl_root is
	 * null until then and adding a null component to an AWT container throws NullPointerException.
	 */
	public void init() {
	// layout de los componentes
		LayoutWindow();

		// Replaces any layout the superclass set, so the heading sits in North and the whole
		// coordinate grid fills Center.
		setLayout(new BorderLayout());
		add("North", new Label("Coordenadas Cartesianas y Polares (grados/radianes) "));
		add("Center", pnl_root);
	}

	/**
	 * Uses the AWT 1.0 event model, where returning true marks the key as handled. Enter and
	 * Escape leave the fields by moving focus to the owner graph, and are consumed even when there
	 * is no owner. Any other key goes to the superclass keyDown, and its result is passed back
	 * unchanged.
	 */
	@Override
	public boolean keyDown(Event evt, int key) {
		boolean result = false;
		switch(key) {
			case Event.ENTER:
			case Event.ESCAPE:
				// With a null owner, as in main, there is no graph to hand focus to.
				if (owner != null) owner.requestFocus();
				result = true;
				break;
			default:
				result = super.keyDown(evt, key);
				break;
		}
		return result;
	}

	/**
	 * Runs the panel alone in a frame with no owner graph, so Enter and Escape just consume the
	 * key.
	 */
	public static void main(String[] args) {
		Frame wb = new Frame();
		// Agrego los listener
		wb.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent winEvent) {
				System.exit(0);
			}
		});
		Details d = new Details(null);
		// init runs before the panel is added and packed, so pack sizes the frame from the
		// preferred sizes of the components already built.
		d.init();
		wb.add(d);
		wb.pack();
		wb.setVisible(true);
	}

}
