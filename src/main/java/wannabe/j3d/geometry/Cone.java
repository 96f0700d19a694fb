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
 * El constructor con diferentes parámetros. Sin embargo todos aquellos que no
 * requieran un alto nivel de calidad o de un tamaño específico en la
 * geometría deben obligatoriamente crearse con estos parámetros
 * <p>  radius, height, normals, ... </p>
 *
 *
 */


public class Cone extends Primitive {
  /**
   * body is the cone's side surface and cap its base disk, and getShape returns them for BODY and
   * CAP.
   */
  Shape3D body;
  Shape3D cap;

  /**
   * Default for both xdivision and ydivision in the shorter constructors.
   */
  final static int MID_REZ_DIV = 50;

  static int debug = 0;

  public static final int BODY = 0;

  public static final int CAP = 1;

  /**
   * Filed radius
   */
  float radius;

  float height;

  int xdivision;

  int ydivision;


  /**
   * Constructor de Cone donde se establece un radio, altura,xdiv , ydiv
   * por defecto
   */
  public Cone() {
    this(1.0f, 2.0f);
  }

  public Cone(float radius, float height) {
    // Uses flags 1 and 50 divisions each way, and a null appearance, so the no-argument
    // setAppearance() is used.
    this(radius, height, 1, MID_REZ_DIV,
            MID_REZ_DIV, null);
  }

  public Cone(float radius, float height, int primflags, Appearance ap) {
    this(radius, height, primflags, MID_REZ_DIV, MID_REZ_DIV, ap);
  }

  /**
   * Pemite acceder a diferentes puntos de la escena para cambiar los
   * valores y características del sólido
   */

  public Shape3D getShape(int partid) {
    // Any id other than BODY or CAP gives null, and both parts stay null until the constructor has
    // built them.
    if (partid == BODY) {
      return body;
    } else if (partid == CAP) {
      return cap;
    } else return null;
  }

  /**
   * Both body and cap must already exist, which is why the constructor calls this only as its last
   * step.
   */
  public void setAppearance(Appearance ap) {
    body.setAppearance(ap);
    cap.setAppearance(ap);
  }


  public Cone(float _radius, float _height, int primflags, int _xdivision,
              int _ydivision, Appearance ap) {


    flags = primflags;
    radius = _radius;
    height = _height;
    xdivision = _xdivision;
    ydivision = _ydivision;

    // Bit 4 of flags clear means outward facing, and the cap is built with the opposite value.
    boolean outside = ((flags & 4) == 0);

    /* Cone is 2 Shape3D, body and cap */

    Quadrics q = new Quadrics();
    GeomBuffer gbuf = null;

    // This key must match the cacheGeometry call below exactly, including the 0.0 and primflags,
    // or cached bodies are never found. Only the body is cached, and the cap is rebuilt every
    // time.
    GeomBuffer cache =  getCachedGeometry(4, radius, 0.0f, height, xdivision,
            ydivision, primflags);
    // Si en cacheGeometry encontró geometrías
    if (cache != null) {
      // úsala
      body = new Shape3D(cache.getComputedGeometry());

      // Counts add to the inherited totals on both paths.
      numVerts += cache.getNumVerts();
      numTris += cache.getNumTris();
    } else { // sino generalas basado en parámetros
      // This is the quadric call Cylinder uses, but with 0.0 as the second radius.
      gbuf = q.cylinder(radius, 0.0, height, xdivision, ydivision,
              outside);
      body = new Shape3D(gbuf.getGeom(flags));
      numVerts += gbuf.getNumVerts();
      numTris += gbuf.getNumTris();
      // guarda la geometría si es necesario
      if ((primflags & 8) == 0)  // cachea
        cacheGeometry(4, radius, 0.0f, height, xdivision,
                ydivision, primflags, gbuf);
    }
    // These are set after the if, so cached and freshly built bodies get the same capabilities.
    body.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    body.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    body.setCapability(Shape3D.ENABLE_PICK_REPORTING);

    body.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);

    Matrix4d rotMat = new Matrix4d();  // rotation matrix
    Matrix4d objectMat = new Matrix4d();

