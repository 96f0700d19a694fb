/*
 * Puts a node and a box outline into a Java 3D Switch, sizing the outline from a bounding box
 * computed by walking the node's subgraph. addNode adds the node and computes bbox with
 * gettingBounds. createBounds then adds an outline built from bbox, and all children are shown.
 * gettingBounds recurses through groups and through the shared groups behind links, and from a
 * MultiShape it takes only the wrapped shape's bounds. select applies one of eight preset
 * whichChild and child-mask pairs.
 */
package wannabe.j3d.control;

import java.util.BitSet;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Group;
import javax.media.j3d.Link;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Switch;
import javax.vecmath.Point3d;

import wannabe.j3d.Mallas;

public class Selector extends Switch {

    public final static int ALLOW_SINGLE = 0;
    public final static int ALLOW_DOUBLE = 1;

    public final static int CHILD_ALL = 0;
    public final static int CHILD_NONE = 1;
    public final static int Child_0 = 2;
    public final static int Child_1 = 3;
    public final static int Child_2 = 4;
    public final static int Children_01 = 5;
    public final static int Children_02 = 6;
    public final static int Children_12 = 7;

    public Selector() {

	this.setCapability(Switch.ALLOW_CHILDREN_READ);
	this.setCapability(Switch.ALLOW_SWITCH_WRITE);

	group = new Mallas();


    }
    public void addNode( Node node ){
	if ( node != null ){
	    addChild( node );
	    // bbox must be set before createBounds runs, because createBounds reads it without
	    // checking.
	    bbox = gettingBounds( node );
	    createBounds( );
	    setWhichChild( Switch.CHILD_ALL );
	}
    }
    public Mallas getMallas(){
	return group;
    }

    public BoundingBox gettingBounds(Node node)
    {
	Shape3D shape;
	Group gp;
	if (node == null) return null;

	// Because the search starts from a zero-size box at the origin, every combined result also
	// contains the origin. For example, a group holding one shape spanning (1,1,1) to (2,2,2)
	// yields (0,0,0) to (2,2,2).
	BoundingBox box = new BoundingBox(new Point3d( 0. , 0., 0.), new Point3d(0., 0., 0.));

	// A Link is a leaf, so once its shared group's children are combined, none of the type checks
	// below match and this box is returned.
	if ( (node instanceof Link) )
	{
	    SharedGroup group = ((Link) node).getSharedGroup();
	    int n = group.numChildren();

	    for (int i = 0; i < n; i++ )
	    {
		Node nd = group.getChild(i);
		box.combine( gettingBounds(nd) );
	    }
	}

	// This test must come before the Group test, because a MultiShape is a Switch and therefore a
	// Group. Only the wrapped shape's bounds are used, not the outline's, and the origin box is
	// replaced rather than combined.
	if(node instanceof MultiShape ){
	    shape = ((MultiShape)node).getShape();
	    box =  new BoundingBox( shape.getBounds() );
	}
	else if( node instanceof Shape3D ){
	    box = new BoundingBox(((Shape3D)node).getBounds());
	}
	else if( node instanceof Group ){
	    gp = (Group)node;
	    // Without ALLOW_CHILDREN_READ the children cannot be read once the graph is live or
	    // compiled. Such a group is then reported on the console and contributes only the origin
	    // box.
	    if( !gp.isLive() && !gp.isCompiled() || gp.getCapability( Group.ALLOW_CHILDREN_READ ) ){

		int n = gp.numChildren();
		for( int i = 0; i< n ; i++ ){
		    Node nd = gp.getChild(i);
		    box.combine( gettingBounds( nd ) );
		}//for
	    }
	    else
		System.out.println( " problem with " + gp );

	    return box;
	}//if

	return box;
    }


    /**
     * On an empty switch the outline becomes child 1, after the node at child 0.
     */
    public void createBounds( ){
	double margin = 0.05;
	Point3d min = new Point3d(), max = new Point3d();
	bbox.getLower( min );
	bbox.getUpper( max );
	outline = new BoxOutline( true, BoxOutline.OUTLINE_DRAG, -1.0, null,
				  min, max, margin );
	addChild( outline );
    }
    public void select(int currentSwitch){

	// currentSwitch must be one of the constants 0 to 7; any other value falls outside options and
	// throws ArrayIndexOutOfBoundsException.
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
		if(( m & 0x1 ) != 0 ) mask.set(0);
		if(( m & 0x2 ) != 0 ) mask.set(1);
		if(( m & 0x4 ) != 0 ) mask.set(2);
	}

    };// NameChildMask


    /**
     * Entry order matches the constants above. For the last three entries whichChild is
     * CHILD_MASK, so the mask decides what is shown; for example 0x6 shows children 1 and 2.
     */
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

    public BoundingBox bbox;
    private BoxOutline outline;
    public Mallas group;


}// Selector
