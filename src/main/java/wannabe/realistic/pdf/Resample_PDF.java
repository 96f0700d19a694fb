package wannabe.realistic.pdf;

import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.math.Util;
import wannabe.zeus.aspect.BRDF;
import wannabe.zeus.aspect.EnvironmentMap;
import wannabe.zeus.aspect.SampleQuadtree;
import wannabe.zeus.aspect.Sphere;
import wannabe.zeus.base.NormalizedVector;

/**
 * PDF de Resample
 *
 */
public class Resample_PDF extends PDF {
   
    /**
     * Each instance keeps its own counts, matching the sizes of its target and source arrays.
     */
    public int N, M; // target samples, candidate samples
    public SampleQuadtree adaptive;
    NormalizedVector normal, observer;
    BRDF model;
    EnvironmentMap em;
    Diffuse_BRDF fr_function = new Diffuse_BRDF();
    Sample[] source, target;
    
    public Resample_PDF(NormalizedVector in, int n, int m, EnvironmentMap map) {
        name = "ResamplePDF";
        N = n; M = m;
        model = new BRDF(fr_function);
        normal = new NormalizedVector(0.0F, 0.0F, 1.0F);
        observer = in;
        em = map;
        adaptive = new SampleQuadtree(observer, normal, model, new Sphere());
        target    = new Sample[N];
        source = new Sample[M];
        System.out.println("new Resample with " + N + " and " + M);
        // The target distribution is filled once at construction; EstOutgoingRad refills it.
        getNSamples(observer, N, target);
    }

    public void EstOutgoingRad(int prevLevel) {
        getNSamples(observer, N, target);
    }

    public void getNSamples(NormalizedVector local_in, int N, Sample[] y) {

        float NpTh = 5.0f;  /**< 1/b */
        float NpPh = 2.0f * NpTh; // Make number of phi steps equal to 2 * number of theta steps
        int Nu = (int) (NpTh * NpPh); 

        float dpTh = (float) Math.PI / NpTh;  /**< theta (incoming light) integration
                                         * interval */
        float theta_p = dpTh * .5f;  /**< initial theta */
        float dpPh = 6.28319f / NpPh;  /**< phi  (incoming light) integration
                                         * interval */
        float phi_p = dpPh * .5f;   /**< initial phi */

        // generate M candidates + weights
        float[] w = new float[M];
        
        float W = 0.0f;

        /* Sample M candidates from the quadtree. */
        
        adaptive.getNSamples(0.0f, M, source);
        

        // Candidate weights are the environment map values at each candidate direction; W is their
        // sum.
        for (int i = 0; i < M; i++) {            
            NormalizedVector p = source[i].getDirection();           
            w[i] = em.getValueOf(p);
            W += w[i];
        }

        float s = 0.0f;
        int j;
        float[] r = new float[N];
        for (j = 0; j < N; j++) {
            y[j] = new Sample();
            // N uniform points in [0, W) are sorted, so a single pass over the cumulative sum
            // picks candidates in order.
            r[j] = (float) (Math.random() * W);
        }
        Util.sort(r);

        // W becomes the mean weight, which is used to rescale each kept sample.
        W /= M;  // make the uniform PDF = 1       

        j = 0;
        for (int i = 0; i < M; i++) {
            s += w[i];
            // A candidate takes every target whose r falls in its slot, so a heavy candidate may
            // be picked several times and all N targets are set.
            while (j < N && r[j] <= s) {
                float p_w = em.getValueOf(source[i].getDirection());
                float q_w = source[i].getWeight();
                float weight;
                // A zero map or quadtree weight gives weight 0 rather than dividing by zero.
                if (p_w == 0 || q_w == 0) {
                    weight = 0.0f;
                } else {
                    weight = W * q_w / p_w;
                }
                y[j].setValue(source[i].getDirection(), weight);
                        
                j++;
            }
            if (j == N) {
                break;
            }
        }

    }

    @Override
    public float getValueOf(NormalizedVector local_in, NormalizedVector dir) {
        
        return 0.0f;
    }
    
    public Sample[] getSourceDistribution() {
        return source;
    }
    
    public Sample[] getTargetDistribution() {
        return target;
    }
    
    public static void main( String[] args )
    {
        NormalizedVector in = new NormalizedVector(-0.707107F, -0.0F, 0.707107F);
        NormalizedVector normal = new NormalizedVector(0.0F, 0.0F, 1.0F);
        NormalizedVector out = new NormalizedVector(0.999847F, 0.0F, 0.0174954F);        
        Resample_PDF pdf = new Resample_PDF(in, 10, 100, 
                new EnvironmentMap(100, 60));       
        
        float res = pdf.getValueOf(in,out);
        float integ = pdf.getIntegral(in, normal);
        System.out.println("get value " + res + " integral " + integ); 
    }

}
