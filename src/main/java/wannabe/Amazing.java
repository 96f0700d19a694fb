package wannabe;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.newgui.BackgroundMenu;
import wannabe.newgui.Bar;
import wannabe.newgui.ESUtils;
import wannabe.newgui.Grid;
import wannabe.newgui.LayoutFile;
import wannabe.newgui.LightsMenu;
import wannabe.newgui.MainPanel;
import wannabe.newgui.OptionsMenu;
import wannabe.newgui.TexCollection;
import wannabe.realistic.BrdfFlavour;

/** Wannabe Amazing: the 3D scene editor. Its window holds the menus and the MainPanel, whose
 * canvas is the view of the universe below; the editor keeps the BRDF manager, whose current
 * BRDF the exported meshes use.
 */
public class Amazing implements ActionListener
{
    public static void main(String[] args)
    {
        // When the version check fails, main returns before any window or menu is built.
        if(!ESUtils.checkVersion()) return;
        new ESUtils();
        new Bar();              // images load against Bar.handle, so it comes first
        // the menus must open over the heavyweight Canvas3D
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);

        JFrame fr = new JFrame("Wannabe Amazing");
        JMenuBar mb = new JMenuBar();
        mb.add(new LayoutFile());
        mb.add(new Grid());
        mb.add(new LightsMenu());
        mb.add(new BackgroundMenu());
        mb.add(new OptionsMenu());
        // editor must be set before the BRDF menu item is made, because that item's listener is
        // this instance and CompType.placeObj reads Amazing.editor.frManager.
        editor = new Amazing();
        JMenu brdf = new JMenu("BRDF");
        brdf.add(ESUtils.getMI("Gestor de BRDFs...", editor));
        mb.add(brdf);
        fr.setJMenuBar(mb);
        fr.getContentPane().add(new MainPanel(), BorderLayout.CENTER);
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fr.pack();
        fr.setVisible(true);
    }

    /* the BRDF manager in its window */
    public void actionPerformed(ActionEvent e)
    {
        // The BRDF window is built on the first click only. Later clicks show the same frame with
        // the same manager.
        if(frame == null){
            frame = new JFrame("BRDF");
            frame.getContentPane().add(frManager);
            frame.pack();
        }
        frame.setVisible(true);
    }

    /**
     * This is the editor's one BRDF manager. Exported meshes take its current BRDF.
     */
    public BrdfFlavour frManager = new BrdfFlavour();
    JFrame frame;

    public static Amazing editor;
    public static TexCollection texCollection = new TexCollection();
    /* the editing view, set up by MainPanel */
    public static DevelopmentSimpleUniverse universe;
}
