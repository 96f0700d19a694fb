/*
 * Displays an environment map image as a texture on a 3D sphere that can be rotated, and overlays
 * arrows for directions produced by a Resample_PDF run, with a Swing panel of controls below the
 * canvas. The constructor builds a scene graph in which a Switch holds the sphere, a target-arrow
 * group and a source-arrow group. It attaches mouse rotate and zoom to one TransformGroup above
 * that Switch, places the eye on the +x axis, loads one EnvironmentMap per image name and runs a
 * first experiment. Sliders only change fields and toggles swap textures or Switch children. New
 * arrows appear only when runExperiment rebuilds both point groups from the current N, M, viewer
 * angles and selected map.
 */
package wannabe.zeus;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.image.TextureLoader;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.PixelGrabber;
import java.util.BitSet;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Switch;
import javax.media.j3d.Texture2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import wannabe.j3d.geometry.AnnotationArrow;
import com.sun.j3d.utils.geometry.Sphere;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.realistic.math.Util;
import wannabe.realistic.pdf.Resample_PDF;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.aspect.EnvironmentMap;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.op.ColumnLayout;

/**
 * Resampling example using several distributions.
 */
public class EMView extends Canvas3D {

	private static final long serialVersionUID = 1L;

	
    /**
     * Sample counts for Resample_PDF: runExperiment draws N target arrows and M source arrows, and
     * the slider listeners keep M no greater than N.
     */
    private int N = 100;
    private int M = 10;

    NormalizedVector normal;
    /**
     * Viewer direction of the latest run, computed from viewerTheta and viewerPhi and also drawn
     * as a white arrow.
     */
    NormalizedVector observer;
    /**
     * Holds the latest run; runExperiment drops the previous one before building a new one.
     */
    Resample_PDF risAlgorithm;

    private JCheckBox showEMprob;
    private JCheckBox showSphere;

    private JComboBox imgList;


    /**
     * Image file names under wannabe/zeus/em/; this order defines both the combo-box entries and
     * em_list, so a combo index is also an em_list index.
     */
    private static String[] data = {"notredame.jpg",
				    "lostInWoods.jpg",
				    "doYouPingPong.jpg",
				    "playground.jpg",
				    "sinteticEM.jpg"};

  /**
   * Radio-button labels; button i selects option i in setSelectedNode, and each of these four
   * options keeps the sphere visible.
   */
  private String[] text = {"All", "None", "Source", "Target"};

  // An array of different environment maps
  private EnvironmentMap[] em_list = new EnvironmentMap[data.length];
  /**
   * Index into data of the image used for the initial sphere texture and the initial combo
   * selection.
   */
  private int defaultId = 4;

  /**
   * Switch with three children: 0 the sphere, 1 qData (target arrows), 2 pData (source arrows);
   * the entries of options choose which are drawn.
   */
  protected Switch select;
    
  /**
   * Identity transform copied once into the rotating TransformGroup; later mouse rotations change
   * that group, not this object.
   */
  protected Transform3D viewOrientation;
  protected Appearance sphereAp;
  /**
   * Radius-10 sphere at the origin used as scheduling bounds for the mouse behaviours and
   * influencing bounds for the lights and background; the eye, about 4.1 units out, lies inside
   * it.
   */
  protected BoundingSphere bounds;

  protected Node emSphere;

  protected BranchGroup scene;

  /**
   * Replaced on each run: sourcePoints hangs under pData and targetPoints under qData, with each
   * arrow wrapped in its own BranchGroup.
   */
  protected BranchGroup targetPoints;
  protected BranchGroup sourcePoints;
    protected BranchGroup pData;
    protected BranchGroup qData;

  // 3D Mouse control: observe the sphere from various points of view
  protected DevelopmentSimpleUniverse universe;
  protected MouseRotate mouseRotate;
  protected MouseZoom mouseZoom;

  private JLabel samplesNText;
  private JLabel samplesMText;
  private JSlider guiNSamples;
  private JSlider guiMSamples;

  private JSlider thetaSlider;
  private JSlider phiSlider;
  /**
   * Viewer elevation in radians, driven by the theta slider's -90..90 degree range; the
   * constructor resets it to 0 before the slider is built, so the slider starts at 0.
   */
  protected float viewerTheta = (float) Math.PI / 4f;
  /**
   * Azimuth in radians; 0.1 appears as 5 on the 1..360 degree slider because the degree value,
   * about 5.73, is truncated.
   */
  private float viewerPhi = 0.1f;

