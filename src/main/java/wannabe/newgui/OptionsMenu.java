/*
 * Options menu: two radio items switch keyboard navigation, followed by the ambient and fog items
 * and a scale prompt. The radio items and the scale item share one listener, which tells them
 * apart by action command.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

/** Options of the scene: keyboard navigation (1 on, 0 off), ambient light, fog and the
 * scene scale.
 */
public class OptionsMenu extends JMenu implements ActionListener
{
    public OptionsMenu()
    {
        super("Opciones");
        navigation = new Choice(this, new String[]{"Sin navegación", "Navegación con teclado"}, this);
        addSeparator();
        add(new AmbientColor());
        add(new FogColor());
        add(ESUtils.getMI(SCALE, this));
    }

    public void actionPerformed(ActionEvent e)
    {
        // Every command other than the scale item comes from a navigation radio item; selected
        // index 1 enables the key navigator and 0 disables it.
        if(!e.getActionCommand().equals(SCALE)){
            MainPanel.navigator.setEnable(navigation.getState() == 1);
            return;
        }
        String s = JOptionPane.showInputDialog(this, SCALE, Grid.scale);
        try {
            // A cancelled prompt changes nothing; text that is not a float is reported, and the
            // scale stays as it was.
            if(s != null) Grid.setScale(Float.parseFloat(s.trim()));
        } catch(NumberFormatException ex){ new ESZap("Escala no válida: " + s); }
    }

    /** Radio items added to a menu; the state is the index of the one selected.
     */
    public static class Choice extends ButtonGroup
    {
        Choice(JMenu m, String[] items, ActionListener al)
        {
            for(String s : items){
                JRadioButtonMenuItem it = new JRadioButtonMenuItem(s);
                it.addActionListener(al);
                add(it);
                m.add(it);
            }
            select(0);
        }

        /**
         * buttons is ButtonGroup's list in the order the items were added, so the index matches
         * the items array; with none selected it returns 0.
         */
        public int getState()
        {
            for(int x = 0; x < buttons.size(); ++x)
                if(buttons.elementAt(x).isSelected()) return x;
            return 0;
        }

        void select(int x)
        {
            buttons.elementAt(x).setSelected(true);
        }
    }

    static final String SCALE = "Escala de la escena...";

    static Choice navigation;
}
