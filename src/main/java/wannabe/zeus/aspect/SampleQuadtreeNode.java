package wannabe.zeus.aspect;

import java.util.Vector;

import javax.vecmath.Point2d;

import wannabe.realistic.math.Generador;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.math.Vector4D;
import wannabe.zeus.base.NormalizedVector;

/**Node in a quadtree per sample at the hemisphere or in a
 * second stage at a cartesian plane.
 */
public class SampleQuadtreeNode {
    /** max depth of the quad tree */
    public static int maxLevelOfDepth = 4;
    /** number of steps per side used to integrate the region */
    public static int integralResolution = 15;
    /** tolerance for the energy and circle tests */
    public static float EPS = 1.0e-16f;

    /** depth of the node and index among its siblings */
    public int level;
    public int num;
    /** locator on the border or on the interior of the plane*/
    public boolean isBorder;

    /** region info contained */
    public Region info;

    private float u, v, size;
    private SampleQuadtreeNode [] children;
    private DirCoder rcoder;
    private TabularBRDF brdf;

    private Generador rand;

    /**
     * @param  _u
     * @param  _v
     * @param  _size
     * @param  _father
     * @param  _rcoder
     * @param  _fr
     */
    public SampleQuadtreeNode(float _u,float _v, float _size, SampleQuadtreeNode _father,
                              DirCoder _rcoder, TabularBRDF _fr )
    {
        u = _u;
        v = _v;
        size = _size;
        isBorder = true;
        children = null;
        rcoder = _rcoder;
        brdf = _fr;
        info = new Region();
        rand = new Generador();
    }

    /**
     * print info of the region
     */
    public void getInformed() {
        System.out.println("Inform: Node["+level+","+num+"] ["+u+","+v+","+size+"]"+" with M="+info.M);
    }

    /**
     * do recursive partition depending on the energy criteria
     */
    protected void doPartition () {

        float max= 0.0f;
        // Step of the midpoint rule; with size 0.5 and resolution 15 each cell is about 0.033 wide
        // and the first sample sits half a cell in.
        float dxy = size/(float)SampleQuadtreeNode.integralResolution;
        // getting the v1 value
        float init = dxy/2.0f;
        for(float i=init;i<size; i+= dxy) {
            for(float j=init;j<size; j+= dxy) {
                float fr = brdf.getValue(u+i,v+j);
                if( fr > max) {
                    max = fr;
                    info.uM = u +i;
                    info.vM = v +j;
                }
                info.v1 += fr;
            }
        }
        // Sum of samples times cell area gives the midpoint estimate of the integral over the
        // square; v1 must start at zero for this to hold.
        info.v1 *= dxy*dxy;

        //upper bound
        info.v2 = size*size*max;
        // v2 is the volume of the box of height max over the square, so v1/v2 is at most 1 and
        // measures how well the box fits the function.
        info.M = max;

        // A region with no measurable energy stays a leaf; its childProb entries are never filled.
        if( max <= EPS) return;

        float criteria = info.v1/info.v2;
        float acumSum = 0f;

        // Stop when the box already holds at least half of the volume or the depth limit is
        // reached; only otherwise are children created.
        if(criteria >= 0.5f || level>=maxLevelOfDepth) return;

        subdivide();
        for(int i =0;i<4;i++) {
            // The circle code and bounds must be set before the child partitions, since its
            // sampling depends on them.
            getBoundingRegion( children[i] );
            children[i].doPartition();
            acumSum += children[i].info.v1;
        }

        // Child probabilities are each child's share of the summed child volumes, so the four add
        // to 1 unless every child volume is zero, which gives NaN.
        for(int i =0;i<4;i++)
            info.childProb[i] = children[i].info.v1/acumSum;

    }

