package wannabe.j3d.control;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

/**
 * Caja de alambre de min a max, ampliada por margin en cada lado.
 */
public class BoxOutline extends Shape3D {

    /**
     * Línea discontinua, la de arrastrar.
     */
    public final static int OUTLINE_DRAG = LineAttributes.PATTERN_DASH;

    /**
     * style is the line pattern; a width <= 0 keeps the default width and a null color gives
     * yellow.
     */
    public BoxOutline( boolean visible, int style, double width, Color3f color,
		       Point3d min, Point3d max, double margin ){

	// Each array holds the low and high bound on one axis, widened by margin. For example, min.x
	// 0, max.x 1 and margin 0.1 give -0.1 and 1.1.
	double[] x = { min.x - margin, max.x + margin };
	double[] y = { min.y - margin, max.y + margin };
	double[] z = { min.z - margin, max.z + margin };

	// 12 aristas: 4 paralelas a cada eje
	LineArray lines = new LineArray( 24, LineArray.COORDINATES );
	int n = 0;
	// Each (a, b) pair writes one edge along X, one along Y and one along Z. That is 4 pairs × 3
	// edges × 2 points = 24 coordinates, the size of the LineArray.
	for( int a = 0; a < 2; a++ )
	    for( int b = 0; b < 2; b++ ){
		lines.setCoordinate( n++, new Point3d( x[0], y[a], z[b] ) );
		lines.setCoordinate( n++, new Point3d( x[1], y[a], z[b] ) );
		lines.setCoordinate( n++, new Point3d( x[a], y[0], z[b] ) );
		lines.setCoordinate( n++, new Point3d( x[a], y[1], z[b] ) );
		lines.setCoordinate( n++, new Point3d( x[a], y[b], z[0] ) );
		lines.setCoordinate( n++, new Point3d( x[a], y[b], z[1] ) );
	    }
	setGeometry( lines );

	Appearance app = new Appearance();
	LineAttributes latt = new LineAttributes();
	latt.setLinePattern( style );
	// A width of 0 or less leaves LineAttributes' default width.
	if( width > 0 ) latt.setLineWidth( (float)width );
	app.setLineAttributes( latt );
	ColoringAttributes catt = new ColoringAttributes();
	catt.setColor( color != null ? color : new Color3f( 1.0f, 1.0f, 0.0f ) );
	app.setColoringAttributes( catt );
	RenderingAttributes ratt = new RenderingAttributes();
	ratt.setVisible( visible );
	app.setRenderingAttributes( ratt );
	setAppearance( app );
    }

}// BoxOutline
