package wannabe.j3d.tools;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

import com.sun.j3d.utils.universe.SimpleUniverse;

/** SimpleUniverse whose scene can be edited while the program runs: setLive(false) takes the
 * added branch graphs off the locale, so that they can be changed freely, and setLive(true)
 * puts them back.
 */
public class DevelopmentSimpleUniverse extends SimpleUniverse
{
    public DevelopmentSimpleUniverse(Canvas3D canvas)
    {
        super(canvas);
    }

    public void addBranchGraph(BranchGroup bg)
    {
        // a compiled graph can't take new capabilities; it stays on the locale
        if(!bg.isCompiled())
            bg.setCapability(BranchGroup.ALLOW_DETACH);
        graphs.addElement(bg);
        // While not live, the graph is only recorded. The next setLive(true) adds it to the
        // locale.
        if(live) super.addBranchGraph(bg);
    }

    public void setLive(boolean on)
    {
        // Repeating the current state returns at once, so a graph is never added or removed twice.
        if(on == live) return;
        live = on;
        for(BranchGroup bg : graphs)
        {
            if(!bg.getCapability(BranchGroup.ALLOW_DETACH)) continue;
            if(on) super.addBranchGraph(bg);
            else getLocale().removeBranchGraph(bg);
        }
    }

    Vector<BranchGroup> graphs = new Vector<BranchGroup>();
    boolean live = true;
}
