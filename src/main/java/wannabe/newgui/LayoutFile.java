package wannabe.newgui;

/** Scene files: save, open and export of the editor's layout.
 */
public class LayoutFile
{
    /* copy buffer shared by ESUtils.copyFile */
    static byte[] buf = new byte[8192];
}
