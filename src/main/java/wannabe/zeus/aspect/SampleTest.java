package wannabe.zeus.aspect;

import wannabe.realistic.Material;
import wannabe.realistic.brdf.Blinn_BRDF;
import wannabe.realistic.brdf.Cyl_BRDF;
import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.He_BRDF;
import wannabe.realistic.brdf.Lafortune_BRDF;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.brdf.ON_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.brdf.Schlick_BRDF;
import wannabe.realistic.brdf.Strauss_BRDF;
import wannabe.realistic.brdf.TS_BRDF;
import wannabe.realistic.brdf.Ward_BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.zeus.base.Base;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ZColor;

/** Class used to test the sampling BRDF method.
 */
public class SampleTest{
    /** numbers of cells at the radiance structure*/
    public final int resol;

    /** Material as BRDF to sample */
    private BRDF subject;
    /** directional coder*/
    private Hemisphere dirCoder;
    /** structure used for the "importance sampling" method*/
    private Cell [][] zone;
    /** some debug info*/
    private boolean debug;
    /**number of samples used to the importance sampling*/
    private int m;
    /** number of directions in*/
    private int nInDirs;
    /** constant incident direction */
    private NormalizedVector  in;
    /** the surface normal locally*/
    private NormalizedVector  normal;
    /** quad tree required by the sampling method*/
    SampleQuadtree qt;
    SampleQuadtreeNode region;

    /** Constructor
     * @param _obj material to test
     * @param _verbose to print more relevant info
     * @param _m number of samples
     * @param _dirs number of directions in vector
     * @param res
     */
    public SampleTest(BRDF _obj,boolean _verbose,int _m,int _dirs,int res) {
        subject = _obj;
        debug = _verbose;
        m = _m;
        nInDirs = _dirs;
        resol = res;
        // resol by resol cells over the square [-1,1] x [-1,1] enclosing the projected hemisphere.
        zone = new Cell[resol][resol];
        dirCoder = new Hemisphere();
    }

    /** run the test simulation
     */
    public void doSimulation() {
        // normal  on +Z-axis everywhere
        normal = dirCoder.toCartesian(0,0);
        if(debug)
            System.out.println(" DoSimulation N("+normal.x()+","+normal.y()+","+normal.z()+")");
        dirCoder.setNormal(normal);

        // inicializar la zona
        float sz = 2.0f/resol;
        for(int i =0;i<resol;i++)
            for(int j =0;j<resol;j++)
                 zone[i][j] = new Cell(sz*i-1f,sz*j-1f,sz,dirCoder,subject);

        float a,b,incircle;

        // do nInDirs cycles
        for(int c=0;c<nInDirs; c++)
        {
            // choose one direction of incidence in
            do {
                // point in unit circle
                a = Base.Random();
                b = Base.Random();
                incircle = a*a+b*b;
            }while( incircle> 1);
            in = dirCoder.toCartesian(a,b);

            // The viewer must be set before the quadtree is built from the new incident direction.
            dirCoder.setViewer(in);
            if( debug)
                System.out.println(" Fixed incident ("+in.x()+","+in.y()+","+in.z()+")");
            qt = new SampleQuadtree(in, normal, subject, dirCoder);
            System.out.println(" SampleQuadtree done.. \n Test "+(c+1));
            testBrdf();
        }
    }

    /**
     * sample the BRDF and print the statistics of the hits per cell
     */
    private void testBrdf() {
        ZColor fr= new ZColor(1,1,1);
        ZColor f = new ZColor();
        Vector2D pto;
        // number of regions in wich the hemisphere is subdivided
        int N = resol*resol;
        // { a_i } previous importance sampling values at the method
        float [] data= new float[N];
        float _a,_n,_I;
        float globalI=0,cte=0,min=100000,max=-1,E=0,var=0,desvT=0;

        // init the region where the importance sampling is attached
        for(int i =0;i<resol;i++)
            for(int j =0;j<resol;j++) {
                zone[i][j].init();
                globalI += zone[i][j].getIntegral();
            }

        // Reciprocal of the summed cell integrals is printed as reflectance.
        cte = 1/globalI;
        System.out.println("integral="+globalI+" reflectance= "+cte);

        // get m samples with the importance sampling method
        int used = m;
        for(int ii=0; ii<m;ii++)
        {
            // get an outdirection
            NormalizedVector  out = likeReflect();
            if(out==null) {
                System.out.println(" NO out !!");
                // A failed sample lowers the count so averages use only the successful samples;
                // m itself stays for this test's loop and the next ones.
                used--;
            }
            else
            {
                // N+1 at selected region
                if(debug)
                    System.out.println(" out ("+out.x()+","+out.y()+","+out.z()+")" );

                pto = dirCoder.toCircle(out);
                float _u = pto.x();
                float _v = pto.y();

                Cell x = cellThatContains(_u, _v);
                x.countHit();
                if( debug )
                    System.out.println(" hit ("+x.u+","+x.v+") N= "+x.getImpacts());

            }
        }

        System.out.println(" samples used "+used);

        // the radiance quantum coresponding to each region(cube)
        int j;
        int x=0;
        for(int i =0;i<resol;i++)
            for( j =0;j<resol;j++)
            {

                _n = zone[i][j].getImpacts();
                _I = zone[i][j].getIntegral();

                if( _n  != 0) {
                    // n_i/m*I_i theorically p_i
                    _a = data[i*resol+j] = (_n/used)/_I;
                    min = (_a<min)?_a:min;
                    max = (_a>max)?_a:max;
                    E += _a;

                    if(debug)
                        System.out.println("n_"+(i*resol+j)+"     n_i "+_n+" -> a_i= "+_a);
                }
                else {
                    if(debug)
                        System.out.println("n_"+(i*resol+j)+" = 0 ");
                }
                x++;
            }

        // mean value
        E = E/N;

        // sumatory
        for( x=0;x<N;x++)
            var += Util.pow(data[x]-E,2.0f);

        // variance
        var = var/N;

        // desviacion tipica
        desvT = Util.sqrt(var);

        System.out.println(" a_min="+min+", a_max="+max+" E(a_i)="+E);
        System.out.println(" varianza(a) "+var+", desviacion t\u00ef\u00bf\u00bdpica(a) "+desvT);

        return;
    }

