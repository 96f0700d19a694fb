/*
 * Tests Cone and Cylinder primitives through the text mesh that their body shape's UserData
 * exports, and through geometry sharing. The helpers export to a string, cut out a named begin/end
 * block and parse parenthesised tuples into floats. The tests check that exported vertices lie on
 * the cone, that face indices map back to each part's quad coordinates, that equal primitives
 * reuse one geometry object even when the first is live or compiled, and that parts without
 * normals export none.
 */
package wannabe.j3d.geometry;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.QuadArray;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Point3f;

import org.junit.Test;

import wannabe.j3d.UserData;

public class ConeTest {

  /**
   * The writer is flushed so that all text reaches out before it is read; both sides use the
   * platform charset.
   */
  static String export(Primitive p) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    OutputStreamWriter osw = new OutputStreamWriter(out);
    ((UserData) p.getShape(Cone.BODY).getUserData()).export(osw);
    osw.flush();
    return out.toString();
  }

  static String block(String grf, String name) {
    // Returns the text from the line after the begin marker up to the end marker, and fails the
    // test if either marker is missing or out of order.
    int a = grf.indexOf("begin " + name + "\n"), b = grf.indexOf("end " + name + "\n");
    assertTrue(name + " block", a >= 0 && b > a);
    return grf.substring(grf.indexOf('\n', a) + 1, b);
  }

  static float[] nums(String tuple) {
    // Strips parentheses and whitespace, then splits on commas, so "(1.0, -2.5, 0.0)" gives {1,
    // -2.5, 0}.
    String[] s = tuple.replaceAll("[()\\s]", "").split(",");
    float[] f = new float[s.length];
    for (int i = 0; i < s.length; i++) f[i] = Float.parseFloat(s[i]);
    return f;
  }

  @Test
  public void coneRecordsItsBodyAndCapAsGrfMesh() throws Exception {
    Cone cone = new Cone(1f, 2f, 1, 8, 3, null);
    String grf = export(cone);
    assertTrue(grf, grf.startsWith("\n\n// ConeBox : radius=1.0  height=2.0"));
    // 4 x 8 x 3 body and 4 x 8 cap vertices
    assertTrue(grf, grf.contains("// nvertexs=128 nShapes=2 empleando Quads\n"
            + "// Bounding Box : Lower=(-1.0, -1.0, -1.0)\n"
            + "//                Upper=(1.0, 1.0, 1.0)\nbegin mesh\n"));
    assertTrue(grf.endsWith("end mesh\n"));

    List<float[]> verts = new ArrayList<float[]>();
    for (String line : block(grf, "vertexs").trim().split("\n")) {
      line = line.trim();
      // Normal lines are skipped, so the position of an entry in verts is the index that the face
      // lists use.
      if (!line.startsWith("normal")) verts.add(nums(line));
    }
    // on the side, or on the base at z = -1
    for (float[] v : verts)
      if (Math.abs(v[2] + 1) > 1e-6 || Math.hypot(v[0], v[1]) > 1 + 1e-5)
        assertEquals((1 - v[2]) / 2, Math.hypot(v[0], v[1]), 1e-5);

    // one face list per part naming each quad vertex by its index: the body as built, the cap
    // turned about Z and moved down to the base
    String faces = block(grf, "faces");
    // The first line of the block is dropped, and one line of indices is expected per part.
    String[] lists = faces.substring(faces.indexOf('\n') + 1).trim().split("\n"); // after rgb
    assertEquals(2, lists.length);
    Point3f p = new Point3f();
    HashSet<Integer> used = new HashSet<Integer>();
    for (int part = 0; part < 2; part++) {
      // The loop index selects the shape as well, so part 0 and part 1 are the same constants as
      // BODY and CAP.
      QuadArray qa = (QuadArray) cone.getShape(part).getGeometry();
      float[] idx = nums(lists[part]);
      assertEquals(qa.getVertexCount(), idx.length);
      for (int i = 0; i < idx.length; i++) {
        qa.getCoordinate(i, p);
        // The cap geometry is stored in its own frame, so its points are mapped before comparing:
        // (0.5, 0, 0) becomes (-0.5, 0, -1).
        if (part == Cone.CAP) p.set(-p.x, -p.y, p.z - 1);
        assertArrayEquals(new float[] {p.x, p.y, p.z}, verts.get((int) idx[i]), 1e-6f);
        used.add((int) idx[i]);
      }
    }
    // Every listed vertex is referenced by some face, so the export holds no unused vertex.
    assertEquals(verts.size(), used.size());
  }

  @Test
  public void sameConeSharesCachedGeometryEvenWhenTheFirstIsLive() throws Exception {
    Cone first = new Cone(0.5f, 1.25f, 1, 6, 2, null);
    BranchGroup bg = new BranchGroup();
    bg.addChild(first);
    // Attaching the branch to a Locale makes first live before second is built.
    new Locale(new VirtualUniverse()).addBranchGraph(bg);

    Cone second = new Cone(0.5f, 1.25f, 1, 6, 2, null);
    // assertSame requires the very same geometry object, not an equal copy.
    assertSame(first.getShape(Cone.BODY).getGeometry(), second.getShape(Cone.BODY).getGeometry());
    assertEquals(export(first), export(second));
    // Changing only the flags argument from 1 to 1 | 8 must give separate geometry, so the flags
    // are part of what decides sharing.
    Cone unshared = new Cone(0.5f, 1.25f, 1 | 8, 6, 2, null);
    assertNotSame(first.getShape(Cone.BODY).getGeometry(),
            unshared.getShape(Cone.BODY).getGeometry());

    Cylinder c1 = new Cylinder(0.5f, 1.25f, 1, 6, 2, null);
    Cylinder c2 = new Cylinder(0.5f, 1.25f, 1, 6, 2, null);
    assertSame(c1.getShape(Cylinder.BODY).getGeometry(), c2.getShape(Cylinder.BODY).getGeometry());
    // The same sizes on a different primitive type must not share geometry.
    assertNotSame(first.getShape(Cone.BODY).getGeometry(), c1.getShape(Cylinder.BODY).getGeometry());
  }

  @Test
  public void sameCylinderOrConeSharesGeometryWithALiveOrCompiledOne() throws Exception {
    Cylinder live = new Cylinder(0.4f, 1.5f, 1, 6, 2, null);
    BranchGroup bg = new BranchGroup();
    bg.addChild(live);
    new Locale(new VirtualUniverse()).addBranchGraph(bg);
    Cylinder second = new Cylinder(0.4f, 1.5f, 1, 6, 2, null);
    assertSame(live.getShape(Cylinder.BODY).getGeometry(),
            second.getShape(Cylinder.BODY).getGeometry());
    assertEquals(export(live), export(second));

    Primitive[] compiled = {new Cylinder(0.4f, 1.75f, 1, 6, 2, null),
            new Cone(0.4f, 1.75f, 1, 6, 2, null)};
    bg = new BranchGroup();
    for (Primitive p : compiled) bg.addChild(p);
    // After compile, primitives of the same sizes must still receive the compiled ones' geometry,
    // for both the cylinder and the cone.
    bg.compile();
    Primitive[] again = {new Cylinder(0.4f, 1.75f, 1, 6, 2, null),
            new Cone(0.4f, 1.75f, 1, 6, 2, null)};
    for (int i = 0; i < 2; i++)
      assertSame(compiled[i].getShape(0).getGeometry(), again[i].getShape(0).getGeometry());
  }

  @Test
  public void partsWithoutNormalsAreListedWithoutThem() throws Exception {
    Primitive[] ps = {new Cone(1f, 2f, 2, 6, 1, null), new Cylinder(1f, 2f, 0, 6, 1, null)};
    for (int k = 0; k < 2; k++) {
      String grf = export(ps[k]);
      assertFalse(grf, grf.contains("normal"));
      String faces = block(grf, "faces");
      // 2 + k expects two face lists for the cone and three for the cylinder.
      assertEquals(2 + k, faces.substring(faces.indexOf('\n') + 1).trim().split("\n").length);
    }
  }
}
