/*
 * Drives File > Export GRF on components added to the static Grid and checks the text that
 * LayoutFile.export writes. The checks cover the header, one mesh block per component with its
 * brdf and texture lines, vertices lying on each shape's surface, and face indices that cover
 * every vertex. They also cover the texture line and the copy of the texture beside the output.
 * The second test fills Grid.widgets with textured spheres and checks how TexCollection indexes,
 * names and copies their files relative to LayoutFile.last.
 */
package wannabe.newgui;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.media.j3d.Switch;
import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import wannabe.Amazing;

/* File > Export GRF (DataUtils.placeAll through the components' UserData) and the texture
   collection the meshes name their textures by. */
public class GrfExportTest implements Props
{
    /**
     * Caps each test at 30 seconds, so a hang fails the test instead of blocking the run.
     */
    @Rule public Timeout limit = Timeout.seconds(30);
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Runs once for the class: the menus and a sized MainPanel are built before the Amazing
     * editor, and every test reaches that single editor through the static Amazing.editor.
     */
    @BeforeClass public static void editor()
    {
        new OptionsMenu();
        new BackgroundMenu();
        new MainPanel().setSize(320, 240);
        Amazing.editor = new Amazing();
    }

    /**
     * Grid and LightsMenu hold their lists in static fields, so they are emptied before each test;
     * otherwise components or lights left by an earlier test would appear in the export or the
     * texture collection.
     */
    @Before public void empty()
    {
        Grid.widgets.clear();
        LightsMenu.direct = null;
        LightsMenu.plights.clear();
        LightsMenu.slights.clear();
    }

    @Test public void exportsConeAndCylinderMeshes() throws Exception
    {
        // The model combo box is the second child of frManager's first component; selection 7 is
        // the model that the mesh blocks below are expected to name as brdf ward.
        JComboBox models = (JComboBox)((Container)Amazing.editor.frManager.getComponent(0)).getComponent(1);
        models.setSelectedIndex(7);                          // ward
        File tex = new File(dir.newFolder("tex"), "t.jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", tex);
        // The cone gets radius 1, height 2 and 8 by 2 divisions. The cylinder keeps its defaults,
        // which the checks below expect to be radius 0.12, height 0.3 and 20 by 1 divisions, and
        // it gets the texture file.
        CompType cone = new CompType.Cone(), cyl = new CompType.Cylinder();
        cone.setProp(LENGTH, 1f);
        cone.setProp(HEIGHT, 2f);
        cone.setProp(XDIVISIONS, 8);
        cone.setProp(YDIVISIONS, 2);
        cyl.setProp(TEXTURE, tex.getPath());
        Grid.add(cone);
        Grid.add(cyl);
        assertEquals(Switch.CHILD_ALL, cyl.sel.getWhichChild());   // the current one's outline
        assertEquals(0, cone.sel.getWhichChild());                  // only the mesh
        // The output goes to the temporary folder root, which is where the texture copy is
        // expected to appear.
        LayoutFile.last = new File(dir.getRoot(), "scene.grf");
        LayoutFile.export(LayoutFile.last);

        String grf = new String(java.nio.file.Files.readAllBytes(LayoutFile.last.toPath()));
        String[] mesh = grf.split("begin mesh\n");
        // Splitting on the mesh header gives the preamble plus one piece per component, so 3
        // pieces means exactly two meshes.
        assertEquals(3, mesh.length);
        assertTrue(grf.startsWith("\n// Canvas:"));
        assertTrue(mesh[0].contains("\n// " + cone.getProp(NAME) + ": radius=1.0  height=2.0  xdivis=8  ydivis=2\n"
                + "// nvertexs=96 nShapes=2 empleando Quads\n"));
        // Each mesh's header comment is written before its begin mesh line, so the cylinder's
        // header ends up at the end of the cone's piece, mesh[1].
        assertTrue(mesh[1].contains("// nvertexs=240 nShapes=3 empleando Quads\n"));
        // cone of radius 1 from z=-1 to its apex at z=1 and its base; cylinder of radius 0.12,
        // height 0.3 and its two ends
        check(mesh[1], 1f, 0f, 2f, 4 * 8 * 2 + 4 * 8);
        // n counts face index entries. The cylinder's 20 body quads give 4 * 20 = 80 and its two
        // ends another 160, 240 in all, matching its nvertexs. The cone's 64 + 32 = 96 matches
        // likewise.
        check(mesh[2], 0.12f, 0.12f, 0.3f, 4 * 20 * 1 + 2 * 4 * 20);
        assertTrue(mesh[1].startsWith("   brdf ward\n   begin vertexs\n"));
        assertTrue(mesh[2].startsWith("   brdf ward\n   texture t.jpg\n   begin vertexs\n"));
        assertTrue(grf.contains("\n// Texture: t.jpg % " + tex.getAbsolutePath() + "\n"));
        assertEquals(tex.length(), new File(dir.getRoot(), "t.jpg").length());   // copied beside
        // The export ends with the camera angle comment, pi/4 printed at full double precision.
        assertTrue(grf.endsWith("//          #camara_ang 0.7853981633974483\n"));
    }