    /** find out wich is the cell owner of the point
     * @param _u
     * @param _v
     * @return
     */
    private Cell cellThatContains(float _u,float _v) {

        float sz = 2.0f/resol;
        // scale it; a coordinate of exactly 1 on the rim belongs to the last cell
        int i = Math.min((int)((_u+1)/sz), resol-1);
        int j = Math.min((int)((_v+1)/sz), resol-1);
        return zone[i][j];
    }

    /** method used to simulate by sampling distribution
     * @return
     */
    private NormalizedVector  likeReflect() {

        // select the most important region

        region = qt.getRegion();

        if( region==null ) return null;

        // sample a direction inside the region
        return region.doSampling();
    }

    /** getter the quantum of samples
     * @return
     */
    public int getNumSamples() {
        return m;
    }

    /** getter to number of incident directions tested
     * @return
     */
    public int getNumTest() {
        return nInDirs;
    }

   /** Sample test program
    * @param args <br>
    * <br> [-d] BRDF [samples] [inputs] [res]
    * <p>
    * BRDF = diffuse | phong | blinn | torrance | poulin | he | ward | lewis | schlick | oren | strauss | lafortune
    * <br> [-d] if present activate the debug
    * <br> [samples] number of samples for the method
    * <br> [inputs]  number of input directions
    * <br> [res] area directions is resXres
    * <br>
    * <br>(ie. SampleTest poulin 100 100 )
    */
   public static void main(String[] args) {
        String base;
        boolean verbose = false;
        int next = 0 ;
        wannabe.realistic.brdf.BRDF instance = null;

        if(args.length<1) {
            System.out.println(" sintaxis:\n\t SampleTest [-d] BRDF ");
            System.exit(1);
        }

        if( args[next].equals("-d") ) {
            verbose = true;
            next++;
            // After -d the BRDF name must follow, or the array index runs past args.
            base = args[next];
        } else base = args[next];

        // check which material was used
        if( base.equals("diffuse") )
            instance = new Diffuse_BRDF(0.54f);
        else if( base.equals("phong") )
            instance = new Phong_BRDF(50,0.4f,0.6f);
        else if( base.equals("blinn") )
            instance = new Blinn_BRDF(17.5f,0.17f,0.35f);
        else if( base.equals("torrance") )
            instance = new TS_BRDF(0.13f,13.22f,-0.78f,0.19f,0.98f);
        else if( base.equals("poulin") )
            instance = new Cyl_BRDF(7.5f,0.5f,10, 0.4f, 0.19f);
        else if( base.equals("he") ) {
            instance = new He_BRDF(Material.LAMBDA_ALUMINIUM,32,Material.IOR_ALUMINIUM,Material.IOE_ALUMINIUM);
            ((He_BRDF)instance).setParam(577.0f,0.4f,2.4f,0.0174532f);
        } else if( base.equals("ward") )
            instance = new Ward_BRDF(0.3674f,0.7765f,0.05f, 0.4f);
        else if( base.equals("lewis") )
            instance = new Lewis_BRDF(17.5f,0.34f, 0.72f);
        else if( base.equals("schlick") )
            instance = new  Schlick_BRDF(0.24f,0.09f, 0.34f);
        else if( base.equals("oren") )
            instance = new ON_BRDF(0.57f,0.83f);
        else if( base.equals("strauss") )
            instance = new  Strauss_BRDF(0.81f, 0.26f,0.5f,0.5f);
        else if( base.equals("lafortune") )
            instance = new Lafortune_BRDF(-1.1f, -0.9f,1.2f,20,1);
        else {
            // Unknown names exit with status 0.
            System.out.println("error:\n\t  BRDF  no reconocida");
            System.exit(0);
        }

        // create brdf
        BRDF brdf = new BRDF(instance);

        // Test parameters
        next ++;

        // default number of samples
        int nTries = 1000;
        // default number of input directions
        int nViews = 1;
        // default resolutions
        int cells = 20;

        // load from comand line
        if(next<args.length) nTries = (new Integer(args[next++])).intValue();
        if(next<args.length) nViews =  (new Integer(args[next++])).intValue();
        if(next<args.length) cells  =  (new Integer(args[next++])).intValue();

        System.out.println("\n SampleTest of "+base+" BRDF verbose "+verbose+" m="+nTries+" nInDirs="+nViews+" cells="+cells+"x"+cells);

        SampleTest ppal = new SampleTest(brdf,verbose,nTries,nViews,cells);
        ppal.doSimulation();
    }

}
