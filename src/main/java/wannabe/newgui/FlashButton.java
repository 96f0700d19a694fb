/*
 * An image button whose action can auto-repeat: while repeat is on, holding the mouse down starts
 * a Swing timer that keeps firing the button's action until the mouse is released.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

/** Tool bar button with an image; with repeat on, its action fires again while it is held.
 */
public class FlashButton extends JButton
{
    public FlashButton(Image up, Image down, Dimension size, ActionListener al, String tip)
    {
        // Null images and a null listener are skipped, which leaves the plain JButton defaults.
        if(up != null) setIcon(new ImageIcon(up));
        if(down != null) setPressedIcon(new ImageIcon(down));
        setPreferredSize(size);
        setToolTipText(tip);
        if(al != null) addActionListener(al);

        // The first repeat comes 400 ms after the press and then one every 100 ms; each builds a
        // fresh event with this button as source, and none is fired while the button is disabled.
        timer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            { if(isEnabled()) fireActionPerformed(
                  new ActionEvent(FlashButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand())); } });
        timer.setInitialDelay(400);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e)
            { if(repeat) timer.start(); }
            public void mouseReleased(MouseEvent e)
            { timer.stop(); } });
    }

    public void setRepeat(boolean r)
    {
        repeat = r;
        if(!r) timer.stop();
    }

    boolean repeat;
    Timer timer;
}
