/*
 * Samples one reflectance model over a grid of incoming directions and prints one value for each
 * direction. main picks the model from its first argument, using fixed parameters, and wraps it in
 * this package's BRDF. It then reads an optional sample count, normal and observer direction into
 * static fields. Only after that does it build a Test4Brdf, whose constructor runs the sweep at
 * once, so those statics must be set before construction.
 */
package wannabe.zeus.aspect;

import wannabe.realistic.Material;
import wannabe.realistic.brdf.Ashikhmin_BRDF;
import wannabe.realistic.brdf.BeardMaxwell_BRDF;
import wannabe.realistic.brdf.Blinn_BRDF;
import wannabe.realistic.brdf.Coupled_BRDF;
import wannabe.realistic.brdf.Cyl_BRDF;
import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.He_BRDF;
import wannabe.realistic.brdf.Lafortune_BRDF;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.brdf.Minnaert_BRDF;
import wannabe.realistic.brdf.ON_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.brdf.Schlick_BRDF;
import wannabe.realistic.brdf.Specular_BRDF;
import wannabe.realistic.brdf.Strauss_BRDF;
import wannabe.realistic.brdf.TS_BRDF;
import wannabe.realistic.brdf.Ward_BRDF;
import wannabe.zeus.base.NormalizedVector;

public class Test4Brdf
{

  /**
   * Model that test evaluates; assigned once by the constructor.
   */
  private BRDF   subject;
  /**
   * Steps across [-1,1] per axis, taken from the second argument. If it is left at 0 the step is
   * 2/0 = Infinity, u starts at Infinity, and no samples are taken.
   */
  private static int    nInDirs;
  /**
   * Observer and normal are shared by every Evaluate call; main assigns both before building the
   * tester.
   */
  private static NormalizedVector out;
  private static NormalizedVector normal;

  public Test4Brdf(BRDF _obj)
  {
    subject = _obj;
    // The sweep runs from the constructor, so creating the object is enough to produce the output.
    test();

  }

 

  /**
   * Walks u and v over the open interval (-1,1) in steps of 2/nInDirs and lifts each point onto
   * the +z hemisphere. For nInDirs=4 the step is 0.5, so u and v each take -0.5, 0 and 0.5, giving
   * 9 directions.
   */
  void test()
  {
    //WARNING:  no cubre todo el hemisferio hay angulos que no estan

    float step= 2.0f / (float) nInDirs;
    for (float u =-1.0f + step; u < 1.0f; u += step)
    {
      for ( float v =-1.0f + step; v < 1.0f; v += step)
      {
        // At u=v=0.5 this gives sqrt(0.5) ≈ 0.707. Points outside the unit disc make the radicand
        // negative: u=v=0.75 gives 1-1.125 = -0.125, and sqrt returns NaN.
        float z = (float) Math.sqrt(1.0f - u * u - v * v);

        // z != z holds only for NaN, so this flags grid corners beyond the disc; such a sample is
        // still built and evaluated.
        if(z!=z) System.out.println("AVISO : NAN (sqrt a negativo) u="+u+" v="+v);

        NormalizedVector in = new NormalizedVector(u, v,  z);


        // Normal and observer stay fixed; only the incoming direction changes across the grid.
        float result = subject.Evaluate(in, normal, out);
        System.out.println(" Brdf " + in + " = " + result);
      }

    }

  }


