/*
 * Wraps a single Shape3D in a Java 3D Switch together with a box outline drawn around its bounds,
 * so callers can show the shape, the outline, both or neither. addNode adds the node as a child,
 * builds a BoundingBox from the node's bounds, adds the outline as the next child and shows all
 * children. select then applies one of eight preset display states, each pairing a whichChild
 * value with a child mask. In ALLOW_DOUBLE mode the constructor also builds a wireframe Appearance
 * and a shaded Appearance, which are left in public fields for callers.
 */
package wannabe.j3d.control;

import java.util.BitSet;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.vecmath.Point3d;

public class MultiShape extends Switch {

    public final static int ALLOW_SINGLE = 0;
    public final static int ALLOW_DOUBLE = 1;

    /**
     * These values index the options table in the same order, so select(Children_02) uses
     * options[6] and its mask 0x5.
     */
    public final static int CHILD_ALL = 0;
    public final static int CHILD_NONE = 1;
    public final static int Child_0 = 2;
    public final static int Child_1 = 3;
    public final static int Child_2 = 4;
    public final static int Children_01 = 5;
    public final static int Children_02 = 6;
    public final static int Children_12 = 7;

    public MultiShape() {

	// Both capabilities are needed once the node is live or compiled: reading lets other code list
	// the children, and writing lets select change whichChild and the child mask.
	this.setCapability(Switch.ALLOW_CHILDREN_READ);
	this.setCapability(Switch.ALLOW_SWITCH_WRITE);
        shadedApp = null;
	wireframeApp = null;
    }
    /**
     * Only ALLOW_DOUBLE creates the appearances; any other mode leaves both appearance fields
     * null.
     */
    public MultiShape( int _mode ){
	this();
	this.mode = _mode;
	if( mode == ALLOW_DOUBLE ){
	    createAppearances();
	}
    }
    private void createAppearances(){

	wireframeApp = new Appearance();
	ColoringAttributes wireframeCatt = new ColoringAttributes();
	wireframeCatt.setColor( 0.0f, 0.2559f, 0.4213f );
	wireframeCatt.setShadeModel( ColoringAttributes.SHADE_FLAT);
	wireframeApp.setColoringAttributes(wireframeCatt);
	PolygonAttributes wireframePatt = new PolygonAttributes();
	wireframePatt.setPolygonMode( PolygonAttributes.POLYGON_LINE );
	wireframePatt.setCullFace(  PolygonAttributes.CULL_NONE );
	wireframeApp.setPolygonAttributes(wireframePatt);
	LineAttributes wireframeLatt = new LineAttributes();
	wireframeLatt.setLineWidth( 2.0f );
	wireframeApp.setLineAttributes(wireframeLatt);

	shadedApp = new Appearance();
	Material shadedMat = new Material();
	shadedMat.setAmbientColor( 0.3f, 0.3f,0.3f );
	shadedMat.setDiffuseColor( 0.3f, 0.3f,0.5f );
	shadedMat.setSpecularColor( 0.6f, 0.6f,0.8f );
	shadedMat.setShininess( 0.1f );
	shadedApp.setMaterial(shadedMat);
	ColoringAttributes shadedCatt = new ColoringAttributes();
	shadedCatt.setShadeModel( ColoringAttributes.SHADE_GOURAUD);
	shadedApp.setColoringAttributes(shadedCatt);

    }
    /**
     * The node must be a Shape3D, otherwise the cast throws after the child has already been
     * added. On an empty switch the node becomes child 0 and the outline child 1, so Child_0 shows
     * only the shape and Child_1 only the outline.
     */
    public void addNode( Node node ){
	if ( node != null ){
	    addChild( node );
	    shape = (Shape3D)node;
	    createBounds( node );
	    setWhichChild( Switch.CHILD_ALL );
	}
    }
    public Shape3D getShape(){
	return shape;
    }
    public void createBounds( Node shape ){
	double margin = 0.05;
	Point3d min = new Point3d(), max = new Point3d();
	bbox = new BoundingBox( shape.getBounds() );
	bbox.getLower( min );
	bbox.getUpper( max );
	outline = new BoxOutline( true, BoxOutline.OUTLINE_DRAG, -1.0, null,
				  min, max, margin );
	addChild( outline );
    }
    public void select(int currentSwitch){

	// Both values are set because the mask only takes effect when whichChild is Switch.CHILD_MASK,
	// as in the last three entries of options.
	setWhichChild(options[currentSwitch].child);
	setChildMask(options[currentSwitch].mask);

    }//select

    private class NameChildMask {
	public String  name;
	public int     child;
	public BitSet mask;

	public NameChildMask( String n, int c, int m ) {
		name  = n;
		child = c;
		mask  = new BitSet(3);
		// Bits 0 to 2 of m map to children 0 to 2; for example 0x5, binary 101, sets bits 0 and 2.
		if(( m & 0x1 ) != 0 ) mask.set(0);
		if(( m & 0x2 ) != 0 ) mask.set(1);
		if(( m & 0x4 ) != 0 ) mask.set(2);
	}

    };// NameChildMask


    private NameChildMask[] options = {
	new NameChildMask("CHILD_ALL"     , Switch.CHILD_ALL  , 0x0 ),
	new NameChildMask("CHILD_NONE"    , Switch.CHILD_NONE , 0x0 ),
	new NameChildMask("Child 0"       , 0                 , 0x0 ),
	new NameChildMask("Child 1"       , 1                 , 0x0 ),
	new NameChildMask("Child 2"       , 2                 , 0x0 ),
	new NameChildMask("Children 0 & 1", Switch.CHILD_MASK ,0x3 ),
	new NameChildMask("Children 0 & 2", Switch.CHILD_MASK ,0x5 ),
	new NameChildMask("Children 1 & 2", Switch.CHILD_MASK ,0x6 )
    };// options

    private Shape3D shape;
    private BoxOutline outline;
    public Appearance wireframeApp, shadedApp;
    private int mode;
    public BoundingBox bbox;


}// MultiShape
