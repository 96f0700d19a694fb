package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;

/**
 * The cylinder is the most complex quadric shape, as it is defined by 3 Shape3D
 * Most parameters are self explanatory : specify the radius, the height, and
 * the number of divisions. Call the getShape() method to get the reference to
 * the appropriate Shape3D components.
 *<p>   body, top, bottom</p>
 *
 * <p>Use the getShape() method, with the appropriate parameter (BODY,
 * TOP, BOTTOM) to get the appropriate Shape3D
 *</p>
 */

public class Cylinder extends Primitive {
  /**
   * The side surface and the two end disks, returned by getShape for BODY, TOP and BOTTOM.
   */
  Shape3D body;
  Shape3D top;
  Shape3D bottom;

  /**
   * Default for both division counts in the shorter constructors.
   */
  final static int MID_REZ_DIV = 50;

  static int debug = 0;

  /**
   * Filed radius
   */
  float radius;

  float height;

  int xdivision;

  int ydivision;

  public static final int BODY = 0;

  public static final int TOP = 1;

  public static final int BOTTOM = 2;

  /**
   * Constructor de Cylinder donde se determina un radio, altura,xdiv , ydiv por
   * defecto
   */
  public Cylinder() {
    this(1.0f, 2.0f);
  }

  public Cylinder(float radius, float height) {
    // Uses flags 1 and 50 divisions each way.
    this(radius, height, 1, MID_REZ_DIV,
            MID_REZ_DIV, null);
  }

  public Cylinder(float radius, float height, Appearance ap) {
    this(radius, height, 1, MID_REZ_DIV,
            MID_REZ_DIV, ap);
  }

  public Cylinder(float radius, float height, int primflags, Appearance ap) {
    this(radius, height, primflags, MID_REZ_DIV, MID_REZ_DIV, ap);
  }

  /**
   * Pemite acceder a diferentes puntos de la escena para cambiar los valores y
   * características del sólido
   *
   * @param partid : BODY, TOP, o BOTTOM
   * @returns the appropriate Shape3D, or null.
   */

  public Shape3D getShape(int partid) {
    // Parts stay null until the constructor has built them, and any other id gives null.
    if (partid == BODY) {
      return body;
    } else if (partid == TOP) {
      return top;
    } else if (partid == BOTTOM) {
      return bottom;
    } else return null;
  }

  /**
   * All three parts must exist, so the constructor calls this only after bottom is built.
   */
  public void setAppearance(Appearance ap) {

    body.setAppearance(ap);
    top.setAppearance(ap);
    bottom.setAppearance(ap);
  }

