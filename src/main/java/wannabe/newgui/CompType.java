package wannabe.newgui;

import java.awt.GridLayout;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleStripArray;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.Objeto;
import wannabe.j3d.UserData;
import wannabe.j3d.Vertex;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.control.Selector;
import wannabe.j3d.geometry.Primitive;
import wannabe.realistic.BrdfFlavour;

/** One component of the scene. Its properties are kept by Props id; the record it writes is the
 * one DataUtils reads (class name, id, kind, the kind's fields in their order, then the
 * transform and appearance trailer), and its node in the editor is built from that record by
 * DataUtils' own reader, so the editor shows what a saved scene shows.
 */
public class CompType implements Props
{
    /* kind as DataUtils.addWidget reads it, and the props of its fields with their defaults */
    CompType(int kind, int[] fields, Object... defs)
    {
        // defs pair with fields by position. There must be no more defs than fields.
        this.kind = kind;
        this.fields = fields;
        for(int x = 0; x < defs.length; ++x)
            prop[fields[x]] = defs[x];
        // The counter is shared by all kinds. For example, a first sphere is "Esfera1" and a cube
        // made next is "Cubo2".
        prop[NAME] = kind < 0 ? "Modelo" : NAMES[kind] + (++made);
        prop[TRANSPARENCY] = -1;    // none
        prop[SHININESS] = -1;       // the Material's own
        prop[DIFFUSE] = prop[SPECULAR] = prop[EMISSIVE] = prop[AMBIENT] = 0; // the Material's own
        // An empty TEXTURE leaves APPEARANCE out of the record.
        prop[TEXTURE] = "";
        prop[APPEARANCE] = 1;       // texture mode 1..4: modulate, blend, replace, decal
    }

    public Object getProp(int i)
    {
        return prop[i];
    }

    /* FILES also collects the texture file into the vector given (DataUtils' externFiles) */
    public void setProp(int i, Object o)
    {
        prop[i] = o;
        // For FILES, o must be a Vector. With a texture set, its file is added to that Vector.
        if(i == FILES && !prop[TEXTURE].equals(""))
            ((Vector)o).addElement(new File((String)prop[TEXTURE]));
    }

    void writeObj(DataOutputStream dos) throws IOException
    {
        // Drops the 15 characters of "wannabe.newgui.", leaving a name such as "CompType$Sphere".
        dos.writeUTF(getClass().getName().substring(15));
        dos.writeUTF((String)prop[NAME]);
        dos.writeInt(kind);
        // Text2D (kind 6) writes its transform before its fields and has no appearance trailer.
        // readObj and DataUtils read in this same order.
        if(kind == 6) putTransform(dos, t3d);
        put(dos, fields);
        if(kind == 5) dos.writeInt(javax.media.j3d.Text3D.ALIGN_CENTER); // dropped: always centred
        if(kind != 6){
            putTransform(dos, t3d);
            put(dos, TRAILER);
            if(!prop[TEXTURE].equals("")) put(dos, new int[]{APPEARANCE});
        }
        dos.writeBoolean(false);     // no extra BRDF transform
    }

    /* reads what writeObj wrote after the kind */
    void readObj(DataInputStream dis) throws IOException
    {
        // This must mirror writeObj step by step, or every later field is read at the wrong
        // offset.
        if(kind == 6) getTransform(dis);
        get(dis, fields);
        // The alignment written for Text3D is read and discarded.
        if(kind == 5) dis.readInt();
        if(kind != 6){
            getTransform(dis);
            get(dis, TRAILER);
            if(!prop[TEXTURE].equals("")) get(dis, new int[]{APPEARANCE});
        }
        dis.readBoolean();
    }

