package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.geometry.Cone;

/**
 * Flecha de anotación: una línea sin iluminar desde el origen hasta (x, y, z)
 * con una punta cónica en ese extremo. Los valores se cambian antes de que la
 * flecha forme parte de una escena viva.
 */
public class AnnotationArrow extends Group {

  Vector3f end;
  float headRadius = 0.1f;
  float headLength = 0.2f;

  Appearance ap;
  LineAttributes lineAttrib;
  ColoringAttributes color;
  TransformGroup head;

  public AnnotationArrow(float x2, float y2, float z2) {
    end = new Vector3f(x2, y2, z2);

    // Sin Material la línea y la punta no se iluminan: toman el color de ColoringAttributes
    ap = new Appearance();
    lineAttrib = new LineAttributes();
    lineAttrib.setLineWidth(3.0f);
    ap.setLineAttributes(lineAttrib);
    color = new ColoringAttributes(1.0f, 1.0f, 1.0f, ColoringAttributes.SHADE_FLAT);
    ap.setColoringAttributes(color);

    LineArray line = new LineArray(2, LineArray.COORDINATES);
    line.setCoordinate(0, new Point3f(0.0f, 0.0f, 0.0f));
    line.setCoordinate(1, new Point3f(end));
    addChild(new Shape3D(line, ap));

    head = new TransformGroup();
    addChild(head);
    buildHead();
  }

  /**
   * El cono de Java 3D está centrado en el origen con el vértice hacia +Y: se
   * gira +Y hacia la dirección de la flecha y se coloca con el vértice en el extremo.
   */
  void buildHead() {
    head.removeAllChildren();
    // Each call replaces the previous cone with a new one of 8 divisions around and 1 along, with
    // the same Appearance as the line.
    head.addChild(new Cone(headRadius, headLength, 0, 8, 1, ap));

    Vector3f dir = new Vector3f(end);
    float len = dir.length();
    Transform3D t = new Transform3D();
    // With end at the origin, dir stays zero and the head is left unrotated at the origin,
    // pointing +Y.
    if (len > 0.0f) {
      dir.scale(1.0f / len);
      Vector3f axis = new Vector3f();
      axis.cross(new Vector3f(0.0f, 1.0f, 0.0f), dir);
      // Clamping keeps acos defined when rounding pushes dir.y just past ±1.
      float angle = (float) Math.acos(Math.max(-1.0f, Math.min(1.0f, dir.y)));
      // A near-zero axis means dir is parallel to Y. For +Y no turn is needed; for -Y the head is
      // turned half a turn about X.
      if (axis.length() > 1e-6f)
        t.setRotation(new AxisAngle4f(axis, angle));
      else if (dir.y < 0.0f)
        t.setRotation(new AxisAngle4f(1.0f, 0.0f, 0.0f, (float) Math.PI));
    }
    // The cone is centred, so its centre goes half a length back from end. For example, end (0, 2,
    // 0) and length 0.2 put the centre at y 1.9 and the apex at 2.0.
    dir.scale(-0.5f * headLength);
    dir.add(end);
    t.setTranslation(dir);
    head.setTransform(t);
  }

  public void setArrowHeadRadius(float r) {
    headRadius = r;
    buildHead();
  }

  public void setArrowHeadLength(float l) {
    headLength = l;
    buildHead();
  }

  public void setLineWidth(float w) {
    lineAttrib.setLineWidth(w);
  }

  /**
   * The line and the head share this ColoringAttributes, so both change colour.
   */
  public void setLineColor(float r, float g, float b) {
    color.setColor(r, g, b);
  }
}
