/*
 * Tests the edge geometry of BoxOutline: a helper reads the 12 edges of its LineArray and collects
 * the corner points, which each test compares with the box it expects. One test builds an outline
 * directly from min and max corners and a margin; the other checks that MultiShape and
 * ConjuntoMallas place an outline as child 1 of a switch that shows all children, including when
 * the mesh sits inside a plain Group.
 */
package wannabe.j3d.control;

import static org.junit.Assert.*;

import java.util.HashSet;

import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.vecmath.Point3d;

import org.junit.Test;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.geometry.Cone;

public class BoxOutlineTest {

  /**
   * Reads 24 vertices as 12 pairs, requires each pair to differ in exactly one coordinate, and
   * returns the set of all endpoints.
   */
  static HashSet<Point3d> corners(BoxOutline box) {
    LineArray la = (LineArray) box.getGeometry();
    assertEquals(24, la.getVertexCount());
    HashSet<Point3d> c = new HashSet<Point3d>();
    Point3d a = new Point3d(), b = new Point3d();
    for (int i = 0; i < 24; i += 2) {
      la.getCoordinate(i, a);
      la.getCoordinate(i + 1, b);
      // each edge runs along one axis only
      int same = (a.x == b.x ? 1 : 0) + (a.y == b.y ? 1 : 0) + (a.z == b.z ? 1 : 0);
      assertEquals(2, same);
      // Copies are stored because a and b are overwritten on the next pass.
      c.add(new Point3d(a));
      c.add(new Point3d(b));
    }
    return c;
  }

  @Test
  public void cornersComeFromMinMaxAndMargin() {
    BoxOutline box = new BoxOutline(true, BoxOutline.OUTLINE_DRAG, -1.0, null,
            new Point3d(-1, 0, 2), new Point3d(3, 0.5, 4), 0.25);
    HashSet<Point3d> expected = new HashSet<Point3d>();
    // Min (-1, 0, 2) and max (3, 0.5, 4), each grown by 0.25 on every side, give x in {-1.25,
    // 3.25}, y in {-0.25, 0.75} and z in {1.75, 4.25}.
    for (double x : new double[] {-1.25, 3.25})
      for (double y : new double[] {-0.25, 0.75})
        for (double z : new double[] {1.75, 4.25})
          expected.add(new Point3d(x, y, z));
    // Set equality also shows no other point appears, so all 24 endpoints fall on these 8 corners.
    assertEquals(expected, corners(box));
  }

  @Test
  public void selectedShapeAndSetShowTheirOutline() {
    Cone cone = new Cone(1f, 2f, 1, 8, 2, null);
    MultiShape ms = new MultiShape();
    ms.addNode(new Shape3D(cone.getShape(Cone.BODY).getGeometry()));
    // With the switch showing all children, the outline at index 1 is drawn together with the
    // shape.
    assertEquals(Switch.CHILD_ALL, ms.getWhichChild());
    // the body's box (-1,-1,-1)..(1,1,1) padded by Selector/MultiShape's margin 0.05
    int found = 0;
    for (Point3d p : corners((BoxOutline) ms.getChild(1)))
      if (Math.abs(Math.abs(p.x) - 1.05) < 1e-6 && Math.abs(Math.abs(p.y) - 1.05) < 1e-6
              && Math.abs(Math.abs(p.z) - 1.05) < 1e-6) found++;
    // Eight matches means every corner of the padded box is present.
    assertEquals(8, found);

    ConjuntoMallas set = new ConjuntoMallas();
    set.addChild(new Cone(1f, 2f, 1, 8, 2, null));
    set.finish();
    assertEquals(Switch.CHILD_ALL, set.turn.getWhichChild());
    assertTrue(set.turn.getChild(1) instanceof BoxOutline);

    // a group not yet live reads its children without ALLOW_CHILDREN_READ
    Group plain = new Group();
    plain.clearCapability(Group.ALLOW_CHILDREN_READ);
    plain.addChild(new Shape3D(cone.getShape(Cone.BODY).getGeometry()));
    set = new ConjuntoMallas();
    // The shape here sits one level down inside plain, and the outline must still match the body's
    // padded box.
    set.addChild(plain);
    set.finish();
    found = 0;
    for (Point3d p : corners((BoxOutline) set.turn.getChild(1)))
      if (Math.abs(Math.abs(p.x) - 1.05) < 1e-6 && Math.abs(Math.abs(p.y) - 1.05) < 1e-6
              && Math.abs(Math.abs(p.z) - 1.05) < 1e-6) found++;
    assertEquals(8, found);
  }
}
