/*
 * Builds a one-row strip that shows two coordinate labels and a zoom label held by a PanelGraph,
 * plus "-" and "+" buttons that call the graph's SetZoomDelta with -1 or 1. The coordinate labels
 * belong to the graph and are only placed here. The zoom label is created here and stored back
 * into the graph's lbl_zoom field.
 */
package wannabe.realistic.model;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Panel de Zoom
 */
public class ZoomPanel extends Panel {

    PanelGraph drawZone; //canvas grafico 

    // GUI components
    Button btn_zoomout;
    Button btn_zoomin;
    Component component;
    GridBagConstraints constraints;

    public ZoomPanel( PanelGraph zone) {
        // With a nonzero row count GridLayout ignores the column count, so the five components
        // added by init all share one row.
        setLayout(new GridLayout(1, 4, 2, 2));
        drawZone = zone;
        // init reads the graph's labels and zoom option, so drawZone must be set before it runs.
        init();
    }

    /**
     * Inicializa todos los componentes graficos. <br>
     */
    private void init() {

        add(component = drawZone.lbl_coordinate_x);
        add(component = drawZone.lbl_coordinate_y);

        // The label shows option_zoom as it is when the panel is built.
        drawZone.lbl_zoom = new Label("Zoom: " + drawZone.option_zoom + " X ");
        add(component = drawZone.lbl_zoom);

        add(component = (btn_zoomout = new Button("-")));
        btn_zoomout.setSize(PanelGraph.component_tiny_button_size);
        btn_zoomout.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                drawZone.SetZoomDelta(-1);
            }
        });

        add(component = (btn_zoomin = new Button("+")));
        btn_zoomin.setSize(PanelGraph.component_tiny_button_size);
        btn_zoomin.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                drawZone.SetZoomDelta(1);
            }
        });
    }


    //FIN PANEL ZOOM
}
