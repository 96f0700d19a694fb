/*
 * Builds scenes in the static Grid, LightsMenu and colour state, saves them with LayoutFile.save
 * and reads them back through DataUtils, checking the binary layout and the Java 3D nodes it
 * rebuilds. A saved file starts with the canvas width and height, then a float scale and an int,
 * then the records readAll consumes. read() walks that layout and collects node and geometry class
 * names through names(). The per-record tests write one component, light or fog record to a byte
 * array and check that the reader consumes exactly those bytes.
 */
package wannabe.newgui;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/* Save and open of Amazing's scenes, replaceCurrent, and the records they rest on. Errors
   would show ESZap's dialog (there is a display): the timeout turns that into a failure. */
public class SceneFileTest implements Props
{
    @Rule public Timeout limit = Timeout.seconds(30);

    /**
     * Built once for the class; the 320 by 240 expected at the start of each saved file matches
     * this MainPanel's size.
     */
    @BeforeClass public static void editor()
    {
        new OptionsMenu();
        new BackgroundMenu();
        new MainPanel().setSize(320, 240);
    }

    /**
     * Colours are static and are changed by saveThenOpen and the fog test, so they are reset to 0
     * along with the shared lists before each test.
     */
    @Before public void empty()
    {
        Grid.widgets.clear();
        LightsMenu.direct = null;
        LightsMenu.plights.clear();
        LightsMenu.slights.clear();
        ScreenColor.color = AmbientColor.color = FogColor.color = 0;
    }

    @Test public void saveThenOpen() throws Exception
    {
        // Adds one component of every kind in CompType.KINDS and one light of each type 0, 1 and
        // 2.
        for(Class k : CompType.KINDS) Grid.add((CompType)k.newInstance());
        for(int t = 0; t < 3; ++t) LightsMenu.add(new LightBox(t, 0xFFFFFF));
        ScreenColor.color = 0x000066;
        AmbientColor.color = 0x333333;
        FogColor.color = 0x999999;
        // read() expects this scale as the float after the two size ints; it is set back to 1 at
        // the end because Grid's scale is static.
        Grid.setScale(0.5f);
        File f = save();

        // getCanvas reads from the stream after the two size ints and must consume the rest of the
        // file, leaving read() at -1.
        DataInputStream dis = new DataInputStream(new FileInputStream(f));
        assertEquals(320, dis.readInt());
        assertEquals(240, dis.readInt());
        assertNotNull(DataUtils.getCanvas(dis, new Dimension(320, 240)));
        assertEquals(-1, dis.read());

        Vector<String> v = read(f, 0.5f);
        for(String s : new String[]{"Background", "AmbientLight", "ExponentialFog", "DirectionalLight",
                "SpotLight", "PointLight", "Sphere", "Cone", "Cylinder", "Text3D", "Text2D"})
            assertTrue(s, v.contains(s));
        // The cube and the box kinds both rebuild as a Box node, so two are counted.
        assertEquals(2, Collections.frequency(v, "Box"));       // cube and box
        Grid.setScale(1f);
    }

    @Test public void replaceCurrentKeepsSlotAndId() throws Exception
    {
        // The sphere is added second, so it is the current component in slot 1. replaceCurrent is
        // expected to put a fresh Sphere there with the same name, position and edited LENGTH,
        // drop the old node and make the new node live.
        Grid.add(new CompType.Cube());
        CompType s = new CompType.Sphere();
        Grid.add(s);
        s.setProp(LENGTH, 0.5f);
        DataUtils.replaceCurrent(s);

        CompType r = Grid.widgets.elementAt(1);
        assertNotSame(s, r);
        assertEquals(CompType.Sphere.class, r.getClass());
        assertEquals(s.getProp(NAME), r.getProp(NAME));
        assertEquals(1, r.getProp(POS));
        assertEquals(0.5f, r.getProp(LENGTH));
        assertNull(s.node);
        assertTrue(r.node.isLive());
    }

    @Test public void componentRecords() throws Exception
    {
        for(Class k : CompType.KINDS){
            CompType c = (CompType)k.newInstance();
            c.setProp(TRANSPARENCY, 40);
            c.t3d.setTranslation(new Vector3d(1, 2, 3));
            // DataUtils reads exactly the record
            DataInputStream dis = in(record(c));
            dis.readUTF();
            dis.readUTF();
            DataUtils.addWidget(dis, dis.readInt(), new TransformGroup());
            assertEquals(k.getName(), 0, dis.available());

            // readObj reads it back, texture and its mode too: a new one writes the same record
            c.setProp(TEXTURE, "t.png");
            c.setProp(APPEARANCE, 3);
            byte[] b = record(c);
            dis = in(b);
            CompType r = (CompType)Class.forName("wannabe.newgui." + dis.readUTF()).newInstance();
            r.setProp(NAME, dis.readUTF());
            // The int is read and dropped here, and readObj takes the rest of the record.
            dis.readInt();
            r.readObj(dis);
            assertEquals(0, dis.available());
            assertArrayEquals(k.getName(), b, record(r));
        }
    }