  /**
   * Cylinder constructor.
   *
   * @param primflags : lighting, texture, appearance flags
   */
  public Cylinder(float _radius, float _height, int primflags, int _xdivision,
                  int _ydivision, Appearance ap) {

    flags = primflags;
    radius = _radius;
    height = _height;
    xdivision = _xdivision;
    ydivision = _ydivision;

    // With bit 4 of flags clear, top keeps outside while bottom gets !outside, so the two ends
    // take opposite facings.
    boolean outside = ((flags & 4) == 0);

    /* Cylinder is built of 3 Shape3D, body, top and bottom */

    Quadrics q = new Quadrics();
    GeomBuffer gbuf = null;

    // This key must match the cacheGeometry call below, including both radii and primflags. Only
    // the body is cached, and top and bottom are rebuilt every time.
    GeomBuffer cache =  getCachedGeometry(2, radius, radius, height,
            xdivision, ydivision, primflags);
    // Si en cacheGeometry encontró geometrías
    if (cache != null) {
      // úsala
      body = new Shape3D(cache.getComputedGeometry());
      // ALLOW_APPEARANCE_OVERRIDE_READ is set in each branch, and the others are set after the if.
      body.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      numVerts += cache.getNumVerts();
      numTris += cache.getNumTris();
    } else { // sino generalas basado en parámetros
      // Both radii are equal here, while Cone passes 0.0 as the second one.
      gbuf = q.cylinder(radius, radius, height, xdivision, ydivision, outside);
      body = new Shape3D(gbuf.getGeom(flags));
      body.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      if (debug >= 1) {
        System.out.print("NumVerts body=" + gbuf.getNumVerts() + " antes="
                + numVerts);
      }
      // Counts add to the inherited totals on both paths.
      numVerts += gbuf.getNumVerts();
      numTris += gbuf.getNumTris();
      if (debug >= 1) System.out.println("NumVerts total=" + numVerts);
      // guarda la geometría si es necesario
      if ((primflags & 8) == 0)  // cachea

        cacheGeometry(2, radius, radius, height, xdivision,
                ydivision, primflags, gbuf);
    }
    body.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    body.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    body.setCapability(Shape3D.ENABLE_PICK_REPORTING);

    Matrix4d rotMat = new Matrix4d();  // rotation matrix
    Matrix4d objectMat = new Matrix4d();

    rotMat.setIdentity();
    objectMat.setIdentity();

    Transform3D t = new Transform3D();

    // Rota y posiciona cilindro sobre eje X positivo
    rotMat.rotX(-Math.PI / 2.0);
    // objectMat is the identity, so the result equals rotMat, -90 degrees about X, which maps
    // local +Z to +Y.
    objectMat.mul(objectMat, rotMat);
    t.set(objectMat);

    SceneTransform objTrans = new SceneTransform();
    objTrans.setCapability(SceneTransform.ALLOW_CHILDREN_READ);
    objTrans.setTransform(t);

    addChild(objTrans);
    
    // Top
    gbuf = q.disk(radius, xdivision, outside);

    top = new Shape3D(gbuf.getGeom(flags));
    top.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    top.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    top.setCapability(Shape3D.ENABLE_PICK_REPORTING);
    top.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    if (debug >= 1)
      System.out.print("NumVerts top=" + gbuf.getNumVerts() + " antes="
              + numVerts);
    numVerts += gbuf.getNumVerts();
    numTris += gbuf.getNumTris();
    if (debug >= 1) System.out.println("total=" + numVerts);

    // Déplace la tapa superior al lugar correcto
    Transform3D t2 = new Transform3D();

    // This is in objTrans's frame. Height 2 puts top at z = +1, which becomes y = +1 under the
    // parent's rotation.
    Vector3d vec = new Vector3d(0.0, 0.0, height / 2.0);

    t2.setTranslation(vec);

    SceneTransform objTrans2 = new SceneTransform();
    objTrans2.setCapability(SceneTransform.ALLOW_CHILDREN_READ);
    objTrans2.setTransform(t2);
    objTrans2.addChild(top);

    // Nesting under objTrans gives top the body's rotation.
    objTrans.addChild(objTrans2);

    // Bottom
    gbuf = q.disk(radius, xdivision, !outside);

    bottom = new Shape3D(gbuf.getGeom(flags));
    bottom.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    bottom.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    bottom.setCapability(Shape3D.ENABLE_PICK_REPORTING);
    bottom.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    if (debug >= 1)
      System.out.print("NumVerts top=" + gbuf.getNumVerts() + " antes="
              + numVerts);
    numVerts += gbuf.getNumVerts();
    numTris += gbuf.getNumTris();
    if (debug >= 1) System.out.println("total=" + numVerts);

    Transform3D t3 = new Transform3D();

    rotMat = new Matrix4d();  // rotation matrix
    objectMat = new Matrix4d();

    rotMat.setIdentity();
    objectMat.setIdentity();

    // Rotate the cap end for end, so "inside" faces inward again.
    rotMat.rotZ(Math.PI);

    objectMat.mul(objectMat, rotMat);
    t3.set(objectMat);

    // dont forget to set the translation so it faces the right way
    vec = new Vector3d(0.0, 0.0, -1.0 * height / 2.0);

    // set() replaced the whole matrix, so the translation goes after it. Height 2 gives z = -1,
    // which is y = -1 after the parent's rotation.
    t3.setTranslation(vec);

    SceneTransform objTrans3 = new SceneTransform();
    objTrans3.setCapability(SceneTransform.ALLOW_CHILDREN_READ);
    objTrans3.setTransform(t3);
    objTrans3.addChild(bottom);

    objTrans.addChild(objTrans3);

    // All three parts exist now, so the listing covers body, top and bottom.
    geometryToString();  // saca los datos necesarios para la bounding box
    addChilds(objTrans, body, "Cilindro");

    // This comes last because setAppearance(ap) dereferences all three parts.
    if (ap == null)
      setAppearance();
    else
      setAppearance(ap);
  }

