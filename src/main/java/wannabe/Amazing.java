package wannabe;

import java.awt.BorderLayout;

import javax.swing.JFrame;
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

/** Wannabe Amazing: the 3D scene editor. Its window holds the menus and the MainPanel, whose
 * canvas is the view of the universe below.
 */
public class Amazing
{
    public static void main(String[] args)
    {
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
        fr.setJMenuBar(mb);
        fr.getContentPane().add(new MainPanel(), BorderLayout.CENTER);
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fr.pack();
        fr.setVisible(true);
    }

    /* the editing view, set up by MainPanel */
    public static DevelopmentSimpleUniverse universe;
}
