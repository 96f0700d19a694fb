/*
 * Builds a Swing frame of parameter rows for one BRDF held by a BrdfFlavour panel. Each row pairs
 * a slider with a text field, and the float it yields goes to brdfpanel.setParameter under a fixed
 * index. A caller picks the rows with one setVariables call, which flags indexes in showParam and
 * runs init. init lays the rows out in a GridBagLayout through the shared constraints object c.
 * Slider moves go through SliderListener and typed values through TextListener, while
 * RadioListener and ComboListener choose the operator and operands of a combined BRDF.
 * updateParams pulls the panel's current values back into the widgets, and the updating flag makes
 * SliderListener ignore slider moves that TextListener or updateParams cause.
 */
package wannabe.realistic.model;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.Combine_BRDF;

/**
 * Implements WinParam, but values reach the BRDF through brdfpanel.setParameter calls made by the
 * listeners, not through this class's own setParameter.
 */
public class TheParams extends JFrame implements WinParam {


	/**
	 * Sliders with integer positions. The listeners map a position p onto a parameter range [min,
	 * max] as min + (max - min) * p / 100. sb_roughX and sb_roughY are the exceptions: they run to
	 * 10000 and divide by 10000. The fields ending in D belong to the rows built by
	 * initSecondLayer.
	 */
	JSlider sb_theta, sb_sigma, sb_tau, sb_lambda, sb_dOmega, sb_dTheta;
	JSlider sb_roughS, sb_roughD, sb_roughX, sb_roughY, sb_nreal, sb_nimag, sb_espec, sb_diff, sb_expon;
	JSlider sb_reflecS, sb_reflecD, sb_dist, sb_altura, sb_brillo, sb_smooth, sb_metal;
	JSlider sb_anisotrS, sb_anisotrD, sb_paramcx, sb_paramcy, sb_paramcz;
	JSlider sb_coslobe, sb_coef;
	JSlider sb_rvol, sb_numu, sb_numv;
	/**
	 * Name labels at the left of each row. initSecondLayer reassigns nl_rough, nl_reflec and
	 * nl_anisotr, so after it runs they refer to its own rows' labels. nl_b1 and nl_b2 head the
	 * operand pickers.
	 */
	JLabel nl_theta, nl_sigma, nl_tau, nl_lambda, nl_dOmega, nl_dTheta;
	JLabel nl_rough, nl_roughX, nl_roughY, nl_nreal, nl_nimag, nl_espec, nl_diff, nl_expon;
	JLabel nl_reflec, nl_dist, nl_altura, nl_brillo, nl_smooth, nl_metal;
	JLabel nl_anisotr, nl_paramcx, nl_paramcy, nl_paramcz;
	JLabel nl_coslobe, nl_coef, nl_b1, nl_b2;
	JLabel nl_rvol, nl_numu, nl_numv;
	/**
	 * Unit labels, each added with gridwidth REMAINDER so that it closes its row. initSecondLayer
	 * reassigns ul_rough, ul_reflec and ul_anisotr in the same way as the matching name labels.
	 */
	JLabel ul_theta, ul_sigma, ul_tau, ul_lambda, ul_dOmega, ul_dTheta;
	JLabel ul_rough, ul_roughX, ul_roughY, ul_nreal, ul_nimag, ul_espec, ul_diff, ul_expon;
	JLabel ul_reflec, ul_dist, ul_altura, ul_brillo, ul_smooth, ul_metal;
	JLabel ul_anisotr, ul_paramcx, ul_paramcy, ul_paramcz;
	JLabel ul_coslobe, ul_coef;
	JLabel ul_rvol, ul_numu, ul_numv;
	/**
	 * Text fields showing each parameter's float. Pressing Enter in one fires TextListener.
	 * setText from code fires no action event, so the listeners can rewrite the fields without
	 * feeding back into TextListener.
	 */
	JTextField tf_theta, tf_sigma, tf_tau, tf_lambda, tf_dOmega, tf_dTheta;
	JTextField tf_roughS, tf_roughD, tf_roughX, tf_roughY,  tf_nreal, tf_nimag;
	JTextField tf_espec, tf_diff, tf_expon;
	JTextField tf_reflecS, tf_reflecD, tf_dist, tf_altura, tf_brillo, tf_smooth, tf_metal;
	JTextField tf_anisotrS, tf_anisotrD, tf_paramcx, tf_paramcy, tf_paramcz;
	JTextField tf_coslobe, tf_coef;
	JTextField tf_rvol, tf_numu, tf_numv;
	/**
	 * Toggles the second surface layer. Its change listener enables the D rows and sends parameter
	 * 21 as 1 or -1.
	 */
	JCheckBox cb_layer;
	/**
	 * Holds the three operator buttons so at most one is selected at a time.
	 */
	ButtonGroup buttongroup = new ButtonGroup();
	/**
	 * Operator choices for the combined BRDF; the array index of the clicked button is the value
	 * sent as parameter 30.
	 */
	JRadioButton rb_operator[];
	/**
	 * Operand pickers for the combined BRDF, filled from brdfpanel.frName with items of the form
	 * id, colon, space, long name.
	 */
	JComboBox cb_ins1, cb_ins2;
	JButton btn_reset;
	/**
	 * Panel that receives every value through setParameter and supplies current values through
	 * getParameter. Its pwinisopen flag is cleared when this frame is closed.
	 */
	BrdfFlavour brdfpanel;

	/**
	 * Size reported by both getMinimumSize and getPreferredSize; it stays null until init sets it
	 * to 400 by 250.
	 */
	Dimension minsize;
	/**
	 * One flag per parameter index, 0 to 34, set by setVariables and read by init and
	 * updateParams. Flag 21 builds three rows that send indexes 22 to 24 plus the checkbox that
	 * sends 21. Flag 25 builds rows that send 25, 26 and 27.
	 */
	boolean[] showParam = new boolean[35];

	/**
	 * One listener of each kind serves every widget of that kind and tells them apart by comparing
	 * the event source with each field.
	 */
	SliderListener masterSlideListener;
	/** Set while a typed value or updateParams moves a slider, so SliderListener leaves it alone. */
	boolean updating = false;
	TextListener masterTextListener;
	RadioListener masterRadioListener;
	ComboListener masterComboListener;

	/**
	 * Shared constraints that each init method changes between adds. GridBagLayout.setConstraints
	 * stores its own copy, so later changes to c do not move components already placed.
	 */
	GridBagConstraints c = new GridBagConstraints();
	/**
	 * Content pane that receives every row; its layout is gridbag, set in the constructor.
	 */
	Container pane;
	GridBagLayout gridbag = new GridBagLayout(); 

