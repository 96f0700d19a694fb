/*
 * Keeps one live BRDF object per model and lets the user edit the current one. The constructor
 * fills each model's 35-slot parameter row from its object through read; picking a model in the
 * combo box makes it current and opens a new TheParams window with that model's ids from IDS.
 * Edits come in through setParameter, which stores the value in the current row, pushes the whole
 * row back into the object with apply and repaints. Plano draws the current model's lobe in the
 * incidence plane, and moving the incoming vector feeds theta back as id 0.
 */
package wannabe.realistic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import wannabe.realistic.brdf.*;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.model.PanelGraph;
import wannabe.realistic.model.TextFieldFixed;
import wannabe.realistic.model.TheParams;
import wannabe.realistic.model.ZoomPanel;

/**
 * Gestor de BRDFs: una BRDF viva por modelo, la ventana de parametros (TheParams) del
 * modelo elegido y su lobulo en el plano de incidencia.
 */
public class BrdfFlavour extends JPanel
{
    /** Modelos que pueden ser operandos de Combine_BRDF; Combine va en el indice nMODELS. */
    public static int nMODELS = 17;

    /**
     * SHORT, LONG, IDS and theBRDF are parallel: index i names, describes and configures the same
     * model, and the combo box index is used directly as this index.
     */
    static final String[] SHORT = { "diffuse", "specular", "phong", "blinn", "torrance",
        "poulin", "he", "ward", "lewis", "schlick", "oren", "strauss", "lafortune", "coupled",
        "minnaert", "beardmaxwell", "ashikhimin", "combine" };
    static final String[] LONG = { "Lambertiano difuso", "Especular perfecto", "Phong", "Blinn",
        "Torrance - Sparrow", "Poulin - Fournier", "He - Torrance - Sillion - Greenberg",
        "Ward anisotropico", "Lewis", "Schlick", "Oren - Nayar", "Strauss", "Lafortune",
        "Shirley (acoplado)", "Minnaert", "Beard - Maxwell", "Ashikhmin", "Combinacion de BRDFs" };
    /** ids de TheParams de cada modelo, en una sola llamada a setVariables */
    static final int[][] IDS = { {14}, {11}, {13, 11, 12}, {13, 11, 12}, {6, 9, 10, 11, 12},
        {15, 16, 17, 11, 12}, {1, 2, 3, 4}, {7, 8, 11, 12}, {13, 11, 12}, {14, 6, 20, 21},
        {6, 14}, {18, 19, 11, 12}, {25, 26, 27, 28, 29}, {12, 11}, {13, 12},
        {4, 2, 9, 10, 11, 12, 31}, {32, 33, 11, 12}, {30} };

    /**
     * dataBRDF holds each model's 35 parameter slots, indexed by TheParams id; frName holds the
     * combo box labels.
     */
    public BRDF[] theBRDF;
    public BrdfInfo[] dataBRDF;
    public String[] frName;
    public boolean pwinisopen = false;

    TheParams pwin = null;
    int current = 0;
    /**
     * Angle in degrees between the incoming direction and the normal; it is parameter id 0 for
     * every model.
     */
    float theta = 45f;
    JComboBox models;
    PanelGraph graph;