    /* The mesh in GRF through UserData: the cone and cylinder as the project's own Cone and
       Cylinder record it, the other kinds from the Java 3D geometry DataUtils builds, each with
       the current BRDF and its texture. The model writes what they name: the BRDF and the
       textures. */
    void placeObj(OutputStreamWriter osw) throws IOException
    {
        BrdfFlavour fr = Amazing.editor.frManager;
        // For the model record, the BRDF line is written only when there are components. Then one
        // pass over the widgets writes texture n when a widget with index n is met and moves on to
        // n+1.
        if(kind < 0){
            if(DataUtils.nComponent > 0)
                osw.write("\n// Brdf: " + fr.getBrdfInfoUsed().getShort() + " : " + fr.getBrdfUsed().getName() + "\n");
            int n = 0;
            for(CompType c : Grid.widgets)
                if(c != null && Amazing.texCollection.getIndex((String)c.prop[TEXTURE]) == n)
                    osw.write(Amazing.texCollection.export(n++));
            return;
        }
        Vector<Shape3D> v = new Vector<Shape3D>();
        // The node is built from the same record the editor shows, so the export matches the view.
        shapes(build(record(), false), v);
        // The first shape's appearance stands for all of them, so the built node must hold at
        // least one Shape3D.
        Appearance app = v.elementAt(0).getAppearance();
        UserData ud;
        if(kind == 3 || kind == 4){
            float r = (Float)prop[LENGTH], h = (Float)prop[HEIGHT];
            int x = (Integer)prop[XDIVISIONS], y = (Integer)prop[YDIVISIONS];
            // Flags 3 give normals and texture coordinates.
            Primitive p = kind == 3 ? new wannabe.j3d.geometry.Cone(r, h, 3, x, y, app)
                                    : new wannabe.j3d.geometry.Cylinder(r, h, 3, x, y, app);
            ud = (UserData)p.getShape(0).getUserData();
        }
        else {
            StringBuffer vb = new StringBuffer(), fb = new StringBuffer();
            int n = 0;
            // Numbering continues across shapes, so indices stay distinct within the one mesh.
            for(Shape3D s : v)
                if(s.getGeometry() instanceof javax.media.j3d.Text3D) n = text((javax.media.j3d.Text3D)s.getGeometry(), vb, fb, n);
                else n = mesh((GeometryArray)s.getGeometry(), new Vector3f(), vb, fb, n);
            ud = new UserData((String)prop[NAME]);
            ud.setGeometryData("// " + NAMES[kind] + ": nvertexs=" + n + " nShapes=" + v.size() + "\n", fb, vb, "");
        }
        ud.setName((String)prop[NAME]);
        ud.setAppearanceData(app);
        // This is the position of the current BRDF info in dataBRDF, or -1 when it isn't there.
        ud.setModelParams(Arrays.asList(fr.dataBRDF).indexOf(fr.getBrdfInfoUsed()));
        if(!prop[TEXTURE].equals("")) ud.useTexture((String)prop[TEXTURE]);
        ud.export(osw);
    }

    /* Vertex lines of the array, moved by off, and its faces (quads, triangles or triangle
       strips) as lists of indices from n; gives the next index. */
    static int mesh(GeometryArray ga, Vector3f off, StringBuffer vb, StringBuffer fb, int n)
    {
        int c = ga.getVertexCount(), f = ga.getVertexFormat();
        for(int i = 0; i < c; ++i){
            Point3f p = new Point3f();
            Vector3f nr = null;
            ga.getCoordinate(i, p);
            p.add(off);
            if((f & GeometryArray.NORMALS) != 0) ga.getNormal(i, nr = new Vector3f());
            Vertex vx = new Vertex(n + i, nr, p);
            if((f & GeometryArray.TEXTURE_COORDINATE_2) != 0){
                TexCoord2f t = new TexCoord2f();
                ga.getTextureCoordinate(0, i, t);
                vx.setPoint2f(new Point2f(t));
            }
            vb.append(vx.export(""));
        }
        boolean strip = ga instanceof TriangleStripArray;
        // A non-strip array counts as a single run of all c vertices.
        int[] sv = {c};
        if(strip) ((TriangleStripArray)ga).getStripVertexCounts(sv = new int[((TriangleStripArray)ga).getNumStrips()]);
        int k = ga instanceof QuadArray ? 4 : 3;
        for(int l : sv){
            // Strips advance one vertex per triangle and lists advance k. For example, a 5-vertex
            // strip gives (n,n+1,n+2), (n+2,n+1,n+3) and (n+2,n+3,n+4).
            for(int i = 0; i + k <= l; i += strip ? 1 : k){
                int odd = strip ? i % 2 : 0;        // strips turn every other triangle
                fb.append("      (" + (n + i + odd) + "," + (n + i + 1 - odd) + "," + (n + i + 2)
                          + (k == 4 ? "," + (n + i + 3) : "") + ")\n");
            }
            // Each strip's count moves n on, so the next strip's indices follow it.
            n += l;
        }
        return n;
    }