    /** Method used to get the polygon region embbeded into a circle
     * of radius 1
     * @param node
     */
    private void getBoundingRegion( SampleQuadtreeNode node)
    {
        //centro en el origen
        Point2d centro = new Point2d(0,0);
        //calcula distancia de cada esquina al centro
        double A = (new Point2d(node.u,node.v)).distance(centro);
        double B = (new Point2d(node.u+node.size,node.v)).distance(centro);
        double C = (new Point2d(node.u,node.v+node.size)).distance(centro);
        double D = (new Point2d(node.u+node.size,node.v+node.size)).distance(centro);
        float p1x,p1y,p2x,p2y;
        //comprueba si el punto conocido esta circa o fuera del hemisferio
        if(A<=1) node.info.code+=8;
        if(B<=1) node.info.code+=4;
        if(C<=1) node.info.code+=2;
        if(D<=1) node.info.code+=1;
        //alguno dentro ---> CORTA HEMISFERIO
        if( node.info.code > 0 ) node.isBorder = true;
        else node.isBorder = false;

        float u2 = node.u*node.u;
        float v2 = node.v*node.v;
        float us2 = (node.u+node.size)*(node.u+node.size);
        float vs2 = (node.v+node.size)*(node.v+node.size);

        // Only codes with one or two inside corners get a clipped box; every other code, including
        // 0 and 15, keeps the full square.
        switch(node.info.code) {
            case 8://A cut vertex
                p1x = node.u;
                p1y = node.v;
                p2x = (float)Math.sqrt(1f-v2);
                p2y = (float)Math.sqrt(1f-u2);
                break;

            case 4: // B cut  vertex
                p1x = -(float)Math.sqrt(1f-v2);
                p1y = node.v;
                p2x = node.u+node.size;
                p2y = (float)Math.sqrt(1f-us2);
                break;

            case 2: // C cut vertex
                p1x = node.u;
                p1y = -(float)Math.sqrt(1f-u2);
                p2x = (float)Math.sqrt(1f-vs2);
                p2y = node.v+node.size;
                break;

            case 1: // D cut vertex
                p1x = -(float)Math.sqrt(1f-vs2);
                p1y = -(float)Math.sqrt(1f-us2);
                p2x = node.u+node.size;
                p2y = node.v+node.size;
                break;

            case 3: // AB   (vertical)
                p1x = node.u;
                if( node.u < 0 ) p1y = -(float)Math.sqrt(1f-us2);
                else p1y = -(float)Math.sqrt(1f-u2);
                p2x = node.u+node.size;
                p2y = node.v+node.size;
                break;

            case 5: // AC   (horizontal)
                if( node.v < 0 ) p1x = -(float)Math.sqrt(1f-vs2);
                else p1x = -(float)Math.sqrt(1f-v2);
                p1y = node.v;
                p2x = node.u+node.size;
                p2y = node.v+node.size;
                break;

            case 12:  // BD   (horizontal)
                p1x = node.u;
                p1y = node.v;
                p2x = node.u+node.size;
                if( node.u <0 ) p2y = (float)Math.sqrt(1f-us2);
                else p2y = (float)Math.sqrt(1f-u2);
                break;

            case 10:   // CD    (vertical)
                p1x = node.u;
                p1y = node.v;
                if( node.v < 0) p2x = (float)Math.sqrt(1f-vs2);
                else p2x = (float)Math.sqrt(1f-v2);
                p2y = node.v+node.size;
                break;

            default:
                p1x = node.u;
                p2x = node.u+node.size;
                p1y = node.v;
                p2y = node.v+node.size;
        }

        // These bounds feed px, py, w, h and the absolute sizes used by rejection sampling.
        node.info.setBounds(p1x, p1y, p2x, p2y);

    }

    /**
     * subdivide into 4 smaller quads
     */
    public void subdivide () {

        // Children are ordered by (u,v) corner: 0 lower left, 1 right of it, 2 above it, 3
        // diagonal; childProb indices follow this order.
        float childrensize = size * 0.5f;
        children = new SampleQuadtreeNode[4];
        children[0] =
        new SampleQuadtreeNode(u, v,
                               childrensize, this,
                               rcoder, brdf);
        children[1] =
        new SampleQuadtreeNode(u + childrensize,
                               v,
                               childrensize, this,
                               rcoder, brdf);
        children[2] =
        new SampleQuadtreeNode(u,
                               v + childrensize,
                               childrensize,
                               this,
                               rcoder,brdf);
        children[3] =
        new SampleQuadtreeNode(u + childrensize,
                               v + childrensize,
                               childrensize, this,
                               rcoder,brdf);
        for(int i=0;i<4;i++) {
            children[i].level = level+1;
            children[i].num   = i;
        }
    }