    rotMat.setIdentity();
    objectMat.setIdentity();

    Transform3D t = new Transform3D();

    // Rota y posiciona cono sobre eje X
    rotMat.rotX(-Math.PI / 2.0);
    // objectMat is the identity, so the result equals rotMat, -90 degrees about X, which sends
    // local +Z to +Y.
    objectMat.mul(objectMat, rotMat);
    t.set(objectMat);

    SceneTransform objTrans = new SceneTransform();
    objTrans.setCapability(SceneTransform.ALLOW_CHILDREN_READ);
    objTrans.setTransform(t);

    setCapability(ALLOW_CHILDREN_READ);
    addChild(objTrans);

    // Cap
    gbuf = q.disk(radius, xdivision, !outside);

    cap = new Shape3D(gbuf.getGeom(flags));
    numVerts += gbuf.getNumVerts();
    numTris += gbuf.getNumTris();


    cap.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    cap.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    cap.setCapability(Shape3D.ENABLE_PICK_REPORTING);
    cap.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);

    // move the cap to the correct place....
    Transform3D t2 = new Transform3D();

    rotMat = new Matrix4d();  // rotation matrix
    objectMat = new Matrix4d();

    rotMat.setIdentity();
    objectMat.setIdentity();

    rotMat.rotZ(Math.PI);
    objectMat.mul(objectMat, rotMat);
    // set() replaces the whole matrix, so the translation has to be set after it.
    t2.set(objectMat);

    // This is in objTrans's frame. Height 2 puts the cap at z = -1, which the parent's X rotation
    // turns into y = -1.
    Vector3d vec = new Vector3d(0.0, 0.0, -height / 2.0);

    t2.setTranslation(vec);

    SceneTransform objTrans2 = new SceneTransform();
    objTrans2.setTransform(t2);
    objTrans2.addChild(cap);
    objTrans2.setCapability(SceneTransform.ALLOW_CHILDREN_READ);

    // Nesting under objTrans gives the cap the body's rotation.
    objTrans.addChild(objTrans2);

    // Both parts exist now, so geometryToString lists the body and the cap.
    if (flags != 0) {
      geometryToString();
    }

    addChilds(objTrans, body, "Cono");
    if (ap == null)
      setAppearance();
    else
      setAppearance(ap);
  }

  /**
   * Muestra el codigo de la geometria de las figuras que generó
   */
  public void geometryToString() {
    // Lists each part's vertices in vertBuf and its index list in faceBuf, then sets bounds and
    // info. Coordinates that are equal by value share one index, and only the first one's normal
    // is written. The cap is listed where its transform puts it in the body's frame. A null part
    // ends the listing; bounds come from the body.
    Shape3D[] caras = new Shape3D[2];

    int order = 0;
    QuadArray ga;
    Transform3D place = new Transform3D();
    for (int i = 0; i < 2; i++) {

      caras[i] = getShape(i);
      if (caras[i] == null) {
        System.out.println("ERROR cone caras null ");
        break;
      }
      // Throws ClassCastException if a part's geometry is not a QuadArray.
      ga = (QuadArray) caras[i].getGeometry();

      // compartida desde la caché con otro cono ya en escena o compilado
      if (!ga.isLive() && !ga.isCompiled()) {
        ga.setCapability(QuadArray.ALLOW_INTERSECT);
        ga.setCapability(12);
      }

      if (i > 0)
        ((SceneTransform) caras[i].getParent()).getTransform(place);

      // nvert is overwritten for each part, and info reports the count of all parts, numVerts.
      nvert = ga.getVertexCount();

      if (debug > 1)
        System.out.println(" Shape3d " + i + " totalVertex " + nvert);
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
            + "// ConeBox : " + "radius=" + new Float(radius).toString()
            + "  height=" + new Float(height).toString() + "  xdivis="
            + new Integer(xdivision).toString() + "  ydivis="
            + new Integer(ydivision).toString() + "\n"
            + "// nvertexs=" + numVerts + " nShapes=2 empleando Quads\n"
            + "// Bounding Box : Lower=" + low.toString() + "\n"
            + "//                Upper=" + up.toString() + "\n";


  }

}