    /* the glyphs of a Text3D one after the other along its path by their advance, centred
       (ALIGN_CENTER), as Text3D lays them out on PATH_RIGHT */
    static int text(javax.media.j3d.Text3D t, StringBuffer vb, StringBuffer fb, int n)
    {
        String s = t.getString();
        int p = t.getPath();
        boolean h = p == javax.media.j3d.Text3D.PATH_RIGHT || p == javax.media.j3d.Text3D.PATH_LEFT;
        FontRenderContext frc = new FontRenderContext(null, true, true);
        float[] a = new float[s.length()];
        float at = 0;
        for(int i = 0; i < a.length; ++i){
            Rectangle2D r = t.getFont3D().getFont().createGlyphVector(frc, s.substring(i, i + 1)).getLogicalBounds();
            // at ends at minus half the total advance, centring the text on 0. For example,
            // advances 1, 2, 1 give at = -2 and offsets -2, -1, 1.
            at -= (a[i] = (float)(h ? r.getWidth() : r.getHeight())) / 2;
        }
        for(int i = 0; i < a.length; ++i){
            // PATH_LEFT and PATH_DOWN place glyphs from the far end. With the same advances, the
            // offsets are 1, -1, -2.
            float x = p == javax.media.j3d.Text3D.PATH_RIGHT || p == javax.media.j3d.Text3D.PATH_UP ? at : -at - a[i];
            at += a[i];
            n = mesh(t.getFont3D().getGlyphGeometry(s.charAt(i)), h ? new Vector3f(x, 0, 0) : new Vector3f(0, x, 0), vb, fb, n);
        }
        return n;
    }

    static void shapes(Node n, Vector<Shape3D> v)
    {
        // Shapes are collected depth-first in child order, and only Shape3D leaves.
        if(n instanceof Shape3D) v.addElement((Shape3D)n);
        else if(n instanceof Group)
            for(int i = 0; i < ((Group)n).numChildren(); ++i) shapes(((Group)n).getChild(i), v);
    }