    /** get the node that contains the sample
     * @param  u
     * @param  v
     * @return
     */
    protected SampleQuadtreeNode findRegion (float u,float v) {

        // Leaves own the sample; points on a shared edge go to the first matching child in index
        // order.
        if (children == null) return this;

        SampleQuadtreeNode reg = null;
        for (int i=0; i < 4; i++) {
            reg = children[i];
            if (reg.u <= u && u <= reg.u + reg.size &&
                reg.v <= v && v <= reg.v + reg.size) {
                    return reg.findRegion(u, v);
                }
            else continue;
        }
        // When no child contains the point, the last child is returned rather than null.
        return reg;
    }

    /**
     * @return
     */
    public float findTotalVolume() {
        float sum = 0;
        if (children == null) {
            return info.v1;
        }

        for (int i=0; i < 4; i++) {
            sum += children[i].findTotalVolume();
        }
        return sum;
    }

    /**
     * @return
     */
    public float findTotalPdf() {
        float sum = 0;
        if (children == null) {
            return getPdf();
        }

        for (int i=0; i < 4; i++)
            sum += children[i].findTotalPdf();
        return sum;
    }

    /**
     * @return  value of the pdf
     */
    protected float getPdf() {
        // Only leaves hold probability mass, so summing over leaves gives the total pdf.
        return (children == null) ? info.prob : 0;
    }

    /**
     * Set the probability of every leaf relative to the root volume
     * @param  vRoot
     */
    protected void propage(float vRoot) {
        if (children == null) {
            // vRoot is expected to be the total leaf volume, making leaf probabilities add to 1.
            info.prob = info.v1/vRoot;
        }
        else {
            for (int i=0; i < 4; i++) children[i].propage(vRoot);
        }
    }

    /** selects one of the leaves with a probability volume
     * @return
     */
    public SampleQuadtreeNode getMostImportantRegion() {
        if (children == null) return this;

        float F1 = 0.0f, next=0.0f;
        SampleQuadtreeNode reg;
        // Cumulative walk over childProb; a draw of exactly 0 or beyond the last sum falls through
        // and this inner node is returned.
        float r = rand.nextFloat();
        for (int i = 0; i < 4; i++) {
            reg = children[i];
            next = F1+info.childProb[i];
            if (F1 < r && r <= next) {
                //[F[i-1],F[i])
                return reg.getMostImportantRegion();
            }
            else F1+=info.childProb[i];
        }
        return this;
    }

    public NormalizedVector doSampling() {
        int c= 0;
        float fr = 0;
        float z=0;
        do {
            Vector3D pnt = samplingUnitDisk();
            c+= 1+(int)pnt.z();
            // Rejection height is drawn up to the region maximum M.
            z = info.M * rand.nextFloat();
            fr = 1;
            if( fr >= z )
                return rcoder.toCartesian(pnt.x(),pnt.y());
        }while (true);
    }

    /** sampling method, select one of the methods to sample
     * directions
     * @return
     */
    private Vector3D samplingUnitDisk(){
        // An outside region still flagged as border is sampled over the whole disk.
        if( info.code == 0 && isBorder ) return samplingUniformDisk();
        // Fully inside squares use plain uniform sampling; border squares reject points outside
        // the circle.
        return (!isBorder) ? pointInRegion() : rejectPointInRegion();
    }

    /**
     * @return
     */
    private Vector3D samplingUniformDisk(){
        // Square root of the radius keeps the density uniform over disk area.
        double s  = Math.sqrt(rand.nextFloat());
        double t = 2*Math.PI * rand.nextFloat();
        float x = (float)(s*Math.cos(t));
        float y = (float)(s*Math.sin(t));
        return new Vector3D(x,y,0f);
    }

