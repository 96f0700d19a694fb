/*
 * preferredLayoutSize and layoutContainer walk the children in the same order with the same
 * visibility test, so the size reported is exactly the column that layoutContainer fills; no child
 * is stretched to the container's width.
 */
package wannabe.zeus.op;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Stacks the visible components top to bottom, each at its preferred size.
 */
public class ColumnLayout implements LayoutManager
{
    /**
     * Nothing is kept per component; the children are re-read from the parent on every call, so
     * these are empty.
     */
    public void addLayoutComponent(String name, Component c) {}
    public void removeLayoutComponent(Component c) {}

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        for(Component c : parent.getComponents())
            if(c.isVisible())
            {
                Dimension d = c.getPreferredSize();
                w = Math.max(w, d.width);
                h += d.height;
            }
        // Children of 100x20 and 80x30 with insets of 5 on each side give 110x60.
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    /**
     * Reports the preferred size as the minimum too.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int y = in.top;
        for(Component c : parent.getComponents())
            if(c.isVisible())
            {
                Dimension d = c.getPreferredSize();
                // Each child is left-aligned at the inset with its preferred width; a smaller
                // container clips the children rather than shrinking them.
                c.setBounds(in.left, y, d.width, d.height);
                y += d.height;
            }
    }
}
