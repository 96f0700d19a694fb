package wannabe.newgui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** Tool bar of the editor. Its handle is the component that ESUtils loads images and
 * resources against, so it is built before any image is loaded.
 */
public class Bar extends JPanel
{
    public Bar()
    {
        super(new FlowLayout(FlowLayout.LEFT));
        // handle is the last Bar built. main builds one before loading any image.
        handle = this;
    }

    public static Bar handle;
}