    @Test public void extraBrdfRecordKeepsTheWidget() throws Exception
    {
        // A plain Sphere record ends with a false flag; replacing it with true plus an int mode
        // adds an extra record that addWidget must consume while still building the Sphere, for
        // modes 0 and 2.
        for(int mode : new int[]{0, 2}){
            byte[] b = record(new CompType.Sphere());
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            bo.write(b, 0, b.length - 1);                  // all but the false flag
            DataOutputStream dos = new DataOutputStream(bo);
            dos.writeBoolean(true);
            dos.writeInt(mode);
            DataInputStream dis = in(bo.toByteArray());
            dis.readUTF();
            dis.readUTF();
            TransformGroup n = new TransformGroup();
            DataUtils.addWidget(dis, dis.readInt(), n);
            assertEquals(0, dis.available());
            Vector<String> v = new Vector<String>();
            names(n, v);
            assertTrue("mode " + mode, v.contains("Sphere"));
        }
    }

    @Test public void lightRecords() throws Exception
    {
        // Light types 0, 1 and 2 are expected to rebuild as these node classes, in this order.
        String[] kind = {"DirectionalLight", "SpotLight", "PointLight"};
        for(int t = 0; t < 3; ++t){
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            new LightBox(t, 0xFF8000).writeLightBox(new DataOutputStream(bo));
            DataInputStream dis = in(bo.toByteArray());
            TransformGroup tg = new TransformGroup();
            DataUtils.addLight(dis, tg);
            assertEquals(0, dis.available());
            // addLight places a group under tg, and the light is that group's first child.
            Node l = ((Group)tg.getChild(0)).getChild(0);
            assertEquals(kind[t], l.getClass().getSimpleName());
            if(t == 1){
                Vector3f d = new Vector3f();
                ((SpotLight)l).getDirection(d);
                // A spot light built by a LightBox points down -z with a spread of pi/6.
                assertEquals(new Vector3f(0, 0, -1), d);
                assertEquals(Math.PI / 6, ((SpotLight)l).getSpreadAngle(), 1e-6);
            }
        }
    }

    @Test public void fogDensityOnlyWithColour() throws Exception
    {
        // With the colour still 0 from empty(), writeFog writes only the 4-byte colour. Once a
        // colour is set, density 40 follows it, 8 bytes in all.
        FogColor.density = 40;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        FogColor.writeFog(new DataOutputStream(bo));
        assertEquals(4, bo.size());
        FogColor.color = 0x808080;
        bo.reset();
        FogColor.writeFog(new DataOutputStream(bo));
        DataInputStream dis = in(bo.toByteArray());
        assertEquals(0x808080, dis.readInt());
        assertEquals(40, dis.readInt());
        assertEquals(0, dis.available());
    }

    @Test public void countsSkipEmptySlots() throws Exception
    {
        // Null slots must be skipped by the counts and by save. The point light (type 2) added
        // after the null gives getPcount 1, and slights holds only a null, so getScount is 0.
        LightsMenu.plights.addElement(null);
        LightsMenu.slights.addElement(null);
        LightsMenu.add(new LightBox(2, 0xFFFFFF));
        assertEquals(1, LightsMenu.getPcount());
        assertEquals(0, LightsMenu.getScount());
        Grid.widgets.addElement(null);
        Grid.add(new CompType.Cone());
        Vector<String> v = read(save(), 1f);          // every record read, and no more
        assertTrue(v.contains("PointLight") && v.contains("Cone"));
    }

    static File save() throws Exception
    {
        // Each save goes to a fresh temporary file that is removed when the JVM exits.
        File f = File.createTempFile("scene", ".scn");
        f.deleteOnExit();
        LayoutFile.save(f);
        return f;
    }

    /* the scene graph DataUtils reads from a saved file, as getCanvas builds it, by node kind */
    static Vector<String> read(File f, float scale) throws Exception
    {
        DataInputStream dis = new DataInputStream(new FileInputStream(f));
        // Skips the width and height ints so the scale float can be checked next.
        dis.skipBytes(8);
        assertEquals(scale, dis.readFloat(), 0f);
        assertEquals(0, dis.readInt());
        BranchGroup bg = new BranchGroup();
        TransformGroup tg = new TransformGroup();
        bg.addChild(tg);
        // bg and tg are arranged the way getCanvas sets them up, and readAll must end exactly at
        // the end of the file.
        DataUtils.readAll(dis, bg, tg, new Dimension(320, 240));
        assertEquals(-1, dis.read());
        Vector<String> v = new Vector<String>();
        names(bg, v);
        return v;
    }

    /**
     * Collects names depth first in child order, with each Shape3D's geometry class named just
     * after the shape itself.
     */
    static void names(Node n, Vector<String> v)
    {
        v.addElement(n.getClass().getSimpleName());
        if(n instanceof Shape3D && ((Shape3D)n).getGeometry() != null)
            v.addElement(((Shape3D)n).getGeometry().getClass().getSimpleName());
        if(n instanceof Group)
            for(Enumeration e = ((Group)n).getAllChildren(); e.hasMoreElements(); )
                names((Node)e.nextElement(), v);
    }

    static byte[] record(CompType c) throws Exception
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        c.writeObj(new DataOutputStream(bo));
        return bo.toByteArray();
    }

    static DataInputStream in(byte[] b)
    {
        return new DataInputStream(new ByteArrayInputStream(b));
    }
}