	/**
	 * Only sets up the frame and its listeners; no row exists until a setVariables call runs init.
	 */
	public TheParams(BrdfFlavour abrdfpanel, String name) {
		super();
		setTitle("BRDF - " + name);
		brdfpanel = abrdfpanel;
		pane = getContentPane();
		pane.setLayout(gridbag);
		// Closing hides the frame rather than disposing of it, so the widgets keep their values,
		// and it tells the panel the window is no longer open.
		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent e) {
				setVisible(false);
				brdfpanel.pwinisopen = false;
			}
		});

		// The listeners are created before any init method runs, because each init method attaches
		// these same instances to the widgets it builds.
		masterSlideListener = new SliderListener();
		masterTextListener = new TextListener();
		masterRadioListener = new RadioListener();
		masterComboListener = new ComboListener();


		// Every cell fills its grid cell horizontally. No init method resets fill, so this holds
		// for all rows.
		c.fill = GridBagConstraints.HORIZONTAL;
		for (int i=0; i<showParam.length; i++)
			showParam[i] = false;
	}

	/**
	 * The overloads take one to five indexes, or seven. Each marks its indexes in showParam and
	 * then builds the frame. An index outside 0 to 34 throws ArrayIndexOutOfBoundsException before
	 * any row is built.
	 */
	public void setVariables(int uno) {
		showParam[uno] = true;
		// init creates and adds a fresh set of rows every time it runs, on top of any rows already
		// in the pane.
		init();
	}

	public void setVariables(int uno, int dos) {
		showParam[uno] = true;
		showParam[dos] = true;
		init();
	}

	public void setVariables(int uno, int dos, int tres) {
		showParam[uno] = true;
		showParam[dos] = true;
		showParam[tres] = true;
		init();
	}

	public void setVariables(int uno, int dos, int tres, int cuatro) {
		showParam[uno] = true;
		showParam[dos] = true;
		showParam[tres] = true;
		showParam[cuatro] = true;
		init();
	}

	public void setVariables(int uno, int dos, int tres, int cuatro, int cinco) {
		showParam[uno] = true;
		showParam[dos] = true;
		showParam[tres] = true;
		showParam[cuatro] = true;
		showParam[cinco] = true;
		init();
	}

	/**
	 * Passing the same index twice just sets its flag again; init still builds that row once.
	 */
	public void setVariables(int uno, int dos, int tres,
			int cuatro, int cinco, int seis, int siete) {
		showParam[uno] = true;
		showParam[dos] = true;
		showParam[tres] = true;
		showParam[cuatro] = true;
		showParam[cinco] = true;
		showParam[seis] = true;
		showParam[siete] = true;
		init();
	}


	/**
	 * Rows appear in the fixed order of these checks, not in the order the indexes were passed to
	 * setVariables.
	 */
	public void init() {

		// The theta row is built whatever showParam[0] holds, and it comes first.
		initTheta();
		// Indexes 22 to 24 come with index 21, and 26 and 27 come with index 25; indexes 5 and 34
		// build nothing here.
		if (showParam[1]) initSigma();
		if (showParam[2]) initTau();
		if (showParam[3]) initLambda();
		if (showParam[4]) initOmega();
		if (showParam[6]) initRough();
		if (showParam[7]) initRoughX();
		if (showParam[8]) initRoughY();
		if (showParam[9]) initReal();
		if (showParam[10]) initImag();
		if (showParam[11]) initEspecular();
		if (showParam[12]) initDifusa();
		if (showParam[13]) initExponente();
		if (showParam[14]) initReflectividad();
		if (showParam[15]) initDistancia();
		if (showParam[16]) initAltura();
		if (showParam[17]) initBrillo();
		if (showParam[18]) initSmooth();
		if (showParam[19]) initMetal();
		if (showParam[20]) initAnisotropia();
		// Builds three disabled rows plus the checkbox that enables them.
		if (showParam[21]) initSecondLayer();
		if (showParam[25]) initCosineParams();
		if (showParam[28]) initCosineLobe();
		if (showParam[29]) initCoeficientCosineLobe();
		if (showParam[30]) initAritmetica();
		if (showParam[31]) initVolumetrica();
		if (showParam[32]) initAshikhminNU();
		if (showParam[33]) initAshikhminNV();
		// minsize must be set before pack, because pack sizes the frame from getPreferredSize,
		// which returns minsize. The frame therefore opens at 400 by 250 whatever the rows would
		// ask for.
		minsize = new Dimension(400,250);
		pack();
	}


	/**
	 * Theta row: the slider runs 0 to 100 and starts at 50, and the field starts at 45. The name
	 * label, slider and field go in at gridwidth 1, and the unit label at REMAINDER; the other row
	 * methods follow the same pattern.
	 */
	public void initTheta() {
		sb_theta = new JSlider(JSlider.HORIZONTAL, 0, 100, 50);
		sb_theta.addChangeListener(masterSlideListener);
		nl_theta = new JLabel("Theta:", JLabel.LEFT);
		tf_theta = new JTextField(Float.toString(45f), 8);
		tf_theta.addActionListener(masterTextListener);
		ul_theta = new JLabel("deg", JLabel.CENTER);	
		// Since this row is always built first, these resets give later rows their starting
		// gridheight of 1; no later row sets it to anything else.
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		gridbag.setConstraints(nl_theta,c);
		pane.add(nl_theta);
		// Only the slider gets weight 1.0. GridBagLayout gives a column the largest weightx among
		// its cells, so this row lets the slider column take the spare width for all rows,
		// including rows that leave weightx at 0.
		c.weightx = 1.0;
		gridbag.setConstraints(sb_theta,c);
		pane.add(sb_theta);
		c.weightx = 0.0;
		gridbag.setConstraints(tf_theta,c);
		pane.add(tf_theta);
		// REMAINDER makes the unit label the last cell of the row, so the next add starts a new
		// row. For that reason each row method sets gridwidth back to 1 first.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_theta,c);
		pane.add(ul_theta);
	}


	/**
	 * Sigma row, sent as parameter 1 over 0 to 10. It keeps the weightx and gridheight the
	 * previous row left, which every row method shown here leaves at 0 and 1.
	 */
	public void initSigma() {
		sb_sigma = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_sigma.addChangeListener(masterSlideListener);
		nl_sigma = new JLabel("Sigma:", JLabel.LEFT);
		tf_sigma = new JTextField(Float.toString(0.4f), 8);
		tf_sigma.addActionListener(masterTextListener);
		ul_sigma = new JLabel("um", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_sigma,c);
		pane.add(nl_sigma);
		gridbag.setConstraints(sb_sigma,c);
		pane.add(sb_sigma);
		gridbag.setConstraints(tf_sigma,c);
		pane.add(tf_sigma);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_sigma,c);
		pane.add(ul_sigma);
	}


	/**
	 * Tau row, built like the sigma row and sent as parameter 2 over 0 to 10.
	 */
	public void initTau() {
		sb_tau = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_tau.addChangeListener(masterSlideListener);
		nl_tau = new JLabel("Tau:", JLabel.LEFT);
		tf_tau = new JTextField(Float.toString(1.77f), 8);
		tf_tau.addActionListener(masterTextListener);
		ul_tau = new JLabel("um", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_tau,c);
		pane.add(nl_tau);
		gridbag.setConstraints(sb_tau,c);
		pane.add(sb_tau);
		gridbag.setConstraints(tf_tau,c);
		pane.add(tf_tau);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_tau,c);
		pane.add(ul_tau);
	}


	/**
	 * Lambda row, sent as parameter 3. Its range is 380 to 800, so slider position 0 already means
	 * 380 rather than 0.
	 */
	public void initLambda() {
		sb_lambda = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_lambda.addChangeListener(masterSlideListener);
		nl_lambda = new JLabel("Lambda:", JLabel.LEFT);
		tf_lambda = new JTextField(Float.toString(550f), 8);
		tf_lambda.addActionListener(masterTextListener);
		ul_lambda = new JLabel("nm", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_lambda,c);
		pane.add(nl_lambda);
		gridbag.setConstraints(sb_lambda,c);
		pane.add(sb_lambda);
		gridbag.setConstraints(tf_lambda,c);
		pane.add(tf_lambda);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_lambda,c);
		pane.add(ul_lambda);
	}


	/**
	 * dOmega row, sent as parameter 4. Its range starts at 0.001 rather than 0, so the value never
	 * reaches zero.
	 */
	public void initOmega() {
		sb_dOmega = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_dOmega.addChangeListener(masterSlideListener);
		nl_dOmega = new JLabel("dOmega:", JLabel.LEFT);
		tf_dOmega = new JTextField(Float.toString(0.1f), 8);
		tf_dOmega.addActionListener(masterTextListener);
		ul_dOmega = new JLabel("ster", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_dOmega,c);
		pane.add(nl_dOmega);
		gridbag.setConstraints(sb_dOmega,c);
		pane.add(sb_dOmega);
		gridbag.setConstraints(tf_dOmega,c);
		pane.add(tf_dOmega);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_dOmega,c);
		pane.add(ul_dOmega);
	}


	/**
	 * dTheta row, sent by both listeners as parameter 5 over 0.1 to 45.
	 */
	public void initDTheta() {
		sb_dTheta = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_dTheta.addChangeListener(masterSlideListener);
		nl_dTheta = new JLabel("dTheta:", JLabel.LEFT);
		tf_dTheta = new JTextField(Float.toString(1f), 8);
		tf_dTheta.addActionListener(masterTextListener);
		ul_dTheta = new JLabel("deg", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_dTheta,c);
		pane.add(nl_dTheta);
		gridbag.setConstraints(sb_dTheta,c);
		pane.add(sb_dTheta);
		gridbag.setConstraints(tf_dTheta,c);
		pane.add(tf_dTheta);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_dTheta,c);
		pane.add(ul_dTheta);
	}


	/**
	 * First-layer reflectivity row, sent as parameter 14. initSecondLayer later points nl_reflec
	 * and ul_reflec at its own row's labels.
	 */
	public void initReflectividad() {
		sb_reflecS = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
		sb_reflecS.addChangeListener(masterSlideListener);
		nl_reflec = new JLabel("Reflectividad:", JLabel.LEFT);
		tf_reflecS = new JTextField(Float.toString(0.4f), 8);
		tf_reflecS.addActionListener(masterTextListener);
		ul_reflec = new JLabel("*", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		gridbag.setConstraints(nl_reflec, c);
		pane.add(nl_reflec);
		gridbag.setConstraints(sb_reflecS,c);
		pane.add(sb_reflecS);
		gridbag.setConstraints(tf_reflecS,c);
		pane.add(tf_reflecS);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_reflec,c);
		pane.add(ul_reflec);
	}


	/**
	 * Exponent row, sent as parameter 13 over 0 to 250. It sets its own weights the same way
	 * initTheta does.
	 */
	public void initExponente() {
		sb_expon = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
		sb_expon.addChangeListener(masterSlideListener);
		nl_expon = new JLabel("Exponente:", JLabel.LEFT);
		tf_expon = new JTextField(Float.toString(50f), 8);
		tf_expon.addActionListener(masterTextListener);
		ul_expon = new JLabel("*", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(nl_expon,c);
		pane.add(nl_expon);
		c.weightx = 1.0;
		gridbag.setConstraints(sb_expon,c);
		pane.add(sb_expon);
		c.weightx = 0.0;
		gridbag.setConstraints(tf_expon,c);
		pane.add(tf_expon);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_expon,c);
		pane.add(ul_expon);
	}


	/**
	 * Specular row, parameter 11 on 0 to 1; starting position 40 maps to 0.4, the field's starting
	 * text.
	 */
	public void initEspecular() {
		sb_espec = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
		sb_espec.addChangeListener(masterSlideListener);
		nl_espec = new JLabel("Especular:", JLabel.LEFT);
		tf_espec = new JTextField(Float.toString(0.4f), 8);
		tf_espec.addActionListener(masterTextListener);
		ul_espec = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_espec,c);
		pane.add(nl_espec);
		gridbag.setConstraints(sb_espec,c);
		pane.add(sb_espec);
		gridbag.setConstraints(tf_espec,c);
		pane.add(tf_espec);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_espec,c);
		pane.add(ul_espec);
	}


	/**
	 * Diffuse row, parameter 12 on 0 to 1; starting position 60 maps to 0.6, matching the field.
	 */
	public void initDifusa() {
		sb_diff = new JSlider(JSlider.HORIZONTAL, 0, 100, 60);
		sb_diff.addChangeListener(masterSlideListener);
		nl_diff = new JLabel("Difuso:", JLabel.LEFT);
		tf_diff = new JTextField(Float.toString(0.6f), 4);
		tf_diff.addActionListener(masterTextListener);
		ul_diff = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_diff,c);
		pane.add(nl_diff);
		gridbag.setConstraints(sb_diff,c);
		pane.add(sb_diff);
		gridbag.setConstraints(tf_diff,c);
		pane.add(tf_diff);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_diff,c);
		pane.add(ul_diff);
	}


	/**
	 * First-layer roughness row, parameter 6. Starting position 100 maps to 1.0, matching the
	 * field.
	 */
	public void initRough() {
		sb_roughS = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		sb_roughS.addChangeListener(masterSlideListener);
		nl_rough = new JLabel("Rugosidad:", JLabel.LEFT);
		tf_roughS = new JTextField(Float.toString(1.0f), 4);
		tf_roughS.addActionListener(masterTextListener);
		ul_rough = new JLabel("*", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(nl_rough,c);
		pane.add(nl_rough);
		c.weightx = 1.0;
		gridbag.setConstraints(sb_roughS,c);
		pane.add(sb_roughS);
		c.weightx = 0.0;
		gridbag.setConstraints(tf_roughS,c);
		pane.add(tf_roughS);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_rough,c);
		pane.add(ul_rough);
	}


	/**
	 * Real part row on -40 to 40, sent as parameter 9. The slider's middle position, 50, maps to
	 * 0.
	 */
	public void initReal() {
		sb_nreal = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_nreal.addChangeListener(masterSlideListener);
		nl_nreal = new JLabel("N (real):", JLabel.LEFT);
		tf_nreal = new JTextField(Float.toString(4f), 4);
		tf_nreal.addActionListener(masterTextListener);
		ul_nreal = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_nreal,c);
		pane.add(nl_nreal);
		gridbag.setConstraints(sb_nreal,c);
		pane.add(sb_nreal);
		gridbag.setConstraints(tf_nreal,c);
		pane.add(tf_nreal);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_nreal,c);
		pane.add(ul_nreal);
	}


	/**
	 * Imaginary part row, sent as parameter 10, on the same -40 to 40 range as initReal.
	 */
	public void initImag()  {
		sb_nimag = new JSlider(JSlider.HORIZONTAL, 0, 100, 2);
		sb_nimag.addChangeListener(masterSlideListener);
		nl_nimag = new JLabel("N (imag):", JLabel.LEFT);
		tf_nimag = new JTextField(Float.toString(4f), 4);
		tf_nimag.addActionListener(masterTextListener);
		ul_nimag = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_nimag,c);
		pane.add(nl_nimag);
		gridbag.setConstraints(sb_nimag,c);
		pane.add(sb_nimag);
		gridbag.setConstraints(tf_nimag,c);
		pane.add(tf_nimag);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_nimag,c);
		pane.add(ul_nimag);
	}


	/**
	 * Roughness X row, sent as parameter 7. With 10000 slider steps each step is 0.0001, and
	 * starting position 500 gives 0.05, matching the field.
	 */
	public void initRoughX() {
		sb_roughX = new JSlider(JSlider.HORIZONTAL, 0, 10000, 500);
		sb_roughX.addChangeListener(masterSlideListener);
		nl_roughX = new JLabel("Rug.X:", JLabel.LEFT);
		tf_roughX = new JTextField(Float.toString(0.05f), 4);
		tf_roughX.addActionListener(masterTextListener);
		ul_roughX = new JLabel("*", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(nl_roughX,c);
		pane.add(nl_roughX);
		c.weightx = 1.0;
		gridbag.setConstraints(sb_roughX,c);
		pane.add(sb_roughX);
		c.weightx = 0.0;
		gridbag.setConstraints(tf_roughX,c);
		pane.add(tf_roughX);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_roughX,c);
		pane.add(ul_roughX);
	}


	/**
	 * Roughness Y row, parameter 8; position 3000 of 10000 gives 0.3, matching the field.
	 */
	public void initRoughY() {
		sb_roughY = new JSlider(JSlider.HORIZONTAL, 0, 10000, 3000);
		sb_roughY.addChangeListener(masterSlideListener);
		nl_roughY = new JLabel("Rug.Y:", JLabel.LEFT);
		tf_roughY = new JTextField(Float.toString(0.3f), 4);
		tf_roughY.addActionListener(masterTextListener);
		ul_roughY = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_roughY,c);
		pane.add(nl_roughY);
		gridbag.setConstraints(sb_roughY,c);
		pane.add(sb_roughY);
		gridbag.setConstraints(tf_roughY,c);
		pane.add(tf_roughY);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_roughY,c);
		pane.add(ul_roughY);
	}


	/**
	 * Distance row, parameter 15 on 0 to 10; starting position 20 maps to 2.0, matching the field.
	 */
	public void initDistancia() {
		sb_dist = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
		sb_dist.addChangeListener(masterSlideListener);
		nl_dist = new JLabel("Distancia:", JLabel.LEFT);
		tf_dist = new JTextField(Float.toString(2f), 4);
		tf_dist.addActionListener(masterTextListener);
		ul_dist = new JLabel("*", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(nl_dist,c);
		pane.add(nl_dist);
		c.weightx = 1.0;
		gridbag.setConstraints(sb_dist,c);
		pane.add(sb_dist);
		c.weightx = 0.0;
		gridbag.setConstraints(tf_dist,c);
		pane.add(tf_dist);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_dist,c);
		pane.add(ul_dist);
	}


	/**
	 * Height row, parameter 16 on 0 to 1, one hundredth per slider step.
	 */
	public void initAltura() {
		sb_altura = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
		sb_altura.addChangeListener(masterSlideListener);
		nl_altura = new JLabel("Altura:", JLabel.LEFT);
		tf_altura = new JTextField(Float.toString(0.01f), 4);
		tf_altura.addActionListener(masterTextListener);
		ul_altura = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_altura,c);
		pane.add(nl_altura);
		gridbag.setConstraints(sb_altura,c);
		pane.add(sb_altura);
		gridbag.setConstraints(tf_altura,c);
		pane.add(tf_altura);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_altura,c);
		pane.add(ul_altura);
	}


	/**
	 * Brightness row, parameter 17 on 0 to 250; starting position 4 maps to 250 * 0.04 = 10.0,
	 * matching the field.
	 */
	public void initBrillo() {
		sb_brillo = new JSlider(JSlider.HORIZONTAL, 0, 100, 4);
		sb_brillo.addChangeListener(masterSlideListener);
		nl_brillo = new JLabel("Brillo:", JLabel.LEFT);
		tf_brillo = new JTextField(Float.toString(10f), 4);
		tf_brillo.addActionListener(masterTextListener);
		ul_brillo = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_brillo,c);
		pane.add(nl_brillo);
		gridbag.setConstraints(sb_brillo,c);
		pane.add(sb_brillo);
		gridbag.setConstraints(tf_brillo,c);
		pane.add(tf_brillo);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_brillo,c);
		pane.add(ul_brillo);
	}


	/**
	 * Smoothness row, parameter 18 on 0 to 1; position 75 maps to 0.75.
	 */
	public void initSmooth() {
		sb_smooth = new JSlider(JSlider.HORIZONTAL, 0, 100, 75);
		sb_smooth.addChangeListener(masterSlideListener);
		nl_smooth = new JLabel("Smoothness:", JLabel.LEFT);
		tf_smooth = new JTextField(Float.toString(0.75f), 4);
		tf_smooth.addActionListener(masterTextListener);
		ul_smooth = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_smooth,c);
		pane.add(nl_smooth);
		gridbag.setConstraints(sb_smooth,c);
		pane.add(sb_smooth);
		gridbag.setConstraints(tf_smooth,c);
		pane.add(tf_smooth);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_smooth,c);
		pane.add(ul_smooth);
	}


	/**
	 * Metalness row, parameter 19 on 0 to 1; position 50 maps to 0.5.
	 */
	public void initMetal() {
		sb_metal = new JSlider(JSlider.HORIZONTAL, 0, 100, 50);
		sb_metal.addChangeListener(masterSlideListener);
		nl_metal = new JLabel("Metalness:", JLabel.LEFT);
		tf_metal = new JTextField(Float.toString(0.5f), 4);
		tf_metal.addActionListener(masterTextListener);
		ul_metal = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_metal,c);
		pane.add(nl_metal);
		gridbag.setConstraints(sb_metal,c);
		pane.add(sb_metal);
		gridbag.setConstraints(tf_metal,c);
		pane.add(tf_metal);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_metal,c);
		pane.add(ul_metal);
	}


	/**
	 * First-layer anisotropy row, parameter 20 on 0 to 1; position 20 maps to 0.2.
	 */
	public void initAnisotropia()  {
		sb_anisotrS = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
		sb_anisotrS.addChangeListener(masterSlideListener);
		nl_anisotr = new JLabel("Anisotropia:", JLabel.LEFT);
		tf_anisotrS = new JTextField(Float.toString(0.2f), 4);
		tf_anisotrS.addActionListener(masterTextListener);
		ul_anisotr = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_anisotr,c);
		pane.add(nl_anisotr);
		gridbag.setConstraints(sb_anisotrS,c);
		pane.add(sb_anisotrS);
		gridbag.setConstraints(tf_anisotrS,c);
		pane.add(tf_anisotrS);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_anisotr,c);
		pane.add(ul_anisotr);
	}


	/**
	 * Adds three rows for the second layer: roughness sent as 23, reflectivity as 22 and
	 * anisotropy as 24. All three stay disabled until cb_layer is selected, and a checkbox row
	 * follows them.
	 */
	public void initSecondLayer() {
		sb_roughD = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		sb_roughD.addChangeListener(masterSlideListener);
		sb_roughD.setEnabled(false);
		// Reassigns the label fields that initRough filled. The first-layer label stays in the
		// pane, but nl_rough no longer reaches it.
		nl_rough = new JLabel("Rugosidad:", JLabel.LEFT);
		tf_roughD = new JTextField(Float.toString(1.0f), 4);
		tf_roughD.addActionListener(masterTextListener);
		tf_roughD.setEnabled(false);
		ul_rough = new JLabel("D", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(nl_rough,c);
		pane.add(nl_rough);
		c.weightx = 1.0;
		gridbag.setConstraints(sb_roughD,c);
		pane.add(sb_roughD);
		c.weightx = 0;
		gridbag.setConstraints(tf_roughD,c);
		pane.add(tf_roughD);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_rough,c);
		pane.add(ul_rough);

		sb_reflecD = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
		sb_reflecD.addChangeListener(masterSlideListener);
		sb_reflecD.setEnabled(false);
		nl_reflec = new JLabel("Reflectividad:", JLabel.LEFT);
		tf_reflecD = new JTextField(Float.toString(0.4f), 4);
		tf_reflecD.addActionListener(masterTextListener);
		tf_reflecD.setEnabled(false);
		ul_reflec = new JLabel("D", JLabel.CENTER);
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		gridbag.setConstraints(nl_reflec, c);
		pane.add(nl_reflec);
		gridbag.setConstraints(sb_reflecD,c);
		pane.add(sb_reflecD);
		gridbag.setConstraints(tf_reflecD,c);
		pane.add(tf_reflecD);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_reflec,c);
		pane.add(ul_reflec);

		sb_anisotrD = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
		sb_anisotrD.addChangeListener(masterSlideListener);
		sb_anisotrD.setEnabled(false);
		nl_anisotr = new JLabel("Anisotropia:", JLabel.LEFT);
		tf_anisotrD = new JTextField(Float.toString(0.2f), 4);
		tf_anisotrD.addActionListener(masterTextListener);
		tf_anisotrD.setEnabled(false);
		ul_anisotr = new JLabel("D", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_anisotr,c);
		pane.add(nl_anisotr);
		gridbag.setConstraints(sb_anisotrD,c);
		pane.add(sb_anisotrD);
		gridbag.setConstraints(tf_anisotrD,c);
		pane.add(tf_anisotrD);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_anisotr,c);
		pane.add(ul_anisotr);

		// The checkbox row never gets a REMAINDER cell, so the next row added starts beside the
		// checkbox rather than on a new line.
		JLabel type = new JLabel("Superficie:  ", JLabel.LEFT);
		cb_layer = new JCheckBox("Doble", false);
		// The second-layer controls are only editable while the double surface is selected
		cb_layer.addChangeListener(new ChangeListener() {
			// A ChangeListener on a button runs on every change of the button model, such as
			// rollover or press, not only on selection. Parameter 21 can therefore be sent again
			// with an unchanged state.
			public void stateChanged(ChangeEvent ev) {
				boolean status = cb_layer.isSelected();
				sb_roughD.setEnabled(status);
				tf_roughD.setEnabled(status);
				sb_reflecD.setEnabled(status);
				tf_reflecD.setEnabled(status);
				sb_anisotrD.setEnabled(status);
				tf_anisotrD.setEnabled(status);
				// 1 and -1 encode on and off; update turns any value above 0 back into a selected
				// box.
				if (status)
					brdfpanel.setParameter(21, 1);
				else
					brdfpanel.setParameter(21, -1);
			}
		});
		c.gridwidth = 1;
		gridbag.setConstraints(type,c);
		pane.add(type);
		gridbag.setConstraints(cb_layer,c);
		pane.add(cb_layer);
	}

	/**
	 * Builds the Cx, Cy and Cz rows on -1 to 1, sent as parameters 25, 26 and 27. The single flag
	 * showParam[25] builds all three.
	 */
	public void initCosineParams() {
		sb_paramcx = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
		sb_paramcx.addChangeListener(masterSlideListener);
		nl_paramcx = new JLabel("Cx:", JLabel.LEFT);
		tf_paramcx = new JTextField(Float.toString(-1.0f), 4);
		tf_paramcx.addActionListener(masterTextListener);
		ul_paramcx = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_paramcx,c);
		pane.add(nl_paramcx);
		gridbag.setConstraints(sb_paramcx,c);
		pane.add(sb_paramcx);
		gridbag.setConstraints(tf_paramcx,c);
		pane.add(tf_paramcx);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_paramcx,c);
		pane.add(ul_paramcx);
		// Cy starts at position 0, which maps to -1.0 and matches its field.
		sb_paramcy = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
		sb_paramcy.addChangeListener(masterSlideListener);
		nl_paramcy = new JLabel("Cy:", JLabel.LEFT);
		tf_paramcy = new JTextField(Float.toString(-1.0f), 4);
		tf_paramcy.addActionListener(masterTextListener);
		ul_paramcy = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_paramcy,c);
		pane.add(nl_paramcy);
		gridbag.setConstraints(sb_paramcy,c);
		pane.add(sb_paramcy);
		gridbag.setConstraints(tf_paramcy,c);
		pane.add(tf_paramcy);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_paramcy,c);
		pane.add(ul_paramcy);
		// Cz starts at 100, the top of the range, which maps to 1.0 and matches its field.
		sb_paramcz = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		sb_paramcz.addChangeListener(masterSlideListener);
		nl_paramcz = new JLabel("Cz:", JLabel.LEFT);
		tf_paramcz = new JTextField(Float.toString(1.0f), 8);
		tf_paramcz.addActionListener(masterTextListener);
		ul_paramcz = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_paramcz,c);
		pane.add(nl_paramcz);
		gridbag.setConstraints(sb_paramcz,c);
		pane.add(sb_paramcz);
		gridbag.setConstraints(tf_paramcz,c);
		pane.add(tf_paramcz);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_paramcz,c);
		pane.add(ul_paramcz);
	}


	/**
	 * Cosine lobe exponent row, parameter 28 on 0 to 180, so each slider step is 1.8.
	 */
	public void initCosineLobe() {
		sb_coslobe = new JSlider(JSlider.HORIZONTAL, 0, 100, 11);
		sb_coslobe.addChangeListener(masterSlideListener);
		nl_coslobe = new JLabel("Exponente:", JLabel.LEFT);
		tf_coslobe = new JTextField(Float.toString(20f), 4);
		tf_coslobe.addActionListener(masterTextListener);
		ul_coslobe = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_coslobe,c);
		pane.add(nl_coslobe);
		gridbag.setConstraints(sb_coslobe,c);
		pane.add(sb_coslobe);
		gridbag.setConstraints(tf_coslobe,c);
		pane.add(tf_coslobe);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_coslobe,c);
		pane.add(ul_coslobe);
	}


	/**
	 * Coefficient row, parameter 29 on 0 to 1, so each slider step is 0.01.
	 */
	public void initCoeficientCosineLobe() {
		sb_coef = new JSlider(JSlider.HORIZONTAL, 0, 100, 69);
		sb_coef.addChangeListener(masterSlideListener);
		nl_coef = new JLabel("Coeficiente:", JLabel.LEFT);
		tf_coef = new JTextField(Float.toString(0.7f), 4);
		tf_coef.addActionListener(masterTextListener);
		ul_coef = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_coef,c);
		pane.add(nl_coef);
		gridbag.setConstraints(sb_coef,c);
		pane.add(sb_coef);
		gridbag.setConstraints(tf_coef,c);
		pane.add(tf_coef);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_coef,c);
		pane.add(ul_coef);
	}


	/**
	 * Builds the operand pickers and operator buttons for the combined BRDF. It does not reset
	 * gridwidth first, so after a row that ended with REMAINDER each label and combo here takes a
	 * full row.
	 */
	public void initAritmetica() {
		nl_b1 = new JLabel("BRDF 1: ", JLabel.LEFT);
		nl_b2 = new JLabel("BRDF 2: ", JLabel.LEFT);
		JLabel b3 = new JLabel("Operacion a realizar:", JLabel.LEFT);

		cb_ins1 = new JComboBox();
		// The listener is attached before the items, so the first addItem, which makes its item
		// the selection, already runs ComboListener. The panel's current BRDF must then be a
		// Combine_BRDF.
		cb_ins1.addActionListener(masterComboListener);
		cb_ins2 = new JComboBox();
		cb_ins2.addActionListener(masterComboListener);

		// Adds nMODELS entries from brdfpanel.frName, in the same order in both boxes.
		int tama = BrdfFlavour.nMODELS;
		for (int i=0; i<tama; i++) {
			cb_ins1.addItem(brdfpanel.frName[i]);
			cb_ins2.addItem(brdfpanel.frName[i]);
		}

		gridbag.setConstraints(nl_b1,c);
		pane.add(nl_b1);
		gridbag.setConstraints(cb_ins1,c);
		pane.add(cb_ins1);
		gridbag.setConstraints(nl_b2,c);
		pane.add(nl_b2);
		gridbag.setConstraints(cb_ins2,c);
		pane.add(cb_ins2);
		gridbag.setConstraints(b3,c);
		pane.add(b3);
		// The buttons start unselected, so parameter 30 is sent only after the user clicks one.
		rb_operator = new JRadioButton[3];
		rb_operator[0] = new JRadioButton("Suma");
		rb_operator[1] = new JRadioButton("Diferencia");
		rb_operator[2] = new JRadioButton("Diferencia Absoluta");

		for (int i=0; i<rb_operator.length; i++) {
			// The buttons stay at gridwidth 1 and no REMAINDER follows them, so they share one row
			// that a later row would continue.
			c.gridwidth = 1;
			gridbag.setConstraints(rb_operator[i],c);
			pane.add(rb_operator[i]);
			rb_operator[i].addActionListener(masterRadioListener);
			buttongroup.add(rb_operator[i]);
			rb_operator[i].setSelected(false);
		}
	}


	/**
	 * Volume reflectivity row, parameter 31 on 0 to 1; starting position 40 maps to 0.4.
	 */
	public void initVolumetrica() {
		sb_rvol = new JSlider(JSlider.HORIZONTAL, 0, 100, 40);
		sb_rvol.addChangeListener(masterSlideListener);
		nl_rvol = new JLabel("Refl.Volumetrica:", JLabel.LEFT);
		tf_rvol = new JTextField(Float.toString(0.4f), 4);
		tf_rvol.addActionListener(masterTextListener);
		ul_rvol = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_rvol,c);
		pane.add(nl_rvol);
		gridbag.setConstraints(sb_rvol,c);
		pane.add(sb_rvol);
		gridbag.setConstraints(tf_rvol,c);
		pane.add(tf_rvol);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_rvol,c);
		pane.add(ul_rvol);
	}

	/**
	 * U number row, parameter 32 on 0 to 100, so the slider position and the value are equal.
	 */
	public void initAshikhminNU() {
		sb_numu = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
		sb_numu.addChangeListener(masterSlideListener);
		nl_numu = new JLabel("U Number:", JLabel.LEFT);
		tf_numu = new JTextField(Float.toString(10f), 4);
		tf_numu.addActionListener(masterTextListener);
		ul_numu = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_numu,c);
		pane.add(nl_numu);
		gridbag.setConstraints(sb_numu,c);
		pane.add(sb_numu);
		gridbag.setConstraints(tf_numu,c);
		pane.add(tf_numu);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_numu,c);
		pane.add(ul_numu);
	}

	/**
	 * V number row, parameter 33, with the same 0 to 100 mapping as the U row.
	 */
	public void initAshikhminNV() {
		sb_numv = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
		sb_numv.addChangeListener(masterSlideListener);
		nl_numv = new JLabel("V Number:", JLabel.LEFT);
		tf_numv = new JTextField(Float.toString(10f), 4);
		tf_numv.addActionListener(masterTextListener);
		ul_numv = new JLabel("*", JLabel.CENTER);
		c.gridwidth = 1;
		gridbag.setConstraints(nl_numv,c);
		pane.add(nl_numv);
		gridbag.setConstraints(sb_numv,c);
		pane.add(sb_numv);
		gridbag.setConstraints(tf_numv,c);
		pane.add(tf_numv);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ul_numv,c);
		pane.add(ul_numv);
	}

	/**
	 * Overridden so that pack and layout use minsize instead of the size the rows would ask for.
	 */
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}


	/**
	 * Returns the Dimension object held in minsize, which is null before init.
	 */
	synchronized public Dimension getMinimumSize() {
		return minsize;
	}


	/**
	 * The WinParam entry point here only writes the index and value to standard output; it changes
	 * no widget and does not reach brdfpanel.
	 */
	public void setParameter(int whichParam, float arg) {
		System.out.println("param "+whichParam+" con "+arg);
	}

	// Maps each slider position onto its parameter range and forwards the value
	class SliderListener implements ChangeListener
	{		
		/**
		 * Each branch reads the position, maps it linearly, shows the result in the matching field
		 * and sends it under that parameter's index. A slider not listed here leads to nothing.
		 */
		public void stateChanged(ChangeEvent e)
		{		
			// Returns at once while TextListener or updateParams moves a slider, so their exact
			// value is not replaced by the value of a whole slider position.
			if (updating) return;
			JSlider source = (JSlider)e.getSource();
			float arg; 
			if (source == sb_theta) {
				arg = sb_theta.getValue();
				// Position 100 gives 89.999 rather than 90, and position 50 gives 44.9995.
				arg = (89.999f - 0f)*(arg/100f) + 0f;
				tf_theta.setText(Float.toString(arg));
				brdfpanel.setParameter(0, arg);
			} else if (source == sb_sigma) {
				arg = sb_sigma.getValue();
				arg = (10f - 0f)*(arg/100f) + 0f;
				tf_sigma.setText(Float.toString(arg));
				brdfpanel.setParameter(1, arg);
			} else if (source == sb_tau) {
				arg = sb_tau.getValue();
				arg = (10f - 0f)*(arg/100f) + 0f;
				tf_tau.setText(Float.toString(arg));
				brdfpanel.setParameter(2, arg);
			} else if (source == sb_lambda) {
				arg = sb_lambda.getValue();
				// Position 50 maps to 420 * 0.5 + 380 = 590.
				arg = (800f - 380f)*(arg/100f) + 380f;
				tf_lambda.setText(Float.toString(arg));
				brdfpanel.setParameter(3, arg);
			} else if (source == sb_dOmega) {
				arg = sb_dOmega.getValue();
				// Position 0 maps to 0.001 and position 100 to 1.0.
				arg = (1f - 0.001f)*(arg/100f) + 0.001f;
				tf_dOmega.setText(Float.toString(arg));
				brdfpanel.setParameter(4, arg);
			} else if (source == sb_dTheta) {
				arg = sb_dTheta.getValue();
				arg = (45f - 0.1f)*(arg/100f) + 0.1f;
				tf_dTheta.setText(Float.toString(arg));
				brdfpanel.setParameter(5, arg);
			} else if (source == sb_reflecS) {
				arg = sb_reflecS.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_reflecS.setText(Float.toString(arg));
				brdfpanel.setParameter(14, arg);
			} else if (source == sb_reflecD) {
				arg = sb_reflecD.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_reflecD.setText(Float.toString(arg));
				// The second-layer sliders send 22, 23 and 24, indexes that no showParam flag
				// builds directly.
				brdfpanel.setParameter(22, arg);
			} else if (source == sb_expon) {
				arg = sb_expon.getValue();
				arg = (250f - 0f)*(arg/100f) + 0f;
				tf_expon.setText(Float.toString(arg));
				brdfpanel.setParameter(13, arg);
			} else if (source == sb_espec) {
				arg = sb_espec.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_espec.setText(Float.toString(arg));
				brdfpanel.setParameter(11, arg);
			} else if (source == sb_diff) {
				arg = sb_diff.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_diff.setText(Float.toString(arg));
				brdfpanel.setParameter(12, arg);
			} else if (source == sb_roughS) {
				arg = sb_roughS.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_roughS.setText(Float.toString(arg));
				brdfpanel.setParameter(6, arg);
			} else if (source == sb_roughD) {
				arg = sb_roughD.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_roughD.setText(Float.toString(arg));
				brdfpanel.setParameter(23, arg);
			} else if (source == sb_nreal) {
				arg = sb_nreal.getValue();
				// The offset is -40, so position 0 gives -40, 50 gives 0 and 100 gives 40.
				arg = (40f - -40f)*(arg/100f) + -40f;
				tf_nreal.setText(Float.toString(arg));
				brdfpanel.setParameter(9, arg);
			} else if (source == sb_nimag) {
				arg = sb_nimag.getValue();
				arg = (40f - -40f)*(arg/100f) + -40f;
				tf_nimag.setText(Float.toString(arg));
				brdfpanel.setParameter(10, arg);
			} else if (source == sb_roughX) {
				arg = sb_roughX.getValue();
				// Divides by 10000 to match the slider range; position 1234 gives 0.1234.
				arg = (1f - 0f)*(arg/10000f) + 0f;
				tf_roughX.setText(Float.toString(arg));
				brdfpanel.setParameter(7, arg);
			} else if (source == sb_roughY) {
				arg = sb_roughY.getValue();
				arg = (1f - 0f)*(arg/10000f) + 0f;
				tf_roughY.setText(Float.toString(arg));
				brdfpanel.setParameter(8, arg);
			} else if (source == sb_dist) {
				arg = sb_dist.getValue();
				arg = (10f - 0f)*(arg/100f) + 0f;
				tf_dist.setText(Float.toString(arg));
				brdfpanel.setParameter(15, arg);
			} else if (source == sb_altura) {
				arg = sb_altura.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_altura.setText(Float.toString(arg));
				brdfpanel.setParameter(16, arg);
			} else if (source == sb_brillo) {
				arg = sb_brillo.getValue();
				arg = (250f - 0f)*(arg/100f) + 0f;
				tf_brillo.setText(Float.toString(arg));
				brdfpanel.setParameter(17, arg);
			} else if (source == sb_smooth) {
				arg = sb_smooth.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_smooth.setText(Float.toString(arg));
				brdfpanel.setParameter(18, arg);
			} else if (source == sb_metal) {
				arg = sb_metal.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_metal.setText(Float.toString(arg));
				brdfpanel.setParameter(19, arg);
			} else if (source == sb_anisotrS) {
				arg = sb_anisotrS.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_anisotrS.setText(Float.toString(arg));
				brdfpanel.setParameter(20, arg);
			} else if (source == sb_anisotrD) {
				arg = sb_anisotrD.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_anisotrD.setText(Float.toString(arg));
				brdfpanel.setParameter(24, arg);
			} else if (source == sb_paramcx) {
				arg = sb_paramcx.getValue();
				// Covers -1 to 1 in steps of 0.02; position 75 gives 2 * 0.75 - 1 = 0.5.
				arg = (1f - -1f)*(arg/100f) + -1f;
				tf_paramcx.setText(Float.toString(arg));
				brdfpanel.setParameter(25, arg);
			} else if (source == sb_paramcy) {
				arg = sb_paramcy.getValue();
				arg = (1f - -1f)*(arg/100f) + -1f;
				tf_paramcy.setText(Float.toString(arg));
				brdfpanel.setParameter(26, arg);
			} else if (source == sb_paramcz) {
				arg = sb_paramcz.getValue();
				arg = (1f - -1f)*(arg/100f) + -1f;
				tf_paramcz.setText(Float.toString(arg));
				brdfpanel.setParameter(27, arg);
			} else if (source == sb_coslobe) {
				arg = sb_coslobe.getValue();
				// Each step is 1.8, so position 11 gives about 19.8.
				arg = (180f - 0f)*(arg/100f) + 0f;
				tf_coslobe.setText(Float.toString(arg));
				brdfpanel.setParameter(28, arg);
			} else if (source == sb_coef) {
				arg = sb_coef.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_coef.setText(Float.toString(arg));
				brdfpanel.setParameter(29, arg);
			} else if (source == sb_rvol) {
				arg = sb_rvol.getValue();
				arg = (1f - 0f)*(arg/100f) + 0f;
				tf_rvol.setText(Float.toString(arg));
				brdfpanel.setParameter(31, arg);
			} else if (source == sb_numu) {
				arg = sb_numu.getValue();
				// The range and the position count are both 100, so the value is the position as a
				// float.
				arg = (100f - 0f)*(arg/100f) + 0f;
				tf_numu.setText(Float.toString(arg));
				brdfpanel.setParameter(32, arg);
			} else if (source == sb_numv) {
				arg = sb_numv.getValue();
				arg = (100f - 0f)*(arg/100f) + 0f;
				tf_numv.setText(Float.toString(arg));
				brdfpanel.setParameter(33, arg);
			}
		}
	}

	// Parses, clamps and applies a typed value, keeping its slider in step
	class TextListener implements ActionListener {
		/**
		 * Each branch parses the field and falls back to the range's lower bound when parsing
		 * throws. It then clamps into the range, rewrites the field with the clamped value, moves
		 * the slider to the truncated inverse position and sends the value.
		 */
		public void actionPerformed(ActionEvent e) {
			// Set before any slider move, because setValue fires SliderListener right away
			// whenever the position changes.
			updating = true;
			JTextField source = (JTextField)e.getSource();
			String text = source.getText();
			float arg;
			if (source == tf_theta) {
				try {
					// Float.valueOf throws NumberFormatException on text such as an empty field or
					// letters, and the catch turns that into the lower bound 0.
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				// Clamping runs after the fallback, so typed and fallback values both end within 0
				// to 89.999. Typing 120 gives 89.999 and slider position 100.
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 89.999f);
				tf_theta.setText(Float.toString(arg));
				// Inverse of the slider mapping, truncated to an int. With sigma 0.45 the position
				// is 4.5, which becomes 4; while updating is set, SliderListener does not rewrite
				// this field with the value of that whole position, so field and BRDF keep 0.45.
				sb_theta.setValue((int)(100.0*(arg - 0f)/(89.999f - 0f)));
				brdfpanel.setParameter(0, arg);
			}
			else if (source == tf_sigma) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 10f);
				tf_sigma.setText(Float.toString(arg));
				sb_sigma.setValue((int)(100.0*(arg - 0f)/(10f - 0f)));
				brdfpanel.setParameter(1, arg);
			}
			else if (source == tf_tau) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 10f);
				tf_tau.setText(Float.toString(arg));
				sb_tau.setValue((int)(100.0*(arg - 0f)/(10f - 0f)));
				brdfpanel.setParameter(2, arg);
			}
			else if (source == tf_lambda) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 380f;
				}
				arg = Math.max(arg, 380f);
				arg = Math.min(arg, 800f);
				tf_lambda.setText(Float.toString(arg));
				// Typing 500 gives position (int)(100 * 120 / 420) = 28, while the field and the
				// BRDF keep 500.
				sb_lambda.setValue((int)(100.0*(arg - 380f)/(800f - 380f)));
				brdfpanel.setParameter(3, arg);
			}
			else if (source == tf_dOmega) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0.001f;
				}
				arg = Math.max(arg, 0.001f);
				arg = Math.min(arg, 1f);
				tf_dOmega.setText(Float.toString(arg));
				// An empty or unreadable field becomes 0.001, the lower bound, which puts the
				// slider at position 0.
				sb_dOmega.setValue((int)(100.0*(arg - 0.001f)/(1f - 0.001f)));
				brdfpanel.setParameter(4, arg);
			}
			else if (source == tf_dTheta) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0.1f;
				}
				arg = Math.max(arg, 0.1f);
				arg = Math.min(arg, 45f);
				tf_dTheta.setText(Float.toString(arg));
				sb_dTheta.setValue((int)(100.0*(arg - 0.1f)/(45f - 0.1f)));
				brdfpanel.setParameter(5, arg);
			}
			else if (source == tf_reflecS) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_reflecS.setText(Float.toString(arg));
				sb_reflecS.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(14, arg);
			}
			else if (source == tf_reflecD) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_reflecD.setText(Float.toString(arg));
				sb_reflecD.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(22, arg);
			}
			else if (source == tf_expon) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 250f);
				tf_expon.setText(Float.toString(arg));
				sb_expon.setValue((int)(100.0*(arg - 0f)/(250f - 0f)));
				brdfpanel.setParameter(13, arg);
			}
			else if (source == tf_espec) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_espec.setText(Float.toString(arg));
				sb_espec.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(11, arg);
			}
			else if (source == tf_diff) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_diff.setText(Float.toString(arg));
				sb_diff.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(12, arg);
			}
			else if (source == tf_roughS) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_roughS.setText(Float.toString(arg));
				sb_roughS.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(6, arg);
			}
			else if (source == tf_roughD) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_roughD.setText(Float.toString(arg));
				sb_roughD.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(23, arg);
			}
			else if (source == tf_roughX) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_roughX.setText(Float.toString(arg));
				// Uses the 10000 scale of this slider. Typing 0.12345 gives position 1234, and the
				// field keeps 0.12345.
				sb_roughX.setValue((int)(10000.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(7, arg);
			}
			else if (source == tf_roughY) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_roughY.setText(Float.toString(arg));
				sb_roughY.setValue((int)(10000.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(8, arg);
			}
			else if (source == tf_nreal) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = -40f;
				}
				arg = Math.max(arg, -40f);
				arg = Math.min(arg, 40f);
				tf_nreal.setText(Float.toString(arg));
				// -40 maps to position 0 and 40 to 100; typing 10 gives (int)(100 * 50 / 80) = 62.
				sb_nreal.setValue((int)(100.0*(arg - -40f)/(40f - -40f)));
				brdfpanel.setParameter(9, arg);
			}
			else if (source == tf_nimag) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = -40f;
				}
				arg = Math.max(arg, -40f);
				arg = Math.min(arg, 40f);
				tf_nimag.setText(Float.toString(arg));
				sb_nimag.setValue((int)(100.0*(arg - -40f)/(40f - -40f)));
				brdfpanel.setParameter(10, arg);
			}
			else if (source == tf_dist) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 10f);
				tf_dist.setText(Float.toString(arg));
				sb_dist.setValue((int)(100.0*(arg - 0f)/(10f - 0f)));
				brdfpanel.setParameter(15, arg);
			}
			else if (source == tf_altura) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_altura.setText(Float.toString(arg));
				sb_altura.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(16, arg);
			}
			else if (source == tf_brillo) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 250f);
				tf_brillo.setText(Float.toString(arg));
				sb_brillo.setValue((int)(100.0*(arg - 0f)/(250f - 0f)));
				brdfpanel.setParameter(17, arg);
			}
			else if (source == tf_smooth) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_smooth.setText(Float.toString(arg));
				sb_smooth.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(18, arg);
			}
			else if (source == tf_metal) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_metal.setText(Float.toString(arg));
				sb_metal.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(19, arg);
			}
			else if (source == tf_anisotrS) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_anisotrS.setText(Float.toString(arg));
				sb_anisotrS.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(20, arg);
			}
			else if (source == tf_anisotrD) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_anisotrD.setText(Float.toString(arg));
				sb_anisotrD.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(24, arg);
			}
			else if (source == tf_paramcx) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = -1f;
				}
				arg = Math.max(arg, -1f);
				arg = Math.min(arg, 1f);
				tf_paramcx.setText(Float.toString(arg));
				// Typing 0 gives (int)(100 * 1 / 2) = 50, the middle of the slider.
				sb_paramcx.setValue((int)(100.0*(arg - -1f)/(1f - -1f)));
				brdfpanel.setParameter(25, arg);
			}
			else if (source == tf_paramcy) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = -1f;
				}
				arg = Math.max(arg, -1f);
				arg = Math.min(arg, 1f);
				tf_paramcy.setText(Float.toString(arg));
				sb_paramcy.setValue((int)(100.0*(arg - -1f)/(1f - -1f)));
				brdfpanel.setParameter(26, arg);
			}
			else if (source == tf_paramcz) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = -1f;
				}
				arg = Math.max(arg, -1f);
				arg = Math.min(arg, 1f);
				tf_paramcz.setText(Float.toString(arg));
				sb_paramcz.setValue((int)(100.0*(arg - -1f)/(1f - -1f)));
				brdfpanel.setParameter(27, arg);
			}
			else if (source == tf_coslobe) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 180f);
				tf_coslobe.setText(Float.toString(arg));
				// Typing 90 gives (int)(100 * 90 / 180) = 50.
				sb_coslobe.setValue((int)(100.0*(arg - 0f)/(180f - 0f)));
				brdfpanel.setParameter(28, arg);
			}
			else if (source == tf_coef) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_coef.setText(Float.toString(arg));
				sb_coef.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(29, arg);
			}
			else if (source == tf_rvol) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 1f);
				tf_rvol.setText(Float.toString(arg));
				sb_rvol.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
				brdfpanel.setParameter(31, arg);
			}
			else if (source == tf_numu) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 100f);
				tf_numu.setText(Float.toString(arg));
				// Value and position match here apart from truncation; typing 37.5 gives position
				// 37.
				sb_numu.setValue((int)(100.0*(arg - 0f)/(100f - 0f)));
				brdfpanel.setParameter(32, arg);
			}
			else if (source == tf_numv) {
				try {
					arg = Float.valueOf(text).floatValue();
				} catch (Exception ex) {
					arg = 0f;
				}
				arg = Math.max(arg, 0f);
				arg = Math.min(arg, 100f);
				tf_numv.setText(Float.toString(arg));
				sb_numv.setValue((int)(100.0*(arg - 0f)/(100f - 0f)));
				brdfpanel.setParameter(33, arg);
			}
			// Cleared only after the last slider move of this event. An event whose source matches
			// no branch just sets and clears the flag.
			updating = false;
		}
	}

	/**
	 * Sends the clicked button's array index as parameter 30: 0 for Suma, 1 for Diferencia, 2 for
	 * Diferencia Absoluta.
	 */
	class RadioListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			JRadioButton source = (JRadioButton)e.getSource();
			for (int i=0; i<rb_operator.length; i++)
				if (source == rb_operator[i]) {
					// The int index is widened to a float for setParameter.
					brdfpanel.setParameter(30, i);
				}
		}
	}

	// Items are "id: long name"; selects the matching BRDF as an operand
	class ComboListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			JComboBox source = (JComboBox)e.getSource();
			// This empty default stays in place only for a source that is neither combo.
			String name = "";
			if (source == cb_ins1) {
				name = (String)cb_ins1.getSelectedItem();
			} else if (source == cb_ins2) {
				name = (String)cb_ins2.getSelectedItem();
			}
			// With the item "ab: long name", id becomes "ab" and name becomes "long name", which
			// skips the colon and the space after it. An item with no colon, or the empty default,
			// makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
			String id = name.substring(0, name.indexOf(":"));
			name = name.substring(name.indexOf(":")+2, name.length());
			// The cast throws ClassCastException unless the panel's current BRDF is a
			// Combine_BRDF, so picking an operand only works while that model is in use.
			Combine_BRDF aritBRDF = (Combine_BRDF)brdfpanel.getBrdfUsed();
			int nm = BrdfFlavour.nMODELS;
			// Matches on the long name, not the id. The loop does not stop at a match, so with
			// duplicate long names the last one wins, and with no match the operand stays as it
			// was.
			for (int i=0; i<nm; i++) {
				if (name.equals(brdfpanel.dataBRDF[i].getLong())) {
					if (source == cb_ins1) {
						// The first operand takes both the model object and its id, so the two
						// stay paired.
						aritBRDF.b1 = brdfpanel.theBRDF[i];
						aritBRDF.nm1 = id;
					} else {
						aritBRDF.b2 = brdfpanel.theBRDF[i];
						aritBRDF.nm2 = id;
					}
				}
			}
		}
	}

	/**
	 * Pulls every flagged parameter from brdfpanel and shows it. The widgets of each flagged index
	 * must already exist, so this runs only after init, and flags 26 or 27 also need flag 25.
	 */
	public void updateParams() {
		// Stays set for the whole loop, so the slider moves made by update send nothing back to
		// brdfpanel.
		updating = true;
		for (int i=0; i<showParam.length; i++)
			if (showParam[i])
				update(i, brdfpanel.getParameter(i));
		updating = false;
	}

	/**
	 * Sets the field and slider without clamping or sending anything back. JSlider keeps its value
	 * inside its own range, so an out-of-range value only pins the slider at an end. A slider
	 * move fires SliderListener, which does nothing while updateParams has updating set.
	 */
	private void update(int whichParam, float arg) {
		// Indexes with no case, among them 0 and 5, fall to default and leave their widgets as
		// they are.
		switch (whichParam) {
		case 1:
			tf_sigma.setText(Float.toString(arg));
			// A sigma of 12 shows as 12.0 in the field, while (int)(100 * 12 / 10) = 120 is held
			// at the slider maximum of 100.
			sb_sigma.setValue((int)(100.0*(arg - 0f)/(10f - 0f)));
			break;
		case 2:
			tf_tau.setText(Float.toString(arg));
			sb_tau.setValue((int)(100.0*(arg - 0f)/(10f - 0f)));
			break;
		case 3:
			tf_lambda.setText(Float.toString(arg));
			sb_lambda.setValue((int)(100.0*(arg - 380f)/(800f - 380f)));
			break;
		case 4:
			tf_dOmega.setText(Float.toString(arg));
			sb_dOmega.setValue((int)(100.0*(arg - 0.001f)/(1f - 0.001f)));
			break;
		case 6:
			tf_roughS.setText(Float.toString(arg));
			sb_roughS.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 7:
			tf_roughX.setText(Float.toString(arg));
			// Uses the 10000-step scale; 0.05 gives position 500.
			sb_roughX.setValue((int)(10000.0*(arg - 0f)/(1f - 0f)));
			break;
		case 8:
			tf_roughY.setText(Float.toString(arg));
			sb_roughY.setValue((int)(10000.0*(arg - 0f)/(1f - 0f)));
			break;
		case 9:
			tf_nreal.setText(Float.toString(arg));
			sb_nreal.setValue((int)(100.0*(arg - -40f)/(40f - -40f)));
			break;
		case 10:
			tf_nimag.setText(Float.toString(arg));
			sb_nimag.setValue((int)(100.0*(arg - -40f)/(40f - -40f)));
			break;
		case 11:
			tf_espec.setText(Float.toString(arg));
			sb_espec.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 12:
			tf_diff.setText(Float.toString(arg));
			sb_diff.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 13:
			tf_expon.setText(Float.toString(arg));
			sb_expon.setValue((int)(100.0*(arg - 0f)/(250f - 0f)));
			break;
		case 14:
			tf_reflecS.setText(Float.toString(arg));
			sb_reflecS.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 15:
			tf_dist.setText(Float.toString(arg));
			sb_dist.setValue((int)(100.0*(arg - 0f)/(10f - 0f)));
			break;
		case 16:
			tf_altura.setText(Float.toString(arg));
			sb_altura.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 17:
			tf_brillo.setText(Float.toString(arg));
			sb_brillo.setValue((int)(100.0*(arg - 0f)/(250f - 0f)));
			break;
		case 18:
			tf_smooth.setText(Float.toString(arg));
			sb_smooth.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 19:
			tf_metal.setText(Float.toString(arg));
			sb_metal.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 20:
			tf_anisotrS.setText(Float.toString(arg));
			sb_anisotrS.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 21:
			// Any value above 0 selects the box. When the state changes, setSelected fires
			// cb_layer's ChangeListener, which updating does not guard, so the D rows are enabled
			// or disabled and parameter 21 goes back to brdfpanel as 1 or -1.
			cb_layer.setSelected(arg > 0);
			break;
		case 25:
			tf_paramcx.setText(Float.toString(arg));
			sb_paramcx.setValue((int)(100.0*(arg - -1f)/(1f - -1f)));
			break;
		case 26:
			tf_paramcy.setText(Float.toString(arg));
			sb_paramcy.setValue((int)(100.0*(arg - -1f)/(1f - -1f)));
			break;
		case 27:
			tf_paramcz.setText(Float.toString(arg));
			sb_paramcz.setValue((int)(100.0*(arg - -1f)/(1f - -1f)));
			break;
		case 28:
			tf_coslobe.setText(Float.toString(arg));
			sb_coslobe.setValue((int)(100.0*(arg - 0f)/(180f - 0f)));
			break;
		case 29:
			tf_coef.setText(Float.toString(arg));
			sb_coef.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;
		case 30:
			// The operator choice is not shown here; only a line is written to standard output,
			// and no radio button changes.
			System.out.println("The params 2151 - not yet implemented");
			break;
		case 31:
			tf_rvol.setText(Float.toString(arg));
			sb_rvol.setValue((int)(100.0*(arg - 0f)/(1f - 0f)));
			break;

		case 32:
			// Position equals the value truncated to an int, and it is pinned at 0 or 100 outside
			// that range.
			tf_numu.setText(Float.toString(arg));
			sb_numu.setValue((int)(100.0*(arg - 0f)/(100f - 0f)));
			break;

		case 33:
			tf_numv.setText(Float.toString(arg));
			sb_numv.setValue((int)(100.0*(arg - 0f)/(100f - 0f)));
			break;
		default:
			break;
		}
	}
}