    ByteArrayOutputStream record() throws IOException
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        writeObj(new DataOutputStream(bo));
        return bo;
    }

    /* builds the node through DataUtils and shows it, the mesh under the switch of its outline
       box (MultiShape for a single shape, ConjuntoMallas' Selector else), below its transform */
    void showIt() throws IOException
    {
        TransformGroup tg = build(record(), false);
        // The first child of the built group holds the mesh, which is moved under the selector.
        Group tgp = (Group)tg.getChild(0);
        Node p = tgp.getChild(0);
        // A Java 3D node can have only one parent, so p is removed before it is added again.
        tgp.removeChild(p);
        if(p instanceof Shape3D){
            MultiShape ms = new MultiShape();
            ms.addNode(p);
            tgp.addChild(sel = ms);
        }
        else {
            ConjuntoMallas cm = new ConjuntoMallas();
            cm.addChild(p);
            cm.finish();
            sel = cm.turn;
            tgp.addChild(cm);
        }
        node = show(tg);
    }

    /* the outline box shown (the current component) or only the mesh */
    void select(boolean on)
    {
        int k = on ? Selector.CHILD_ALL : Selector.Child_0;     // MultiShape's are the same
        if(sel instanceof MultiShape) ((MultiShape)sel).select(k);
        else ((Selector)sel).select(k);
    }

    void detachIt()
    {
        // node is cleared after detaching, so a second call does nothing.
        if(node != null) node.detach();
        node = null;
    }

    /* Properties: the kind's fields and the appearance, rebuilt through DataUtils.replaceCurrent */
    void edit()
    {
        // Text2D has no appearance fields to edit.
        int[][] ids = {fields, kind == 6 ? new int[0] : LOOK};
        Vector<JTextField> tf = new Vector<JTextField>();
        JPanel p = new JPanel(new GridLayout(0, 2));
        for(int[] l : ids)
            for(int i : l){
                Object o = prop[i];
                // Ids up to AMBIENT and COLOR are colours, shown as #RRGGBB. Integer.decode reads
                // that form back, so "#FFFFFF" gives 16777215.
                boolean color = i <= AMBIENT || i == COLOR;
                tf.addElement(new JTextField(color ? String.format("#%06X", o) : o.toString(), 16));
                p.add(new JLabel(LABELS[i]));
                p.add(tf.lastElement());
            }
        if(JOptionPane.showConfirmDialog(null, p, (String)prop[NAME],
                        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        // Every field is parsed into v before any prop changes, so one bad entry leaves the
        // component as it was.
        Object[] v = new Object[tf.size()];
        int n = 0;
        try {
            for(int[] l : ids)
                for(int i : l){
                    String s = tf.elementAt(n).getText().trim();
                    // The current value's type picks the parse, so each prop keeps its type.
                    if(prop[i] instanceof Float) v[n++] = Float.valueOf(s);
                    else if(prop[i] instanceof Integer) v[n++] = Integer.decode(s);
                    else v[n++] = s;
                }
        } catch(NumberFormatException e){ new ESZap("Valor no válido: " + e.getMessage()); return; }
        n = 0;
        for(int[] l : ids)
            for(int i : l) prop[i] = v[n++];
        DataUtils.replaceCurrent(this);
    }

    void put(DataOutputStream dos, int[] ids) throws IOException
    {
        for(int i : ids){
            // The value's type picks the encoding. get relies on the props already holding the
            // same types, which the constructor defaults give.
            if(prop[i] instanceof Float) dos.writeFloat((Float)prop[i]);
            else if(prop[i] instanceof Integer) dos.writeInt((Integer)prop[i]);
            else dos.writeUTF((String)prop[i]);
        }
    }

    void get(DataInputStream dis, int[] ids) throws IOException
    {
        for(int i : ids){
            if(prop[i] instanceof Float) prop[i] = dis.readFloat();
            else if(prop[i] instanceof Integer) prop[i] = dis.readInt();
            else prop[i] = dis.readUTF();
        }
    }

    void getTransform(DataInputStream dis) throws IOException
    {
        float[] m = new float[16];
        for(int x = 0; x < 16; ++x) m[x] = dis.readFloat();
        // Transform3D.set takes the 16 values as a row-major 4x4 matrix.
        t3d.set(m);
    }

    /* 16 floats, row major, as DataUtils.readTransform reads them */
    static void putTransform(DataOutputStream dos, Transform3D t) throws IOException
    {
        float[] m = new float[16];
        t.get(m);
        for(float f : m) dos.writeFloat(f);
    }

    /* the node of a light or component record, built by DataUtils' reader */
    static TransformGroup build(ByteArrayOutputStream bo, boolean light) throws IOException
    {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bo.toByteArray()));
        TransformGroup tg = new TransformGroup();
        if(light) DataUtils.addLight(dis, tg);
        else {
            dis.readUTF();      // class name
            dis.readUTF();      // id
            // The kind is read here and passed to addWidget, which reads the rest of the record.
            DataUtils.addWidget(dis, dis.readInt(), tg);
        }
        return tg;
    }

    /* in an Objeto under the editor's scene */
    static Objeto show(Node n)
    {
        // Each component gets its own Objeto under the editor's scene.
        Objeto ob = new Objeto();
        ob.addChild(n);
        MainPanel.scene.addChild(ob);
        return ob;
    }

    static class Sphere extends CompType
    { Sphere(){ super(0, new int[]{LENGTH, XDIVISIONS}, 0.2f, 30); } }

    static class Cube extends CompType
    { Cube(){ super(1, new int[]{LENGTH}, 0.15f); } }

    static class Box extends CompType
    { Box(){ super(2, new int[]{WIDTH, HEIGHT, LENGTH}, 0.2f, 0.1f, 0.1f); } }

    static class Cone extends CompType
    { Cone(){ super(3, new int[]{LENGTH, HEIGHT, XDIVISIONS, YDIVISIONS}, 0.15f, 0.3f, 20, 1); } }

    static class Cylinder extends CompType
    { Cylinder(){ super(4, new int[]{LENGTH, HEIGHT, XDIVISIONS, YDIVISIONS}, 0.12f, 0.3f, 20, 1); } }

    /* font name, style, size, text, path (Text3D.PATH_*); the font is one unit high, so it is
       scaled down */
    static class Text3D extends CompType
    {
        Text3D()
        {
            super(5, new int[]{FNAME, FSTYLE, FSIZE, TEXT, ALIGNMENT},
                  "Serif", 0, 1, "Hola", javax.media.j3d.Text3D.PATH_RIGHT);
            t3d.setScale(0.15);
        }
    }

    /* text, colour, font name, size, style, seen from behind (1) */
    static class Text2D extends CompType
    { Text2D(){ super(6, new int[]{TEXT, COLOR, FNAME, FSIZE, FSTYLE, BEHAVIOUR},
                      "Texto", 0xFFFFFF, "Serif", 24, 0, 1); } }

    static final String[] NAMES = {"Esfera", "Cubo", "Caja", "Cono", "Cilindro", "Texto3D", "Texto2D"};
    static final Class[] KINDS = {Sphere.class, Cube.class, Box.class, Cone.class, Cylinder.class,
                                  Text3D.class, Text2D.class};
    /**
     * This is the order of the appearance fields in the record after the transform. APPEARANCE
     * follows only when there is a texture.
     */
    static final int[] TRAILER = {TRANSPARENCY, SHININESS, DIFFUSE, SPECULAR, EMISSIVE, AMBIENT, TEXTURE};
    static final int[] LOOK = {TRANSPARENCY, SHININESS, DIFFUSE, SPECULAR, EMISSIVE, AMBIENT, TEXTURE,
                               APPEARANCE};
    /**
     * Indexed by prop id, one label per slot of prop.
     */
    static final String[] LABELS = {"Difuso (0 el suyo)", "Especular (0 el suyo)",
        "Emisivo (0 el suyo)", "Ambiente (0 el suyo)", "Texto", "Color",
        "Textura (fichero)", "", "Modo de textura (1-4)", "", "Transparencia % (-1 no)", "Altura",
        "Ancho", "Divisiones X", "Divisiones Y", "Radio / largo", "Fuente", "Estilo", "Tamaño", "",
        "Trayectoria", "Visible por detrás (1)", "", "", "", "Brillo (-1 el suyo)", ""};
    static int made;

    int kind;
    int[] fields;
    /**
     * There is one slot per Props id, 27 in all as in LABELS.
     */
    Object[] prop = new Object[27];
    Transform3D t3d = new Transform3D();
    Objeto node;
    /**
     * This is the Switch that select turns between the mesh alone and the mesh with its outline.
     */
    Switch sel;
}
