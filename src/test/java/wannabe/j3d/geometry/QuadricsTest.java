/*
 * Tests the quad meshes Quadrics builds for cones, cylinders and disks, checking vertex count and
 * format, position on the surface, the direction of the normals, and that each quad's winding
 * agrees with its normal. checkFacing is shared by all tests: it takes the vertices in groups of
 * four, crosses the two diagonals and requires a positive dot product with the normal at the
 * second vertex.
 */
package wannabe.j3d.geometry;

import static org.junit.Assert.*;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class QuadricsTest {

  /** Each quad's winding (edge cross product) must point along its vertices' normal. */
  static void checkFacing(QuadArray qa) {
    Point3f[] p = new Point3f[4];
    Vector3f n = new Vector3f(), e1 = new Vector3f(), e2 = new Vector3f(), c = new Vector3f();
    for (int q = 0; q < qa.getVertexCount(); q += 4) {
      for (int k = 0; k < 4; k++) {
        p[k] = new Point3f();
        qa.getCoordinate(q + k, p[k]);
      }
      // The diagonals p0 to p2 and p1 to p3 are used because their cross product gives the quad's
      // orientation even when the quad is not flat.
      e1.sub(p[2], p[0]);
      e2.sub(p[3], p[1]);
      c.cross(e1, e2);
      // Only one vertex's normal is read, and it stands for the whole quad.
      qa.getNormal(q + 1, n);
      assertTrue("quad " + q / 4 + " faces away from its normal", c.dot(n) > 0);
    }
  }

  @Test
  public void coneBodyLiesOnTheConeWithOutwardNormals() {
    double r = 1.5, h = 2.0;
    // A top radius of 0 makes a cone; with 12 and 4 in the arguments and 4 vertices per quad, the
    // mesh has 192 vertices.
    QuadArray qa = (QuadArray) new Quadrics().cylinder(r, 0.0, h, 12, 4, true).getGeom(3);
    assertEquals(4 * 12 * 4, qa.getVertexCount());
    assertEquals(GeometryArray.COORDINATES | GeometryArray.NORMALS
            | GeometryArray.TEXTURE_COORDINATE_2, qa.getVertexFormat());
    Point3f p = new Point3f();
    Vector3f n = new Vector3f();
    for (int i = 0; i < qa.getVertexCount(); i++) {
      qa.getCoordinate(i, p);
      qa.getNormal(i, n);
      assertTrue(Math.abs(p.z) <= h / 2 + 1e-6);
      // radius shrinks linearly from r at z=-h/2 to the apex at z=h/2
      assertEquals(r * (h / 2 - p.z) / h, Math.hypot(p.x, p.y), 1e-5);
      assertEquals(1.0, n.length(), 1e-5);
      // perpendicular to the slant line, pointing away from the axis and upwards
      double ang = Math.atan2(p.y, p.x);
      // Skipped at the apex, where the angle around the axis is undefined.
      if (Math.hypot(p.x, p.y) > 1e-6)
        assertEquals(0.0, n.x * Math.cos(ang) * (-r) + n.y * Math.sin(ang) * (-r) + n.z * h, 1e-5);
      assertTrue(n.z > 0 && n.x * p.x + n.y * p.y >= -1e-6);
    }
    checkFacing(qa);
  }

  @Test
  public void cylinderOnItsRadiusAndDisksFacingAsAsked() {
    QuadArray qa = (QuadArray) new Quadrics().cylinder(0.7, 0.7, 3.0, 10, 2, false).getGeom(1);
    assertEquals(GeometryArray.COORDINATES | GeometryArray.NORMALS, qa.getVertexFormat());
    Point3f p = new Point3f();
    Vector3f n = new Vector3f();
    for (int i = 0; i < qa.getVertexCount(); i++) {
      qa.getCoordinate(i, p);
      qa.getNormal(i, n);
      assertEquals(0.7, Math.hypot(p.x, p.y), 1e-5);
      // For p = (0.7, 0, z) the expected n.x is -1, pointing at the axis.
      assertEquals(-p.x / 0.7, n.x, 1e-5); // inside: towards the axis
      assertEquals(0.0, n.z, 1e-6);
    }
    checkFacing(qa);

    for (boolean outside : new boolean[] {true, false}) {
      qa = (QuadArray) new Quadrics().disk(0.7, 10, outside).getGeom(1);
      // 10 quads of 4 vertices, each vertex lying either at the centre or on the rim.
      assertEquals(40, qa.getVertexCount());
      for (int i = 0; i < qa.getVertexCount(); i++) {
        qa.getCoordinate(i, p);
        qa.getNormal(i, n);
        assertEquals(0.0, p.z, 0.0);
        double d = Math.hypot(p.x, p.y);
        assertTrue(d < 1e-6 || Math.abs(d - 0.7) < 1e-5);
        // The boolean alone picks the normal, +z for outside and -z otherwise, and checkFacing
        // then confirms that the winding is flipped to match.
        assertEquals(outside ? 1.0 : -1.0, n.z, 0.0);
      }
      checkFacing(qa);
    }
  }
}
