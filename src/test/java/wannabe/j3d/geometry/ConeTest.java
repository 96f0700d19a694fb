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

  static String export(Primitive p) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    OutputStreamWriter osw = new OutputStreamWriter(out);
    ((UserData) p.getShape(Cone.BODY).getUserData()).export(osw);
    osw.flush();
    return out.toString();
  }

  static String block(String grf, String name) {
    int a = grf.indexOf("begin " + name + "\n"), b = grf.indexOf("end " + name + "\n");
    assertTrue(name + " block", a >= 0 && b > a);
    return grf.substring(grf.indexOf('\n', a) + 1, b);
  }

  static float[] nums(String tuple) {
    String[] s = tuple.replaceAll("[()\\s]", "").split(",");
    float[] f = new float[s.length];
    for (int i = 0; i < s.length; i++) f[i] = Float.parseFloat(s[i]);
    return f;
  }

  @Test
  public void coneRecordsItsBodyAsGrfMesh() throws Exception {
    Cone cone = new Cone(1f, 2f, 1, 8, 3, null);
    String grf = export(cone);
    assertTrue(grf, grf.startsWith("\n\n// ConeBox : radius=1.0  height=2.0"));
    assertTrue(grf, grf.contains("// Bounding Box : Lower=(-1.0, -1.0, -1.0)\n"
            + "//                Upper=(1.0, 1.0, 1.0)\nbegin mesh\n"));
    assertTrue(grf.endsWith("end mesh\n"));

    List<float[]> verts = new ArrayList<float[]>();
    for (String line : block(grf, "vertexs").trim().split("\n")) {
      line = line.trim();
      if (!line.startsWith("normal")) verts.add(nums(line));
    }
    QuadArray qa = (QuadArray) cone.getShape(Cone.BODY).getGeometry();
    HashSet<Point3f> distinct = new HashSet<Point3f>();
    Point3f p = new Point3f();
    for (int i = 0; i < qa.getVertexCount(); i++) {
      qa.getCoordinate(i, p);
      distinct.add(new Point3f(p));
    }
    // 8 around x 3 rings, plus the apex, each written once
    assertEquals(8 * 3 + 1, verts.size());
    assertEquals(distinct.size(), verts.size());
    for (float[] v : verts)
      assertEquals((1 - v[2]) / 2, Math.hypot(v[0], v[1]), 1e-5);

    // one face list naming every quad vertex by its index
    String faces = block(grf, "faces");
    faces = faces.substring(faces.indexOf('\n') + 1).trim(); // after the rgb line
    float[] idx = nums(faces);
    assertEquals(qa.getVertexCount(), idx.length);
    for (int i = 0; i < idx.length; i++) {
      qa.getCoordinate(i, p);
      assertArrayEquals(new float[] {p.x, p.y, p.z}, verts.get((int) idx[i]), 0f);
    }
  }

  @Test
  public void sameConeSharesCachedGeometryEvenWhenTheFirstIsLive() throws Exception {
    Cone first = new Cone(0.5f, 1.25f, 1, 6, 2, null);
    BranchGroup bg = new BranchGroup();
    bg.addChild(first);
    new Locale(new VirtualUniverse()).addBranchGraph(bg);

    Cone second = new Cone(0.5f, 1.25f, 1, 6, 2, null);
    assertSame(first.getShape(Cone.BODY).getGeometry(), second.getShape(Cone.BODY).getGeometry());
    assertEquals(export(first), export(second));
    Cone unshared = new Cone(0.5f, 1.25f, 1 | 8, 6, 2, null);
    assertNotSame(first.getShape(Cone.BODY).getGeometry(),
            unshared.getShape(Cone.BODY).getGeometry());

    Cylinder c1 = new Cylinder(0.5f, 1.25f, 1, 6, 2, null);
    Cylinder c2 = new Cylinder(0.5f, 1.25f, 1, 6, 2, null);
    assertSame(c1.getShape(Cylinder.BODY).getGeometry(), c2.getShape(Cylinder.BODY).getGeometry());
    assertNotSame(first.getShape(Cone.BODY).getGeometry(), c1.getShape(Cylinder.BODY).getGeometry());
  }
}