  /**
   * A null part only breaks the loop here, so bounds and info are still computed. Coordinates that
   * are equal by value share one index, and only the first normal seen for a coordinate is written
   * to vertBuf. Top and bottom are listed where their transforms put them in the body's frame.
   */
  public void geometryToString() {
    Shape3D[] caras = new Shape3D[3];

    int order = 0;
    QuadArray ga;
    Transform3D place = new Transform3D();
    for (int i = 0; i < 3; i++) {
      caras[i] = getShape(i);
      if (caras[i] == null) {
        System.out.println(" ERROR Cylinder :: shape null !!!");
        break;
      }
      // Throws ClassCastException if a part's geometry is not a QuadArray.
      ga = (QuadArray) caras[i].getGeometry();
      // compartida desde la caché con otro cilindro ya en escena o compilado
      if (!ga.isLive() && !ga.isCompiled())
        ga.setCapability(QuadArray.ALLOW_INTERSECT);
      if (i > 0)
        ((SceneTransform) caras[i].getParent()).getTransform(place);
      // Overwritten for each part, and info reports the count of all parts, numVerts.
      nvert = ga.getVertexCount();

      if (debug > 1)
        System.out.println(" Shape3d " + i + " totalVertex " + nvert);
      // Each part gets one parenthesised index list. With zero vertices the list is opened but
      // never closed.
      faceBuf.append("      (");

      Point3f[] coord = new Point3f[nvert];
      Vector3f norm = new Vector3f();

      for (int j = 0; j < nvert; j++) {
        coord[j] = new Point3f();
        ga.getCoordinate(j, coord[j]);
        if ((flags & 1) != 0) // sin el bit 1 la geometría no tiene normales
          ga.getNormal(j, norm);
        place.transform(coord[j]);
        place.transform(norm);

        if (debug > 1)
          System.out.println("                    *  " + coord[j].toString());
        // add the coord if it not already saved in the hashtable
        Integer pos;
        if (hash.containsKey(coord[j])) {
          pos = (Integer) hash.get(coord[j]);
          if (debug > 1)
            System.out.println(
                    "contains: " + coord[j].toString() + " pos " + pos.toString());
        } else {
          pos = new Integer(order);
          order++;
          if (debug > 1)
            System.out.println(
                    "no contains: " + coord[j].toString() + " pos "
                            + pos.toString());

          if ((flags & 1) != 0)
            vertBuf.append("      normal" + norm.toString() + "\n");
          vertBuf.append("      " + coord[j].toString() + "\n");

        }
        hash.put(coord[j], pos);


        faceBuf.append(pos);
        if (j == (nvert - 1))
          faceBuf.append(")\n");
        else
          faceBuf.append(",");

      }
    }

    bounds = body.getBounds();
    bBox = new BoundingBox(bounds);
    Point3d low = new Point3d();
    Point3d up = new Point3d();
    bBox.getLower(low);
    bBox.getUpper(up);
    info = "\n"
            + "// CylinderBox : " + " radius=" + new Float(radius).toString()
            + " height=" + new Float(height).toString() + " xdivis="
            + new Integer(xdivision).toString() + " ydivis="
            + new Integer(ydivision).toString() + "\n"
            + "// nvertexs=" + numVerts + " nShapes=3 empleando Quads\n"
            + "// Bounding Box : Lower=" + low.toString() + "\n"
            + "//                Upper=" + up.toString() + "\n";


  }

}