    /* every vertex on the frustum from radius lo at -h/2 to hi at h/2, or on its end disks;
       the faces index n vertices of the body's and ends' quads, all of them listed */
    static void check(String mesh, float lo, float hi, float h, int n)
    {
        // The vertex list is everything before end vertexs, and the face text starts at begin
        // faces; face numbers are read only after the first ')' that ends a line within it.
        String v = mesh.substring(0, mesh.indexOf("   end vertexs")), f = mesh.substring(mesh.indexOf("begin faces"));
        Matcher m = Pattern.compile("\n      \\((\\S+), (\\S+), (\\S+)\\)").matcher(v);
        int verts = 0;
        while(m.find()){
            float x = Float.parseFloat(m.group(1)), y = Float.parseFloat(m.group(2)), z = Float.parseFloat(m.group(3));
            // The expected radius varies linearly with z, from lo at z = -h/2 to hi at z = h/2;
            // for the cone (lo 1, hi 0, h 2), z = 0 gives 0.5.
            float r = lo + (hi - lo) * (z / h + 0.5f);
            // Points on the two end planes may lie anywhere inside the end disk, so they are
            // checked only when they fall outside it; every other point must lie on the radius
            // within 1e-5.
            if(Math.abs(Math.abs(z) - h / 2) > 1e-6 || Math.hypot(x, y) > r + 1e-5)
                assertEquals(r, Math.hypot(x, y), 1e-5);
            ++verts;
        }
        m = Pattern.compile("\\d+").matcher(f.substring(f.indexOf(")\n") + 2, f.indexOf("end faces")));
        int idx = 0;
        // used marks each vertex some face refers to; an index past verts throws, and a vertex no
        // face uses fails the final loop.
        boolean[] used = new boolean[verts];
        while(m.find()){
            used[Integer.parseInt(m.group())] = true;
            ++idx;
        }
        assertEquals(n, idx);
        for(boolean u : used) assertTrue(u);
    }

    @Test public void texturesByIndexAndPortableName() throws Exception
    {
        // Only a gets a byte written, so a copy of it can be recognised by its length of 1.
        File a = new File(dir.newFolder("a"), "t.png"), b = new File(dir.newFolder("b"), "u.png");
        java.nio.file.Files.write(a.toPath(), new byte[]{1});
        // The empty name and the repeated a are expected to add no entries, which leaves a at
        // index 0 and b at index 1.
        String[] tex = {a.getPath(), "", b.getPath(), a.getPath()};
        for(String s : tex){
            CompType c = new CompType.Sphere();
            c.setProp(TEXTURE, s);
            Grid.widgets.addElement(c);
        }
        TexCollection tc = Amazing.texCollection;
        assertEquals(0, tc.getIndex(a.getPath()));
        assertEquals(1, tc.getIndex(b.getPath()));
        assertEquals(-1, tc.getIndex(""));
        // A file with the same name in another folder counts as a different texture, so it is not
        // found.
        assertEquals(-1, tc.getIndex(new File(dir.getRoot(), "t.png").getPath()));
        assertEquals("u.png", tc.getName(1));
        assertEquals("t.png", tc.ensurePortable(a.getPath()));

        LayoutFile.last = new File(dir.newFolder("out"), "s.grf");
        // activate(0) is expected to copy texture 0 beside LayoutFile.last; a length of 1 shows
        // the copy is a's.
        tc.activate(0);
        assertEquals(1, new File(LayoutFile.last.getParentFile(), "t.png").length());
        LayoutFile.last = new File(a.getParentFile(), "s.grf");   // already beside: left whole
        tc.activate(0);
        assertEquals(1, a.length());
    }
}
