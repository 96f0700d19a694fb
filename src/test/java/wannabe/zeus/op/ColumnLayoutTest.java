/*
 * Checks that ColumnLayout stacks visible children top to bottom at their preferred sizes inside
 * the border and skips hidden ones.
 */
package wannabe.zeus.op;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class ColumnLayoutTest
{
    static JLabel sized(int w, int h)
    {
        JLabel l = new JLabel();
        l.setPreferredSize(new Dimension(w, h));
        return l;
    }

    @Test public void stacksVisibleComponentsAtTheirPreferredSizes()
    {
        JPanel p = new JPanel(new ColumnLayout());
        p.setBorder(BorderFactory.createEmptyBorder(1, 2, 3, 4));
        JLabel a = sized(50, 10), hidden = sized(500, 100), b = sized(30, 20);
        hidden.setVisible(false);
        p.add(a); p.add(hidden); p.add(b);

        // Widest visible child 50 plus left 2 and right 4 gives 56; heights 10 plus 20 plus top 1
        // and bottom 3 give 34.
        assertEquals(new Dimension(50 + 6, 30 + 4), p.getPreferredSize());
        p.setSize(200, 200);
        p.doLayout();
        assertEquals(new Rectangle(2, 1, 50, 10), a.getBounds());
        // b starts at 1 + 10 = 11 and keeps its width of 30 rather than filling the 200-wide
        // panel.
        assertEquals(new Rectangle(2, 11, 30, 20), b.getBounds());
    }
}
