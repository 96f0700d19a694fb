/*
 * Declares what a window of scene-wide parameters offers: sizing, packing and showing it, setting
 * one parameter by index, setting variable counts of one to five integers, and refreshing the
 * parameters.
 */
package wannabe.realistic.model;

import java.awt.Dimension;

/**
 * Interface de la ventana global de parametros de todo el escenario
 *
 */
public interface WinParam {

    public Dimension getPreferredSize();

    public void setParameter(int index, float value);

    public void pack();

    public void setVisible(boolean flag);

    public void setVariables(int n);
    
    public void setVariables(int n, int m);
    
    public void setVariables(int n, int m, int res);
    
    public void setVariables(int n, int m, int res, int k);
    
    public void setVariables(int n1, int n2, int res1, int res2, int k);

    public void updateParams();
}