  /**
   * Arguments are the model name, then an optional count, then optional "-n nx ny nz" and "-o ox
   * oy oz". With no arguments it exits with status 1; an unknown name prints an error and exits
   * with status 0.
   */
  public static void main(String[] args)
  {
    boolean verbose = false;

    int argind=0;
    wannabe.realistic.brdf.BRDF _tmpbrdf = null;

    if (args.length < 1)
    {
      System.out.println(
          " sintaxis:\n\t SampleTest BRDF nDivisions -n nx ny nz -o ox oy oz");
      System.exit(1);
    }

    // Each name maps to one model with hard-coded parameters; no later argument changes them.
    String word=args[argind++];
    if (word.equals("diffuse"))
    {
      _tmpbrdf = new Diffuse_BRDF(0.54f);
    }
    else if (word.equals("specular"))
    {

      _tmpbrdf = new Specular_BRDF(0.54f);

    }
    else if (word.equals("phong"))
    {

      _tmpbrdf = new Phong_BRDF(50f, 0.4f, 0.6f);
    }
    else if (word.equals("blinn"))
    {

      _tmpbrdf = new Blinn_BRDF(17.5f, 0.17f, 0.35f);
    }
    else if (word.equals("torrance"))
    {

      _tmpbrdf = new TS_BRDF(0.13f, 13.22f, -0.78f, 0.19f, 0.98f);
    }
    else if (word.equals("poulin"))
    {

      _tmpbrdf = new Cyl_BRDF(7.5f, 0.5f, 10f, 0.4f, 0.19f);
    }
    else if (word.equals("he"))
    {
      // The last setParam value is 1 × 0.0174532, which is π/180.
      _tmpbrdf = new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
      ( (He_BRDF) _tmpbrdf).setParam(577f, 0.4f, 2.4f, 1f * 0.0174532f);
    }
    else if (word.equals("ward"))
    {

      _tmpbrdf = new Ward_BRDF(0.3674f, 0.7765f, 0.05f, 0.4f);
    }
    else if (word.equals("lewis") )
    {

      _tmpbrdf = new Lewis_BRDF(17.5f, 0.34f, 0.72f);
    }
    else if (word.equals("schlick") )
    {

      _tmpbrdf = new Schlick_BRDF(0.24f, 0.09f, 0.34f);
    }
    else if (word.equals("oren") )
    {

      _tmpbrdf = new ON_BRDF(0.57f, 0.83f);
    }
    else if (word.equals("strauss") )
    {

      _tmpbrdf = new Strauss_BRDF(0.81f, 0.26f, 0.5f, 0.5f);
    }
    else if (word.equals("lafortune") )
    {

      _tmpbrdf = new Lafortune_BRDF( -1.1f, -0.9f, 1.2f, 20f, 1f);
    }else if (word.equals("coupled") )
    {

      _tmpbrdf = new Coupled_BRDF(0.54f, 0.08f);
    }else if (word.equals("minnaert") )
    {

      _tmpbrdf = new Minnaert_BRDF();
      ( (Minnaert_BRDF)_tmpbrdf).setParam(0.3f,0.7f);
    }else if (word.equals("beardmaxwell") )
    {

      _tmpbrdf = new BeardMaxwell_BRDF();
    }else if (word.equals("ashikhimin") )
    {

      _tmpbrdf = new Ashikhmin_BRDF();
    }else
    {
      System.out.println(
          "error:\n\t  BRDF  no reconocida");
      System.exit(0);
    }
    // Wraps the library model in this package's BRDF, which supplies the Evaluate(in, normal, out)
    // used by test.
    BRDF brdf=new BRDF(_tmpbrdf);

    // Defaults when options are absent: normal along +y, observer along +z.
    float nx=0,ny=1,nz=0,ox=0,oy=0,oz=1;

    //los samples son en funcion de u,v en (-1..1)^2



     if (argind < args.length)
    {
      nInDirs = (new Integer(args[argind++])).intValue();
    }

     String option=args[argind++];
    // An option is taken only if another argument follows it; otherwise argind steps back so the
    // same word is tested against "-o".
    if (argind < args.length && option.equals("-n") )
    {
      nx = (new Float(args[argind++])).floatValue();
      ny = (new Float(args[argind++])).floatValue();
      nz = (new Float(args[argind++])).floatValue();
    }else argind--;


    normal = new NormalizedVector(nx,ny,nz);

     option=args[argind++];
    if (argind < args.length && option.equals("-o") )
    {
      ox = (new Float(args[argind++])).floatValue();
      oy = (new Float(args[argind++])).floatValue();
      oz = (new Float(args[argind++])).floatValue();
    }

    out = new NormalizedVector(ox,oy,oz);



    System.out.println(
         "\n SampleTest of " + word + " BRDF nInDirs=" + nInDirs +
         " normal" + normal + " observer" + out);

    // Built last so that test sees the parsed count, normal and observer.
    new Test4Brdf(brdf);


  }

}