    public BrdfFlavour()
    {
        // He is the only model built with arguments and given starting parameters before the rows
        // are read from the objects.
        He_BRDF he = new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
        he.setParam(0.55f, 0.4f, 1.77f, 0.1f);
        theBRDF = new BRDF[] { new Diffuse_BRDF(), new Specular_BRDF(), new Phong_BRDF(),
            new Blinn_BRDF(), new TS_BRDF(), new Cyl_BRDF(), he, new Ward_BRDF(), new Lewis_BRDF(),
            new Schlick_BRDF(), new ON_BRDF(), new Strauss_BRDF(), new Lafortune_BRDF(),
            new Coupled_BRDF(), new Minnaert_BRDF(), new BeardMaxwell_BRDF(), new Ashikhmin_BRDF(),
            new Combine_BRDF() };
        dataBRDF = new BrdfInfo[theBRDF.length];
        frName = new String[theBRDF.length];
        for (int i = 0; i < theBRDF.length; i++) {
            // The row is created before reading so that read's last fallback, the slot's own
            // value, finds it; at this point that value is 0.
            dataBRDF[i] = new BrdfInfo(SHORT[i], LONG[i], new float[35]);
            for (int id = 0; id < 35; id++)
                dataBRDF[i].getParams()[id] = read(i, id);
            frName[i] = SHORT[i] + ": " + LONG[i];
        }

        graph = new Plano();
        graph.SetOptions();
        graph.setPreferredSize(new Dimension(400, 300));
        graph.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { graph.mDown(e); }
            public void mouseReleased(MouseEvent e) { graph.mUp(e.getX(), e.getY()); }
            public void mouseExited(MouseEvent e) { graph.mExit(); }
        });

        models = new JComboBox(frName);
        // Until the first pick, model 0 is current and no parameter window is open.
        models.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { choose(models.getSelectedIndex()); }
        });
        JButton details = new JButton("Detalles");
        details.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { graph.makeDetails(null); }
        });
        JPanel top = new JPanel();
        top.add(new JLabel("BRDF:"));
        top.add(models);
        top.add(details);

        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(graph, BorderLayout.CENTER);
        add(new ZoomPanel(graph), BorderLayout.SOUTH);
    }

    /**
     * Both follow current, so Plano draws the model last chosen.
     */
    public BRDF getBrdfUsed() { return theBRDF[current]; }

    public BrdfInfo getBrdfInfoUsed() { return dataBRDF[current]; }

    /** Hace actual el modelo i y abre una ventana de parametros nueva para el. */
    void choose(int i)
    {
        current = i;
        if (pwin != null) pwin.dispose();
        pwin = new TheParams(this, LONG[i]);
        int[] v = IDS[i];
        // The row length picks the setVariables overload; IDS rows hold 1 to 5 ids, or 7 for
        // Beard-Maxwell, which the default branch passes.
        switch (v.length) {
        case 1: pwin.setVariables(v[0]); break;
        case 2: pwin.setVariables(v[0], v[1]); break;
        case 3: pwin.setVariables(v[0], v[1], v[2]); break;
        case 4: pwin.setVariables(v[0], v[1], v[2], v[3]); break;
        case 5: pwin.setVariables(v[0], v[1], v[2], v[3], v[4]); break;
        default: pwin.setVariables(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }
        pwin.updateParams();
        pwin.setVisible(true);
        pwinisopen = true;
        graph.repaint();
    }

    public void setParameter(int id, float value)
    {
        // Id 0 also updates theta, so the lobe is redrawn at the new incoming angle.
        if (id == 0) theta = value;  // angulo de "in" con la normal, para el lobulo
        dataBRDF[current].getParams()[id] = value;
        // The whole stored row of the current model is pushed, not only the changed slot, so every
        // field the model takes ends up matching the row.
        apply(current);
        graph.repaint();
    }

    public float getParameter(int id) { return read(current, id); }

    /** Pasa los parametros guardados del modelo m a sus setParam y campos. */
    private void apply(int m)
    {
        BRDF b = theBRDF[m];
        float[] p = dataBRDF[m].getParams();
        // Each case passes the row slots in the order IDS lists them; most models that take ks and
        // kd get them in a second setParam call from slots 11 and 12.
        switch (m) {
        case 0: case 1: b.setParam(m == 0 ? p[14] : p[11]); break;
        case 2: case 3: case 8: case 14: b.setParam(p[13]); b.setParam(p[11], p[12]); break;
        case 4: b.setParam(p[6], p[9], p[10]); b.setParam(p[11], p[12]); break;
        case 5: b.setParam(p[15], p[16], p[17]); b.setParam(p[11], p[12]); break;
        // Slot 3 holds lambda0 times 1000, so it is divided back here; read multiplies it, so a
        // lambda0 of 0.5 shows as 500.
        case 6: b.setParam(p[3] / 1000f, p[1], p[2], p[4]); break;
        case 7: b.setParam(p[7], p[8], 0f); b.setParam(p[11], p[12]); break;
        case 9:
            Schlick_BRDF s = (Schlick_BRDF) b;
            s.setParam(p[14], p[6], p[20]);
            // The flag travels as a float: read gives 1 or -1, and any positive value turns it on.
            s.isDouble = p[21] > 0;
            s._C = p[22]; s._r = p[23]; s._p = p[24];
            break;
        case 10: b.setParam(p[6], p[14]); break;
        case 11:
            b.setParam(p[18], p[19]);
            ((Strauss_BRDF) b).ks = p[11]; ((Strauss_BRDF) b).kd = p[12];
            break;
        case 12: b.setParam(p[25], p[26], p[27]); b.setParam(p[28], p[29]); break;
        case 13: b.setParam(p[12], p[11]); break;
        case 15: b.setParam(p[4], p[2], p[9], p[10]); b.setParam(p[11], p[12], p[31]); break;
        case 16: b.setParam(p[32], p[33], p[11], p[12]); break;
        // The operator is truncated from the float slot, so 2.9 selects operator 2.
        case 17: ((Combine_BRDF) b).op = (int) p[30]; break;
        }
    }

    /** Valor que guarda la BRDF del modelo m para el parametro id. */
    private float read(int m, int id)
    {
        BRDF b = theBRDF[m];
        if (id == 0) return theta;
        // Ids a model keeps in its own fields are read from them; an id its case does not match
        // falls out of the switch.
        switch (m) {
        case 0: if (id == 14) return ((Diffuse_BRDF) b).r; break;
        case 2: if (id == 13) return ((Phong_BRDF) b).n; break;
        case 3: if (id == 13) return ((Blinn_BRDF) b).n; break;
        case 8: if (id == 13) return ((Lewis_BRDF) b).n; break;
        case 14: if (id == 13) return ((Minnaert_BRDF) b).k; break;
        case 4:
            TS_BRDF ts = (TS_BRDF) b;
            if (id == 6) return ts.s;
            if (id == 9) return ts.n.re;
            if (id == 10) return ts.n.im;
            break;
        case 5:
            Cyl_BRDF c = (Cyl_BRDF) b;
            if (id == 15) return c.d;
            if (id == 16) return c.h;
            if (id == 17) return c.n;
            break;
        case 6:
            He_BRDF he = (He_BRDF) b;
            if (id == 1) return he.sigma0;
            if (id == 2) return he.tau;
            if (id == 3) return he.lambda0 * 1000f;
            if (id == 4) return he.dOmega;
            break;
        case 7:
            if (id == 7) return ((Ward_BRDF) b).sx;
            if (id == 8) return ((Ward_BRDF) b).sy;
            break;
        case 9:
            Schlick_BRDF s = (Schlick_BRDF) b;
            if (id == 14) return s.C;
            if (id == 6) return s.r;
            if (id == 20) return s.p;
            if (id == 21) return s.isDouble ? 1f : -1f;
            if (id == 22) return s._C;
            if (id == 23) return s._r;
            if (id == 24) return s._p;
            break;
        case 10:
            if (id == 6) return ((ON_BRDF) b).s;
            if (id == 14) return ((ON_BRDF) b).r;
            break;
        case 11:
            Strauss_BRDF st = (Strauss_BRDF) b;
            if (id == 18) return st.s;
            if (id == 19) return st.m;
            if (id == 11) return st.ks;
            if (id == 12) return st.kd;
            break;
        case 12:
            Lafortune_BRDF l = (Lafortune_BRDF) b;
            if (id == 25) return l.cx;
            if (id == 26) return l.cy;
            if (id == 27) return l.cz;
            if (id == 28) return l.n;
            if (id == 29) return l.k;
            break;
        case 13:
            if (id == 12) return ((Coupled_BRDF) b).Rm;
            if (id == 11) return ((Coupled_BRDF) b).R0;
            break;
        case 15:
            BeardMaxwell_BRDF bm = (BeardMaxwell_BRDF) b;
            if (id == 4) return bm.omega;
            if (id == 2) return bm.tau;
            if (id == 9) return bm.n.re;
            if (id == 10) return bm.n.im;
            if (id == 11) return bm.rs;
            if (id == 12) return bm.rd;
            if (id == 31) return bm.rv;
            break;
        case 16:
            Ashikhmin_BRDF a = (Ashikhmin_BRDF) b;
            if (id == 32) return a.nu;
            if (id == 33) return a.nv;
            if (id == 11) return a.Rs;
            if (id == 12) return a.Rd;
            break;
        case 17: if (id == 30) return ((Combine_BRDF) b).op; break;
        }
        // Otherwise ids 11 and 12 come from the BRDF's common ks and kd, and any other id comes
        // from the stored row, so an id the model does not use keeps whatever was last stored
        // there.
        if (id == 11) return b.ks;
        if (id == 12) return b.kd;
        return dataBRDF[m].getParams()[id];
    }

    /** El plano de incidencia: ejes, in/out/N/H y el lobulo de la BRDF actual. */
    class Plano extends PanelGraph
    {
        /** radio, en unidades del plano, del maximo del lobulo */
        static final float LOBE = 2f;

        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            Dimension d = getSize();
            // The size and base point are recomputed on each paint, with the base at mid-width and
            // three quarters of the way down.
            graphsize.x = d.width;
            graphsize.y = d.height;
            base.x = d.width / 2;
            base.y = d.height * 3 / 4;
            g.setColor(color_background);
            g.fillRect(0, 0, d.width, d.height);
            g.setColor(color_axis);
            // The horizontal line through the origin is the surface; the vertical one, drawn only
            // above it, runs along the normal.
            DrawLine(0, GetYOrigin(), d.width, GetYOrigin(), g);
            DrawLine(GetXOrigin(), 0, GetXOrigin(), GetYOrigin(), g);
            paintFunctions(g);
            paintLobe(g);
            paintVectors(g);
        }

        /** fr(in, N, out) con out recorriendo el plano; la direccion especular cae en la muestra */
        void paintLobe(Graphics g)
        {
            // in leans to the left at theta from the normal, and out sweeps the upper half plane
            // as (cos a, sin a).
            float t = theta * Util.PI / 180f;
            Vector3D in = new Vector3D(-Util.sin(t), 0f, Util.cos(t));
            Vector3D n = new Vector3D(0f, 0f, 1f);
            Complex[] z = new Complex[180];
            float max = 0f;
            int k = 0;
            // Starting at (90 - theta) mod 1, plus 1, keeps a sample exactly at a = 90 - theta,
            // the mirror of in; theta 45 gives samples 1 to 179, including 45, and theta 30.5
            // gives 1.5 to 179.5, including 59.5. Starts lie between 0 and 2, so at most 180
            // samples fit in z.
            for (float a = (90f - theta) % 1f + 1f; a < 180f; a += 1f, k++) {
                float c = Util.cos(a * Util.PI / 180f), s = Util.sin(a * Util.PI / 180f);
                float fr = getBrdfUsed().eval(in, n, new Vector3D(c, 0f, s));
                z[k] = Complex.Number(fr * c, fr * s);
                if (fr > max) max = fr;
            }
            g.setColor(color_projection);
            DrawString(getBrdfInfoUsed().getShort() + "  fr max = " + max, 5, 15, g);
            // max stays 0 when every value is zero, negative or NaN; in that case, or when max is
            // infinite, only the label is drawn.
            if (!(max > 0) || Float.isInfinite(max)) return;
            Point prev = GetPoint(Complex.Number(0));
            // The lobe is scaled so that its largest value reaches LOBE units, and it is drawn as
            // a closed path from the origin through the samples and back; a point that
            // Complex.IsDefined rejects breaks the line.
            for (int i = 0; i <= k; i++) {
                Complex zi = i == k ? Complex.Number(0) : Complex.Number(LOBE * z[i].re / max, LOBE * z[i].im / max);
                if (!Complex.IsDefined(zi)) { prev = null; continue; }
                Point pt = GetPoint(zi);
                if (prev != null) DrawLine(prev.x, prev.y, pt.x, pt.y, g);
                prev = pt;
            }
        }

        /** arrastrar "in": theta es su angulo con la normal */
        public void updateVarInput(float grados)
        {
            // The angle comes measured from the +x axis, so 135 degrees becomes theta 45.
            setParameter(0, grados - 90f);
        }

        public void TextFieldsInput(TextFieldFixed tf)
        {
            super.TextFieldsInput(tf);
            // After a typed edit, the angle of the L variable's coordinates is converted to
            // degrees and taken as the new incoming direction.
            updateVarInput((float) Util.rad2deg(Complex.Arg(variable[VAR_L].coordinates)));
        }
    }

    public static void main(String[] args)
    {
        JFrame f = new JFrame("BRDF");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.getContentPane().add(new BrdfFlavour());
        f.pack();
        f.setVisible(true);
    }
}