  protected JLabel thetaText;
    protected JLabel phiText;

  JFrame frame;

  private JRadioButton[] showPoints;
  private JButton viewButton;
  private JButton runButton;
  
  /**
   * Chooses whether closing the window exits the JVM or only hides the frame.
   */
  protected boolean standalone = true;


  /**
   * Cleared by the first runExperiment, which has no earlier point groups to detach.
   */
  protected boolean firstTime = true;

    // indices into the switch options
    private final int CHILD_ALL  = 0;
    /**
     * Options 2 and 3 have no constant and are reached only as radio-button indices; options 4 to
     * 7 are the same four choices with the sphere hidden.
     */
    private final int CHILD_SPH  = 1;
    private final int CHILD_PQ   = 4;
    private final int CHILD_NONE = 5;
    private final int CHILD_P    = 6;
    private final int CHILD_Q    = 7;



  // Constructor
  EMView() {
    super(SimpleUniverse.getPreferredConfiguration());

    viewerTheta = 0f;
    bounds = new BoundingSphere(new Point3d(0.0,0.0,0.0), 10.0);

    // Sphere object
    emSphere = createSphere();
    
    // Must follow createSphere, because the Switch takes emSphere as child 0, and precede
    // defineMouseBehaviour, which hangs the Switch under the rotating group.
    initPointsBranch();

    scene = defineMouseBehaviour();
    setupLights(scene);

    Color3f bgColor = new Color3f(0.07f,0.07f,0.5f);
    Background bgNode  = new Background(bgColor);
    bgNode.setApplicationBounds(bounds);
    scene.addChild(bgNode);

    // The background and lights are added to scene before addBranchGraph, because scene gets no
    // capability to gain children once it is live.
    universe = new DevelopmentSimpleUniverse(this);
    // By default the Viewer looks at the origin
    setObserver();
    universe.addBranchGraph(scene);

    // Maps are loaded in data order so that em_list indices match imgList indices.
    for (int i=0; i<data.length; i++) {
	em_list[i] = new EnvironmentMap(data[i]);
    }


    // The interface must exist before runExperiment, which reads imgList's selected index.
    initInterface();
    runExperiment();

  }

    private void initPointsBranch(){
	select = new Switch();
	// Write access lets the radio buttons and the hide box change the shown children after the
	// scene is live.
	select.setCapability(Switch.ALLOW_SWITCH_WRITE);
	select.setCapability(Switch.ALLOW_SWITCH_READ);

	pData = new BranchGroup();
	pData.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
	pData.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
	// EXTEND is what lets runExperiment attach a new point group to pData while the graph is live.
	pData.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

	qData = new BranchGroup();
	qData.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
	qData.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
	qData.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

	select.addChild(emSphere);//0
	select.addChild(qData); //1
	select.addChild(pData); //2

	setSelectedNode(CHILD_ALL);
    }

  // Add a new point to the set of resampled directions
  private void addSourcePoint(NormalizedVector dir) {
    // Builds a green arrow for the direction, passing its components in x, z, y order, the same
    // order used for target and observer arrows.
    AnnotationArrow p =  new AnnotationArrow(dir.x(),
                                             dir.z(),
                                             dir.y());
    p.setArrowHeadRadius(0.01f);
    p.setArrowHeadLength(0.02f);
    p.setLineWidth(0.0f);
    p.setLineColor(0.0f, 1.0f, 0.0f);
    // Each arrow gets its own BranchGroup because a live group such as sourcePoints accepts only
    // BranchGroup children.
    BranchGroup temp = new BranchGroup();
    temp.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    temp.addChild(p);
    sourcePoints.addChild(temp);
  }

    /**
     * Same as addSourcePoint, but the arrow is red and goes into targetPoints.
     */
    private void addTargetPoint(NormalizedVector dir) {
	AnnotationArrow p =  new AnnotationArrow(dir.x(),
						 dir.z(),
						 dir.y());
	p.setArrowHeadRadius(0.01f);
	p.setArrowHeadLength(0.02f);
	p.setLineWidth(0.0f);
	p.setLineColor(1.0f, 0.0f, 0.0f);
	BranchGroup temp = new BranchGroup();
	temp.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
	temp.addChild(p);
	targetPoints.addChild(temp);
    }

