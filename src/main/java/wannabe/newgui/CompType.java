package wannabe.newgui;

import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import wannabe.j3d.Objeto;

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
        this.kind = kind;
        this.fields = fields;
        for(int x = 0; x < defs.length; ++x)
            prop[fields[x]] = defs[x];
        prop[NAME] = kind < 0 ? "Modelo" : NAMES[kind] + (++made);
        prop[TRANSPARENCY] = -1;    // none
        prop[SHININESS] = -1;       // the Material's own
        prop[DIFFUSE] = prop[SPECULAR] = prop[EMISSIVE] = prop[AMBIENT] = 0; // the Material's own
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
        if(i == FILES && !prop[TEXTURE].equals(""))
            ((Vector)o).addElement(new File((String)prop[TEXTURE]));
    }

    void writeObj(DataOutputStream dos) throws IOException
    {
        dos.writeUTF(getClass().getName().substring(15));
        dos.writeUTF((String)prop[NAME]);
        dos.writeInt(kind);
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
        if(kind == 6) getTransform(dis);
        get(dis, fields);
        if(kind == 5) dis.readInt();
        if(kind != 6){
            getTransform(dis);
            get(dis, TRAILER);
            if(!prop[TEXTURE].equals("")) get(dis, new int[]{APPEARANCE});
        }
        dis.readBoolean();
    }

    void placeObj(OutputStreamWriter osw) throws IOException
    {
        osw.write("\n// " + prop[NAME] + ": " + getClass().getName().substring(15) + "\n");
    }

    /* builds the node through DataUtils and shows it */
    void showIt() throws IOException
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        writeObj(new DataOutputStream(bo));
        node = show(bo, false);
    }

    void detachIt()
    {
        if(node != null) node.detach();
        node = null;
    }

    /* Properties: the kind's fields and the appearance, rebuilt through DataUtils.replaceCurrent */
    void edit()
    {
        int[][] ids = {fields, kind == 6 ? new int[0] : LOOK};
        Vector<JTextField> tf = new Vector<JTextField>();
        JPanel p = new JPanel(new GridLayout(0, 2));
        for(int[] l : ids)
            for(int i : l){
                Object o = prop[i];
                boolean color = i <= AMBIENT || i == COLOR;
                tf.addElement(new JTextField(color ? String.format("#%06X", o) : o.toString(), 16));
                p.add(new JLabel(LABELS[i]));
                p.add(tf.lastElement());
            }
        if(JOptionPane.showConfirmDialog(null, p, (String)prop[NAME],
                        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        Object[] v = new Object[tf.size()];
        int n = 0;
        try {
            for(int[] l : ids)
                for(int i : l){
                    String s = tf.elementAt(n).getText().trim();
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
        t3d.set(m);
    }

    /* 16 floats, row major, as DataUtils.readTransform reads them */
    static void putTransform(DataOutputStream dos, Transform3D t) throws IOException
    {
        float[] m = new float[16];
        t.get(m);
        for(float f : m) dos.writeFloat(f);
    }

    /* Builds the node of a light or component record with DataUtils' reader, in an Objeto under
       the editor's scene. */
    static Objeto show(ByteArrayOutputStream bo, boolean light) throws IOException
    {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bo.toByteArray()));
        TransformGroup tg = new TransformGroup();
        if(light) DataUtils.addLight(dis, tg);
        else {
            dis.readUTF();      // class name
            dis.readUTF();      // id
            DataUtils.addWidget(dis, dis.readInt(), tg);
        }
        Objeto ob = new Objeto();
        ob.addChild(tg);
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
    static final int[] TRAILER = {TRANSPARENCY, SHININESS, DIFFUSE, SPECULAR, EMISSIVE, AMBIENT, TEXTURE};
    static final int[] LOOK = {TRANSPARENCY, SHININESS, DIFFUSE, SPECULAR, EMISSIVE, AMBIENT, TEXTURE,
                               APPEARANCE};
    static final String[] LABELS = {"Difuso (0 el suyo)", "Especular (0 el suyo)",
        "Emisivo (0 el suyo)", "Ambiente (0 el suyo)", "Texto", "Color",
        "Textura (fichero)", "", "Modo de textura (1-4)", "", "Transparencia % (-1 no)", "Altura",
        "Ancho", "Divisiones X", "Divisiones Y", "Radio / largo", "Fuente", "Estilo", "Tamaño", "",
        "Trayectoria", "Visible por detrás (1)", "", "", "", "Brillo (-1 el suyo)", ""};
    static int made;

    int kind;
    int[] fields;
    Object[] prop = new Object[27];
    Transform3D t3d = new Transform3D();
    Objeto node;
}
