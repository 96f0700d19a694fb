package wannabe.zeus.aspect;

import wannabe.zeus.base.NormalizedVector;

/**Tabulated form of BRDF fast to used inside
 * the method
 */

public class TabularBRDF {
    /** image represented */
    private float [] image;
    /** the resolution*/
    private int size;
    private int sizeSqr;

    /** Constructor, create the tabulated struct
     * @param  local_in
     * @param  fr
     * @param  resolution
     */
    public TabularBRDF(NormalizedVector  local_in,BRDF fr,int resolution) {
        size = resolution;
        sizeSqr = resolution*resolution;
        // The table covers [-1,1] in both axes; with resolution 20 each cell is 0.1 wide.
        float dxy = 2.0f/size;
        float dc = dxy*0.5f;

        // size x size
        image = new float[sizeSqr];
        NormalizedVector  normal = new NormalizedVector (0,0,1);
        for( int k=0; k < sizeSqr; k++) {
            // k runs row by row: i is the column along u and j the row along v.
            int i = k%size;
            int j = (int) Math.floor(k/size);
            float u = i*dxy-1;
            float v = j*dxy-1;

            // go to the center
            u += dc;
            v += dc;

            // outside the circle z is NaN and the value stays 0
            float z = (float)Math.sqrt(1-u*u-v*v);
            // NaN fails this test, so cells whose centres lie outside the disk keep 0.
            if( z<=1f) {
                NormalizedVector  out = new NormalizedVector (u,v,z);
                // The BRDF is evaluated in the local frame with the normal on +Z.
                image[k] = fr.Evaluate(local_in, normal, out);
            }
            else image[k] = 0;
        }// for k

    }

    /**
     * @param  u
     * @param  v
     * @return
     */
    public float getValue(float u,float v) {

        float dxy = 2.0f/size;
        // scale it
        int i = (int)((u+1)/dxy);
        int j = (int)((v+1)/dxy);
        // Index matches the construction layout j*size+i.
        int k = j*size+i;
        // Outside the table (u or v at or beyond 1, or below -1) the value is 0.
        if( i<0 || i>=size || j<0 || j>=size) return 0f;

        return image[k];
    }

    /**
     * @param  i
     * @param  j
     * @return index of the cell in the table
     */
    public int getValue (int i,int j) {
        // Uses i as row, the reverse of the layout in getValue(float,float).
        return i*size+j;
    }

}
