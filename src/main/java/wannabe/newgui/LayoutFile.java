/*
 * File menu whose three actions share one chooser flow: the chosen file is remembered in last,
 * then saved as binary through DataUtils.writeAll, exported as text through DataUtils.placeAll, or
 * read back and shown in a window of its own. Each action reports its failures with ESZap instead
 * of throwing them.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.media.j3d.Canvas3D;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;

/** Scene files: save, open and export of the editor's layout.
 */
public class LayoutFile extends JMenu implements ActionListener
{
    public LayoutFile()
    {
        super("Archivo");
        add(ESUtils.getMI(SAVE, this));
        add(ESUtils.getMI(OPEN, this));
        add(ESUtils.getMI(EXPORT, this));
    }

    public void actionPerformed(ActionEvent e)
    {
        String c = e.getActionCommand();
        // Starts at the previously chosen file; on first use last is null, and the chooser's
        // default directory is used.
        JFileChooser fc = new JFileChooser(last);
        // Only Open uses an open dialog; Save and Export both ask for a file to write. Anything
        // but approval returns with last unchanged.
        if((c.equals(OPEN) ? fc.showOpenDialog(this) : fc.showSaveDialog(this))
                != JFileChooser.APPROVE_OPTION) return;
        // Set before the action runs, because TexCollection copies the textures next to this file
        // during an export.
        last = fc.getSelectedFile();
        if(c.equals(SAVE)) save(last);
        else if(c.equals(EXPORT)) export(last);
        else open(last);
    }

    static void save(File f)
    {
        try {
            DataOutputStream dos = new DataOutputStream(
                                       new BufferedOutputStream(new FileOutputStream(f)));
            DataUtils.writeAll(dos);
            dos.close();
        } catch(Exception e){ new ESZap("Error escribiendo " + f.getName() + ": " + e); }
    }

    /* the scene as GRF text; the textures are copied beside it (TexCollection) */
    static void export(File f)
    {
        try {
            OutputStreamWriter osw = new OutputStreamWriter(
                                         new BufferedOutputStream(new FileOutputStream(f)));
            DataUtils.placeAll(osw);
            osw.close();
        } catch(Exception e){ new ESZap("Error escribiendo " + f.getName() + ": " + e); }
    }

    /* width and height, then the scene, shown in its own window */
    static void open(File f)
    {
        try {
            DataInputStream dis = new DataInputStream(
                                      new BufferedInputStream(new FileInputStream(f)));
            // Java evaluates the arguments left to right, so the first int is the width and the
            // second the height, the record's own order.
            Dimension size = new Dimension(dis.readInt(), dis.readInt());
            Canvas3D cv = DataUtils.getCanvas(dis, size);
            dis.close();
            cv.setPreferredSize(size);
            JFrame fr = new JFrame(f.getName());
            // Closing a viewer window frees only that window, not the editor.
            fr.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            fr.getContentPane().add(cv);
            fr.pack();
            fr.setVisible(true);
        } catch(Exception e){ new ESZap("Error leyendo " + f.getName() + ": " + e); }
    }

    static final String SAVE = "Guardar...", OPEN = "Abrir...", EXPORT = "Exportar GRF...";

    static File last;
    /* copy buffer shared by ESUtils.copyFile */
    static byte[] buf = new byte[8192];
}