    /**
     * Draws a white arrow into targetPoints; runExperiment uses it for the observer, so that arrow
     * is shown and hidden together with the target arrows.
     */
    private void addTargetPoint(NormalizedVector dir, java.awt.Color c) {
	AnnotationArrow p =  new AnnotationArrow(dir.x(),
						 dir.z(),
						 dir.y());
	p.setArrowHeadRadius(0.01f);
	p.setArrowHeadLength(0.02f);
	p.setLineWidth(0.0f);
	p.setLineColor(1.0f, 1.0f, 1.0f);
	BranchGroup temp = new BranchGroup();
	temp.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
	temp.addChild(p);
	targetPoints.addChild(temp);
    }

  private void initInterface() {
    // Interface to show various options

    frame = new JFrame("Environment Map Utility");
    frame.addWindowListener(
        new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent winEvent) {
            if (standalone)
              System.exit(0);
            else
              frame.setVisible(false);
          }
        }
   );

    JPanel container = new JPanel();
    container.setLayout(new BorderLayout());

    JPanel lines = new JPanel();
    lines.setLayout(new ColumnLayout());

    JPanel n_one = new JPanel();
    n_one.add(new JLabel("N Samples "));
    samplesNText = new JLabel();
    // Range 1..5000 starting at N; the listener pulls M down when N drops below it, e.g. moving N
    // from 100 to 5 with M at 10 sets M to 5.
    guiNSamples  = new JSlider(1, 5000, N);
    Rectangle dim = guiNSamples.getBounds();
    guiNSamples.setBounds(dim.x, dim.y, (int)(dim.width*0.5f), dim.height);
    guiNSamples.setPaintLabels(true);
    guiNSamples.setPaintTicks(true);
    guiNSamples.addChangeListener(
        new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            N = guiNSamples.getValue();
            samplesNText.setText((new Integer(N)).toString());
            if (N < M) {
              M = N;
              samplesMText.setText((new Integer(M)).toString());
              // setValue fires the M slider's listener, which finds M equal to N and changes
              // nothing further.
              guiMSamples.setValue(M);
            }
          }
        }
        );
    n_one.add(guiNSamples);
    samplesNText.setText((new Integer(N)).toString());
    n_one.add(samplesNText);
    lines.add(n_one);


    JPanel m_one = new JPanel();
    m_one.add(new JLabel("M Samples "));
    samplesMText = new JLabel();
    guiMSamples  = new JSlider(1, 5000, M);
    dim = guiMSamples.getBounds();
    guiMSamples.setBounds(dim.x, dim.y, (int)(dim.width*0.5f), dim.height);
    guiMSamples.setPaintLabels(true);
    guiMSamples.setPaintTicks(true);
    guiMSamples.addChangeListener(
        new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            M = guiMSamples.getValue();
            // Mirror rule: raising M above N raises N, e.g. M 150 with N 100 gives N 150.
            if (N < M) {
              N = M;
              samplesNText.setText((new Integer(N)).toString());
              guiNSamples.setValue(N);
            }
            samplesMText.setText((new Integer(M)).toString());
          }
        }
        );
    m_one.add(guiMSamples);
    samplesMText.setText((new Integer(M)).toString());
    m_one.add(samplesMText);
    lines.add(m_one);

    JPanel p_two = new JPanel();
    p_two.add(new JLabel("Env.Map image "));
    imgList = new JComboBox(data);
    imgList.setSelectedIndex(defaultId);
    imgList.addActionListener(
        new ActionListener() {
          // A new map shows its RGB texture and drops the current arrows until Run Experiment is
          // pressed; setSelected does not fire the check box's action listener, it only marks RGB
          // as shown.
          public void actionPerformed(ActionEvent evt) {
            changeSphereTexture((String) imgList.getSelectedItem());
            showEMprob.setSelected(true);
          }
        }
    );
    p_two.add(imgList);
    lines.add(p_two);

    JPanel p_three = new JPanel();
    p_three.add(new JLabel("theta_vu "));
    thetaText = new JLabel();
    thetaSlider = new JSlider(-90, 90, (int) Math.toDegrees(viewerTheta));
    thetaSlider.setPaintLabels(true);
    thetaSlider.setPaintTicks(true);
    thetaSlider.addChangeListener(
         new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            // Only stores the angle; it takes effect at the next runExperiment.
            viewerTheta = (float)Math.toRadians(thetaSlider.getValue());
            thetaText.setText((new Integer(thetaSlider.getValue())).toString());
          }
        }
   );
    p_three.add(thetaSlider);
    thetaText.setText((new Integer((int)Math.toDegrees(viewerTheta))).toString());
    p_three.add(thetaText);
    lines.add(p_three);

    JPanel p_four = new JPanel();
    phiText = new JLabel();
    p_four.add(new JLabel("phi_vu "));
    phiSlider = new JSlider(1, 360, (int) Math.toDegrees(viewerPhi));
    phiSlider.setPaintLabels(true);
    phiSlider.setPaintTicks(true);
    phiSlider.addChangeListener(
	new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            viewerPhi = (float)Math.toRadians(phiSlider.getValue());
            phiText.setText((new Integer(phiSlider.getValue())).toString());
          }
        }
   );
    p_four.add(phiSlider);
    phiText.setText((new Integer((int)Math.toDegrees(viewerPhi))).toString());
    p_four.add(phiText);
    lines.add(p_four);

    
    JPanel show = new JPanel();
    showEMprob = new JCheckBox();
    showEMprob.setToolTipText("Toggle RGB / luminance");
    showEMprob.setSelected(true);
    showEMprob.setText("Toggle RGB / luminance");
    showEMprob.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // Checked shows the selected map's RGB file, unchecked its luminance image; switching
            // to luminance keeps the arrows.
            if (showEMprob.isSelected()){
                changeSphereTexture((String) imgList.getSelectedItem());
            }else {
              EnvironmentMap map = em_list[imgList.getSelectedIndex()];
              Image lum = map.getLuminanceImage();
              changeSphereTexture(lum);
            }
          }
        });
    show.add(showEMprob);

    showSphere = new JCheckBox();
    showSphere.setToolTipText("Toggle sphere");
    showSphere.setSelected(false);
    showSphere.setText("Hide sphere");
    showSphere.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // Maps radio option curr (0..3) to its sphere-hidden counterpart curr+4; only the
            // checked state is handled here, and a radio click restores the sphere and clears this
            // box.
            int curr = showPointsIndex();
            if (showSphere.isSelected()) {
                switch (curr) {
                case 0: setSelectedNode(CHILD_PQ); break; //only points
                case 1: setSelectedNode(CHILD_NONE); break; //nothing
                case 2: setSelectedNode(CHILD_P); break; //only source
                case 3: setSelectedNode(CHILD_Q); break; // only target
                }
            }
          }
        });

    show.add(showSphere);
    lines.add(show);


    JPanel bottom = new JPanel();
    JPanel show2 = new JPanel();
    show2.setLayout(new ColumnLayout());
    ButtonGroup group = new ButtonGroup();
    showPoints = new JRadioButton[4];
    for (int i=0; i<4; i++) {
      JRadioButton button = new JRadioButton(text[i]);
      showPoints[i] = button;
      showPoints[i].setToolTipText("Show points from various distribution");
      showPoints[i].setSelected(false);
      showPoints[i].setText("Show points from "+text[i]);
      showPoints[i].addActionListener(
          new ActionListener() {
            // The radio index maps straight to options 0..3, all of which show the sphere, so the
            // hide box is cleared to match.
            public void actionPerformed(ActionEvent evt) {
              int curr = showPointsIndex();
	      setSelectedNode(curr);
              showSphere.setSelected(false);
            }
          }
      );
     group.add(button);
     show2.add(button);
    }
    // Selecting the first button after grouping leaves exactly one button selected, which
    // showPointsIndex relies on.
    showPoints[0].setSelected(true);
    bottom.add(show2);

    JPanel show3 = new JPanel();
    show3.setLayout(new ColumnLayout());
    runButton = new JButton("Run Experiment");
    runButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
	    runExperiment();
          }
        }
   );
    show3.add(runButton);

    
    bottom.add(show3);
    lines.add(bottom);
    
    lines.setBorder(new TitledBorder("controlers"));

    frame.setPreferredSize(new Dimension(410, 770));
    setMinimumSize (new Dimension(340, 640));
    setPreferredSize (new Dimension(400, 650));

    lines.setMaximumSize(new Dimension(300, 350));

    // String constraints for BorderLayout: the canvas fills the centre and the controls sit below.
    container.add(this, "Center");
    container.add(lines, "South");

    frame.getContentPane().add(container);
    frame.pack();
    // pack must come before centerDialog, which reads the packed canvas size.
    centerDialog();

  }

  // Set the initial orientation of the sphere representing the
  // environment map
  protected void resetView() {
      viewOrientation.setIdentity();
  }

  protected void setObserver() {

    TransformGroup tg = universe.getViewingPlatform().getViewPlatformTransform();
    Transform3D viewTrans = new Transform3D();

    javax.media.j3d.View view = universe.getViewer().getView();
    double radius = 1.7d;
    // Distance at which a radius of 1.7 spans half the field of view; with Java 3D's default 45
    // degree field this is 1.7 / tan(22.5°) ≈ 1.7 / 0.414 ≈ 4.10.
    double eyeDist = radius / Math.tan(view.getFieldOfView()/2.0);
    Point3d eyePos = new Point3d(eyeDist,0.0d,0.0d);
    Point3d center = new Point3d(0.0,0.0,0.0);
    Vector3d up = new Vector3d(0.0,1.0,0.0);

    viewTrans.lookAt(eyePos,center,up);
    // lookAt yields the world-to-eye transform, but the view platform needs eye-to-world, hence
    // the inversion.
    viewTrans.invert();

    tg.setTransform(viewTrans);
  }

  // Which direction to show
  protected int showPointsIndex() {
    // Returns the index of the first selected radio button, or 0 if none is selected.
    int curr = 0;
    for (int i=0; i<=4; i++) {
      if (showPoints[i].isSelected()) {
        curr = i;
        break;
      }
    }
    return curr;
  }

  // Change the environment map to be shown
  protected void changeSphereTexture(String name) {
    // Reloads the named file as a new texture and detaches both point groups, which relies on the
    // ALLOW_DETACH set in runExperiment, so no arrows show until the next run.
    Texture2D newtexture = getTexture(name);
     universe.setLive(false);
     sphereAp.setTexture(newtexture);
     sourcePoints.detach();
     targetPoints.detach();
     universe.setLive(true);
  }

    /**
     * Swaps in a texture built from an in-memory image; unlike the file version it leaves the
     * arrows attached.
     */
    protected void changeSphereTexture(Image img){

	Texture2D newtexture = getTexture(img, "luminance");
	universe.setLive(false);
	sphereAp.setTexture(newtexture);
	universe.setLive(true);

    }

  protected void centerDialog() {
    // Centres a box the size of this canvas on the screen: for a 1920x1080 screen and a 400x650
    // canvas, x = 960 − 200 = 760 and y = 540 − 325 = 215; the frame becomes visible only here.
    Dimension screenSize = getToolkit().getScreenSize();
    Dimension size = getSize();
    screenSize.height = screenSize.height/2;
    screenSize.width = screenSize.width/2;
    size.height = size.height/2;
    size.width = size.width/2;
    int y = screenSize.height - size.height;
    int x = screenSize.width - size.width;
    frame.setLocation(x, y);
    frame.setVisible(true);
  }

  // This behaviour is used to observe sphere representing the
  // environment map
  protected BranchGroup defineMouseBehaviour() {

    BranchGroup bg = new BranchGroup();

    viewOrientation = new Transform3D();
    viewOrientation.setIdentity();

    // Group in order to apply a global rotation to the whole scene
    TransformGroup objTransform = new TransformGroup();

    // MouseRotate and MouseZoom rewrite this transform while the scene is live, which needs both
    // capabilities.
    objTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    objTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    objTransform.setTransform(viewOrientation);
    // Rotation and zoom act on the whole Switch, so the sphere and the arrows turn together.
    objTransform.addChild(select);

    bg.addChild(objTransform);

    // Mouse control to rotate elements of the scene
    mouseRotate = new MouseRotate();
    mouseRotate.setTransformGroup(objTransform);
    mouseRotate.setSchedulingBounds(bounds);
    bg.addChild(mouseRotate);

    mouseZoom = new MouseZoom();
    mouseZoom.setTransformGroup(objTransform);
    mouseZoom.setSchedulingBounds(bounds);
    bg.addChild(mouseZoom);

    return bg;
  }

  // Two opposite directional lights plus an ambient light
  protected void setupLights(BranchGroup root) {

    DirectionalLight lightD = new DirectionalLight();
    lightD.setDirection(new Vector3f(0.0f,-0.7f,-0.7f));
    lightD.setInfluencingBounds(bounds);
    root.addChild(lightD);

    DirectionalLight lightD1 = new DirectionalLight();
    lightD1.setDirection(new Vector3f(0.0f,0.7f,0.7f));
    lightD1.setInfluencingBounds(bounds);
    root.addChild(lightD1);

    AmbientLight lightA = new AmbientLight();
    lightA.setInfluencingBounds(bounds);
    root.addChild(lightA);

  }

  // Sphere object
  protected Node createSphere() {

    Group node = new Group();
    node.setCapability(Group.ALLOW_CHILDREN_WRITE);

    sphereAp = new Appearance();
    PolygonAttributes polyAttrib = new PolygonAttributes();
    // Without culling, inner faces are drawn too, so the texture stays visible if zooming brings
    // the eye inside the sphere.
    polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
    polyAttrib.setPolygonMode(PolygonAttributes.POLYGON_FILL);
    sphereAp.setPolygonAttributes(polyAttrib);

    ColoringAttributes col_att =
            new ColoringAttributes(new Color3f(0.2f, 0.2f, 0.8f),
                             ColoringAttributes.SHADE_FLAT);
    sphereAp.setColoringAttributes(col_att);
    // The initial texture is read from data[defaultId] directly, before em_list is filled.
    Texture2D texture = getTexture(data[defaultId]);
    sphereAp.setTexture(texture);
    // Flag 3 combines GENERATE_NORMALS (1) and GENERATE_TEXTURE_COORDS (2); without texture
    // coordinates the map could not be drawn.
    Sphere sp = new Sphere(0.98f, 3,
                           50, // number of divisions for u
                           sphereAp);

    node.addChild(sp);
    return node;
  }

  // Load an image file and convert it to a texture
  public Texture2D getTexture(String name) {

    Image     im = null;
    // Toolkit.getImage(String) reads a file path relative to the working directory, not a
    // classpath resource.
    Toolkit tk = Toolkit.getDefaultToolkit();
    // Cargamos la imagen
    String fn = new String( "wannabe/zeus/em/"+name );
    boolean ok=false;
    do {
       // Polls until the toolkit reports the image fully prepared, since the width and height read
       // in getTexture(Image, String) are only valid after loading, or until it reports that the
       // file could not be read or decoded.
       im = tk.getImage(fn);
       ok = tk.prepareImage(im,-1,-1,this);
    } while (!ok && (tk.checkImage(im,-1,-1,this) & (ERROR|ABORT)) == 0);
    // ERROR and ABORT are ImageObserver flags inherited through Component; after a failed load the
    // size stays unknown (-1), so the other overload returns null.
    return getTexture(im, name);
  }

    public Texture2D getTexture(Image im, String name){
	Texture2D t  = null;
	// The image must be fully loaded: a width or height of -1 or 0 makes the BufferedImage
	// constructor throw IllegalArgumentException.
	int width  = im.getWidth(this);
	int height = im.getHeight(this);
	try {

	    BufferedImage buffered = new BufferedImage(width,
						       height,
						       BufferedImage.TYPE_INT_ARGB);
	    // Obtenemos su memoria
	    int[] pixels = ((DataBufferInt)buffered.getRaster().getDataBuffer()).getData();
	    // Obtenemos los pixels de la imagen
	    PixelGrabber grabber = new PixelGrabber(im,0,0,width,height,pixels,0,width);
	    // PixelGrabber writes default-ARGB pixels straight into the BufferedImage's backing array
	    // with a row stride of width, so no copy back is needed.
	    grabber.grabPixels();
	    // Generamos la textura
	    TextureLoader loader = new TextureLoader(buffered, name, TextureLoader.BY_REFERENCE);
	    t = (Texture2D)loader.getTexture();
	    
	} catch (InterruptedException e) {
	} catch (IllegalArgumentException ex) {
	    // Y si la imagen es muy muy grande...
	    System.out.println("catching texture exception!!");
	}
	System.gc();
	// If either exception was caught, t is still null and callers receive a null texture.
	return t;
    }


    /**
     * Support class.  Each member of the ChildMask object is initialized by the
     * constructor ChildMask(String name, int child, int flags).  The name is
     * the descriptive name of the option.  The child is the index of the child
     * node to be set via Switch.setWhichChild().  The flags are used to
     * construct a mask which is passed into Switch.setChildMask().
     */
    private class ChildMask {
            /**
             * Pairs a Switch child selector with a three-bit mask for the sphere and the two point
             * groups.
             */
            public String name;
	public int child;
	public BitSet mask;
	public ChildMask(String n, int c, int m) {
            name = n;
	    child = c;
	    // Flag 1 selects Switch child 0 (sphere), 2 child 1 (qData, target arrows) and 4 child 2
	    // (pData, source arrows); e.g. 5 sets bits 0 and 2. The mask matters only when child is
	    // Switch.CHILD_MASK.
	    mask = new BitSet(3);
	    if ((m & 1) != 0) mask.set(0);
	    if ((m & 2) != 0) mask.set(1);
	    if ((m & 4) != 0) mask.set(2);
	}
    }

    /**
     * Order fixes the indices: entries 0..3 match the radio buttons and 4..7 are the same choices
     * without the sphere, with mask 6 showing only the two point groups.
     */
    private ChildMask options[] = {
	// Show all children
	new ChildMask("CHILD_ALL", Switch.CHILD_ALL, 0),
	// Show only Child 0 (sphere)
	new ChildMask("CHILD_SPH",   0, 0),
	// Show sphere and source points using a mask
	new ChildMask("Children 0 & 1",   Switch.CHILD_MASK, 5),
	// Show sphere and target points using a mask
       	new ChildMask("Children 0 & 2",   Switch.CHILD_MASK, 3),
	// Q & P
	new ChildMask("CHILD_PQ", Switch.CHILD_MASK, 6),

	// Don't show any children
	new ChildMask("CHILD_NONE", Switch.CHILD_NONE, 0),
	// Show only Child 2 (source points)
	new ChildMask("CHILD_P",    2, 0),
	// Show only Child 1 (target points)
	new ChildMask("CHILD_Q",      1, 0)};

    public void setSelectedNode(int currentSwitch) {
        // Both the selector and the mask are set every time, though Java 3D reads the mask only
        // under CHILD_MASK; an index outside 0..7 throws ArrayIndexOutOfBoundsException.
        select.setWhichChild(options[currentSwitch].child);
        select.setChildMask(options[currentSwitch].mask);
    }
    

    protected void runExperiment() {
	// Later runs first detach the previous point groups, which their ALLOW_DETACH permits.
	if(!firstTime){
	    risAlgorithm = null;
	    sourcePoints.detach();
	    targetPoints.detach();
	    System.gc();
	}else{
	    firstTime = false;
	}

	// New groups are attached to the live pData and qData first and filled afterwards;
	// ALLOW_DETACH lets the next run or a map change remove them.
	sourcePoints = new BranchGroup();
	sourcePoints.setCapability(BranchGroup.ALLOW_DETACH);
	sourcePoints.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        pData.addChild(sourcePoints);

	targetPoints = new BranchGroup();
	targetPoints.setCapability(BranchGroup.ALLOW_DETACH);
	targetPoints.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        qData.addChild(targetPoints);

	// Compute the new set of resampled directions (with
	// intermediate results)
	observer = Util.sphericalCoordsToVector((float) Math.PI / 2f - viewerTheta,
						viewerPhi);
	// The observer above uses π/2 − viewerTheta as its first angle: theta 30° gives π/2 − π/6 =
	// π/3, and theta 0 gives π/2.
	risAlgorithm = new Resample_PDF(observer,
					N, M,
					em_list[imgList.getSelectedIndex()]);

	// The loops assume the source array holds at least M samples and the target array at least N.
	Sample[] x = risAlgorithm.getSourceDistribution();
	Sample[] y = risAlgorithm.getTargetDistribution();
	for (int i=0; i<M; i++) {
	    addSourcePoint(x[i].getDirection());
	}
	for (int i=0; i<N; i++) {
	    addTargetPoint(y[i].getDirection());
	}
	// The observer arrow goes into targetPoints, so it follows the target arrows' visibility.
	addTargetPoint(observer, Color.WHITE);
    }

  // Main
  public static void main(String args[]) {
    System.out.println("Wannabe *LSI Software* - Alex Sample (26/10/2007)");

    // Instance the class, which defines the layout
    EMView wa = new EMView();
    // The constructor has already shown the frame and run a first experiment; standalone is true
    // by default, so closing the window exits.
    wa.standalone = true;  // We will allow to close the application
  }
}
