package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;

/** Background of the scene: its colour or an image (path) shown full, scaled or tiled
 * (image: 0 none, 1 full, 2 scaled, 3 tiled).
 */
public class BackgroundMenu extends JMenu implements ActionListener
{
    public BackgroundMenu()
    {
        super("Fondo");
        add(new ScreenColor());
        addSeparator();
        image = new OptionsMenu.Choice(this, new String[]{"Sin imagen", "Imagen completa...",
                                       "Imagen escalada...", "Imagen en mosaico..."}, this);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any image choice opens the chooser at the last file picked.
        if(image.getState() != 0){
            JFileChooser fc = new JFileChooser(path);
            if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                path = fc.getSelectedFile();
            else if(path == null) image.select(0);
            if(image.getState() != 0) ScreenColor.color = 0;    // the image takes its place
        }
        MainPanel.showBackground();
    }

    static OptionsMenu.Choice image;
    static File path;
}
