package wannabe.newgui;

import java.io.File;
import java.util.Vector;

/** The textures the scene's components use: the distinct files of their TEXTURE property, in
 * the order of Grid.widgets. An exported mesh names its texture by the file's name, and the file
 * is copied beside the exported file (LayoutFile.last).
 */
public class TexCollection
{
    /* -1 for a file no component uses */
    public int getIndex(String name)
    {
        // The list is rebuilt from Grid.widgets on every call, so an index holds only while the
        // components stay unchanged.
        return files().indexOf(name);
    }

    /* copies the texture beside the exported file, unless it is already there */
    public void activate(int i)
    {
        File f = new File(files().elementAt(i)).getAbsoluteFile();
        // LayoutFile.last must already be set. The copy goes into its folder under the texture's
        // own file name.
        File to = new File(LayoutFile.last.getAbsoluteFile().getParentFile(), f.getName());
        // Both are absolute files, so a texture already in that folder is not copied onto itself.
        if(!to.equals(f)) ESUtils.copyFile(f, to);
    }

    /* the name beside the exported file */
    public String ensurePortable(String name)
    {
        // Only the file name remains, so two textures with the same name from different folders
        // map to one file.
        return new File(name).getName();
    }

    /* its definition, as the background image's: name % path */
    public String export(int i)
    {
        return "\n// Texture: " + getName(i) + " % " + new File(files().elementAt(i)).getAbsolutePath() + "\n";
    }

    public String getName(int i)
    {
        return ensurePortable(files().elementAt(i));
    }

    static Vector<String> files()
    {
        Vector<String> v = new Vector<String>();
        // An empty TEXTURE means no texture. Repeated files are kept once, at their first use.
        for(CompType c : Grid.widgets)
            if(c != null && !c.prop[Props.TEXTURE].equals("") && !v.contains(c.prop[Props.TEXTURE]))
                v.addElement((String)c.prop[Props.TEXTURE]);
        return v;
    }
}
