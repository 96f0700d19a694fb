/*
 * Evaluates one reflectance model for a single fixed set of incoming direction, normal and
 * observer, and prints the value. main parses -i, -n and -o vectors into static fields and prints
 * them. It then constructs Test4BrdfFixed, whose constructor always builds the Lafortune model
 * through create and calls test once. The statics must be assigned before construction because
 * test reads them directly.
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

/**
 *

  Test de BRDF reflectancias se necesita
   normal  in  out
   parametres de la BRDF

 *  nota:  para specular in=out

 */
public class Test4BrdfFixed
{

  /**
   * Model evaluated by test; built in the constructor.
   */
  private BRDF subject;

    /**
     * Incoming direction shared by main and test; built from (0,0,0) when -i is absent.
     */
    private  static NormalizedVector in;
    private  static NormalizedVector out;
    private  static NormalizedVector normal;


    public Test4BrdfFixed()
    {
      // The model name is fixed here; command-line arguments do not select it.
      String word="lafortune";
      subject= create(word);


        test();
    }



 /**
  * Maps a name to one model with fixed parameters, prints the model's name, and returns it wrapped
  * in this package's BRDF. An unknown name prints an error and exits with status 0, so the wrap is
  * reached only for a known name.
  */
 private BRDF create(String word)
 {
     wannabe.realistic.brdf.BRDF _tmpbrdf = null;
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

       // Like He above, Minnaert is built first and given its parameters afterwards through
       // setParam.
       _tmpbrdf = new Minnaert_BRDF();
       ( (Minnaert_BRDF)_tmpbrdf).setParam(0.3f,0.7f);
     }else if (word.equals("beardmaxwell") )
     {

       _tmpbrdf = new BeardMaxwell_BRDF();
     }else if (word.equals("ashikhmin") )
     {

       _tmpbrdf = new Ashikhmin_BRDF();
     }else
     {
       System.out.println(
           "error:\n\t  BRDF  no reconocida");
       System.exit(0);
     }
     // Printed before wrapping, so the model's name appears ahead of the evaluated value.
     System.out.println(_tmpbrdf.getName());

    return new BRDF(_tmpbrdf);

 }

//------------
  private void test()
   {

        // One evaluation using the three static vectors that main set.
        float fr= subject.Evaluate(in, normal, out);
    System.out.println("\t\tEvaluate "+fr);

   }

   /**
    * Options are read only in the order -i, -n, -o, and each may be left out. A word that does not
    * match is stepped back over and retried as the next option, so an option given out of order is
    * never read. With no arguments it exits with status 1.
    */
   public static void main(String[] args)
   {
     boolean verbose = false;

     int argind=0;


     if (args.length < 1)
     {
       System.out.println(
           " sintaxis:\n\t Sample FixedTest  -i ix iy iz  -n nx ny nz -o ox oy oz");
       System.exit(1);
     }

     // Defaults: normal along +y, observer along +z; incoming stays all zero unless -i is given.
     float nx=0,ny=1,nz=0,ox=0,oy=0,oz=1;
     float ix=0, iy=0, iz=0;

     String word=args[argind++];
    // The option is taken only if at least one more argument follows it.
    if (argind < args.length && word.equals("-i") )
    {
      ix = (new Float(args[argind++])).floatValue();
      iy = (new Float(args[argind++])).floatValue();
      iz = (new Float(args[argind++])).floatValue();
    }
    else argind--;
    in = new NormalizedVector(ix,iy,iz);




     word=args[argind++];
    if (argind < args.length && word.equals("-n") )
    {
      nx = (new Float(args[argind++])).floatValue();
      ny = (new Float(args[argind++])).floatValue();
      nz = (new Float(args[argind++])).floatValue();
    }
    else argind--;
    normal = new NormalizedVector(nx,ny,nz);

     word=args[argind++];
    // No step back follows this test because nothing is parsed after -o.
    if (argind < args.length && word.equals("-o") )
    {
      ox = (new Float(args[argind++])).floatValue();
      oy = (new Float(args[argind++])).floatValue();
      oz = (new Float(args[argind++])).floatValue();
    }

    out = new NormalizedVector(ox,oy,oz);

     System.out.println(
     "\n FixedTest for BRDF\n\t in="+in+"\n\t normal="+normal+
                        "\n\t observer="+out+"\n");

     // Constructed last so that its evaluation sees the parsed vectors.
     new Test4BrdfFixed();


   }

}