    /**
     * @return
     */
    private Vector3D pointInRegion() {
        float x = u + size * rand.nextFloat();
        float y = v + size * rand.nextFloat();
        return new Vector3D(x,y,0f);
    }

    /**
     * @return point inside the unit circle, with the number of tries as z
     */
    private Vector3D rejectPointInRegion() {
        int c = 0;
        float x,y;
        boolean incircle = false;
        do {
            x = info.px + info.wabs * rand.nextFloat();
            y = info.py + info.habs * rand.nextFloat();
            // Loops until a point falls in the circle, so a bounding box lying wholly outside
            // never returns; z carries the try count.
            incircle = (x*x+y*y)<=1f+EPS;
            c++;
            if(incircle) break;
        } while (true);
        return new Vector3D(x,y,c);
    }

    /**
     * @param  N
     * @param  start
     * @param  dirs
     */
    protected void deliverFrom (int N, int start, NormalizedVector [] dirs)  {

        // si no es hoja reparte probabilisticamente entre subregiones
        if (children != null) {
            int [] n = new int[4];
            // Splits N samples among the children so that their counts add up to N.
            probabilisticSubdivision(N,n);
            int index = start;
            for (int i=0; i < 4; i++) {
                if (n[i] > 0) {
                    children[i].deliverFrom(n[i], index, dirs);
                    // Children are visited in order, so each child's samples occupy a contiguous
                    // slice of dirs starting at start.
                    index += n[i];
                }
            }

        }// si es hoja genera mustras de direccion
        else {
            doSampling(N, start, dirs);
        }
    }

    /**
     * @param  q
     * @return
     */
    protected int sel4(float[] q) {
        // Picks index i with probability q[i] over the sum; if every weight is zero the first
        // index is returned.
        float r = rand.nextFloat() * (q[0]+q[1]+q[2]+q[3]);
        float s = 0;
        for(int i=0; i<4; i++) {
            s += q[i];
            if( r<=s ) return i;
        }
        // Guards float rounding that can leave r just above the final sum.
        return 3;
    }


    /**
     * @param  N
     * @param  n
     */
    protected void probabilisticSubdivision (int N, int [] n) {

        int faltan = N;
        float [] frac = new float [4];
        float [] resto = new float [4];
        for (int i=0; i < 4; i++) {
            frac[i] = info.childProb[i] * N;
            // Floors give each child its whole share; the leftover faltan is at most 3 and is
            // handed out by fractional parts.
            n[i] = (int)Math.floor(frac[i]);
            faltan -= n[i];
        }

        if( faltan <= 0 ) return;

        for(int i=0;i<4;i++)
            resto[i] = frac[i] - n[i];

        // With N = 10 and probabilities 0.25 each, floors give 2 each and the 2 leftover samples
        // go to children drawn by their 0.5 remainders.
        do {
            n[sel4(resto)]++;
        }while((--faltan)!=0);

    }

    /**
     * @param  numSamples
     * @param  base
     * @param  dirs
     */
    protected  void doSampling(int numSamples, int base,NormalizedVector [] dirs) {
        for (int i = 0 ; i < numSamples; ++i)
           dirs[base+i] = doSampling();
    }

    /**
     * get one the leaf regions characteristics
     * @param  regions
     * @param  corners
     * @param  maximos
     * @param  bounding
     */
    public void getLeafAs(Vector regions,Vector corners,Vector maximos,Vector bounding) {

        if (children == null) {
            if( isBorder ) {
                // Stored as top left corner (u, v+size) with width and height.
                corners.add(new Vector4D(u,v+size,size,size));
                bounding.add(new Vector4D(info.px,info.py+info.h,info.w,info.h));
            }
            else
                regions.add(new Vector4D(u,v+size,size,size));
            maximos.add(new Vector2D(info.uM,info.vM));
            return;
        }

        else {
            for (int i = 0; i < 4; i++)
               children[i].getLeafAs(regions,corners,maximos,bounding);
        }
    }
}
