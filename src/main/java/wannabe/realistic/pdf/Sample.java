package wannabe.realistic.pdf;

import wannabe.zeus.base.NormalizedVector;

/**Estructura que almacena la muestra obtenida a partir de la PDF 
 * <li> Direccion de la muestra
 * <li> Valor de probabilidad de la muestra
*/
public class Sample {
    private NormalizedVector localDir;
    /**
     * Holds whatever the producer stores, for example pi from Diffuse_PDF or a resampling weight.
     */
    private float weight;
    
    public Sample() {
        localDir = new NormalizedVector();
        weight = 0.0f;
    }
    
    public void setValue (NormalizedVector direction, float pdfValue) {
        // Keeps the given reference rather than a copy.
        localDir = direction;
        weight = pdfValue;
    }
    
    public float getWeight() {
        return weight;
    }
    
    public NormalizedVector getDirection() {
        return localDir;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Sample {");
        sb.append(localDir);
        sb.append(" - ");
        sb.append(weight);
        sb.append("} ");
        
        return sb.toString();
    }
    
}
