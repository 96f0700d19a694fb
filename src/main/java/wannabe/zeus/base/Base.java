package wannabe.zeus.base;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

/**
 <p>Description Funciones de Uso General

 * ch//classtype: BASE   as FACADE

 */
public class Base
{

 /**
  *  Convenience Names for working with arrays and colors
  */
  public static final int X = 0;
  public static final int Y = 1;
  public static final int Z = 2;


  //------------------------------------------------

  public Base()
  {


  }

  //------------------------------------------------

/**
 * Rotate NormalizedVector vin to the trasformation that matches vector from to vector to
 * <p>WARNING !!!
 * @handle From and To
 *
 * ch//name: RotateVectorAs
 */

public static float[] RotateVectorAs(float from[], float to[], float vin[]
                                           )
{
  // Returns vin rotated by the rotation that takes from to to; both should be unit length, and
  // EXTRA_CHECK only prints a warning if they are not.
  float vout[]=new float[3];
 if(EXTRA_CHECK)
 {
   if( Util.abs(Util.sqrt(from[0]*from[0]+from[1]*from[1]+from[2]*from[2])-1 ) > 0.001)
     System.out.println("ERROR From not normalized");

   if( Util.abs(Util.sqrt(to[0]*to[0]+to[1]*to[1]+to[2]*to[2])-1 ) > 0.001)
     System.out.println("ERROR to not normalized");
 }

  float mtx[][]=new float[3][3];
  float e, f, h;
  float v[];

  e=Moller.dot(from, to);
  // |from·to| near 1 means the vectors are parallel or opposite, and the cross-product formula
  // below would divide by a near-zero |v|^2.
  f=e<0.0F ? -e : e;
  if(f>1.0-EPSILONROTATE) // parallel, select now a coordinate axis to be far
     //from both vectors
  {
    float x[]=new float[3] ;
    float u[]=new float[3] ;
    v=new float[3] ;

    float c1,c2,c3;
    x[0] = from[0] > 0 ? from[0] : -from[0];
    x[1] = from[1] > 0 ? from[1] : -from[1];
    x[2] = from[2] > 0 ? from[2] : -from[2];
    // Chooses the world axis along from's smallest absolute component, so x is far from both from
    // and to and u and v stay nonzero.
    if((x[0]<x[1]))
    {
      if(x[0]<x[2])
      {
        x[0]=1.0f;x[2]=0.0f;x[1]=0.0f;
      } else
      {
        x[2]=1.0f;x[1]=0.0f;x[0]=0.0f;
      }
    }
    else if(x[1]<x[2])
    {
      x[1]=1.0f;x[2]=0.0f;x[0]=0.0f;
    } else
    {
      x[2]=1.0f;x[1]=0.0f;x[0]=0.0f;
    }

    u[0] = x[0] - from[0];
    u[1] = x[1] - from[1];
    u[2] = x[2] - from[2];
    v[0] = x[0] - to[0];
    v[1] = x[1] - to[1];
    v[2] = x[2] - to[2];
    // Builds two Householder reflections through u and v; their product gives the rotation matrix
    // in the nearly parallel case.
    c1 = 2.0f / Moller.dot(u,u);
    c2 = 2.0f / Moller.dot(v,v);
    c3 = c1 * c2  * Moller.dot(u,v);

    for (int i = 0; i < 3; i++)
    {
      for (int j = 0; j < 3; j++)
      {
        mtx[i][j] =  - c1 * u[i] * u[j]
                    - c2 * v[i] * v[j]
                    + c3 * v[i] * u[j];
        }
        mtx[i][i]+= 1.0f;
      }
  }
  else    //the most common case, unless from==-to
  {
    v = Moller.cross(from, to);
    // Here |v|^2 = 1-e^2, so h = 1/(1+e); this matrix form avoids taking the sine and cosine of
    // the angle.
    h = (1.0f - e)/ Moller.dot(v,v);

   mtx[0][0]=e + h * v[0] * v[0];
   mtx[0][1]=h * v[0] * v[1] - v[2];
   mtx[0][2]=h * v[0] * v[2] + v[1];

   mtx[1][0]=h * v[0] * v[1] + v[2];
   mtx[1][1]=e + h * v[1] * v[1];
   mtx[1][2]=h * v[1] * v[2] - v[0];

   mtx[2][0]=h * v[0] * v[2] - v[1];
   mtx[2][1]=h * v[1] * v[2] + v[0];
   mtx[2][2]=e + h * v[2] * v[2];

  }

  // Plain matrix times column vector; vin is not checked for unit length.
  vout[0]=vin[0]*mtx[0][0] + vin[1]*mtx[0][1]+ vin[2]*mtx[0][2];
  vout[1]=vin[0]*mtx[1][0] + vin[1]*mtx[1][1]+ vin[2]*mtx[1][2];
  vout[2]=vin[0]*mtx[2][0] + vin[1]*mtx[2][1]+ vin[2]*mtx[2][2];
  return vout;

}

  /**
   randPointOnSphere   Calcula un punto aleatorio de la superficie de la esfera de
   radio 1. Se usa el metodo de la proyección, coloca un punto aleatorio dentro
   del cubo y lo repite hasta que cae dentro de la esfera

   * ch//name: randPointOnSphere
   */

  public static NormalizedVector randPointOnSphere()
  {
   float mod;
   Vector3D v;

        do {
        // Each coordinate lies in [-1,1), so the cube holds the whole sphere.
        v= new Vector3D( 2.0F*Random()-1.0F,2.0F*Random()-1.0F,2.0F*Random()-1.0F );
        mod= v.len();

        }while( !( ( mod>0.0) && ( mod<=1.0) ) );

        return (new NormalizedVector(v) );



  }

/**
  *  Devuelve un vector aleatorio de una distribucion de cosenos alrededor del eje Z
  *
  *   ch//name: randVectorCosineZ
  */

public static NormalizedVector randVectorCosineZ()
{
  float zz;

  float u, v;
  // punto aleatorio dentro del circulo de radio 1
  float a = Random()*2.0F*(float)Math.PI;
  float r = Util.sqrt(Random());
  u = r * Util.cos(a);
  v = r * Util.sin(a);
  // u²+v² is below 1 because r < 1, so the root is real.
  zz=Util.sqrt(1.0F-u*u - v*v);
  return (new NormalizedVector(u,v,zz) );
}


//-------------

 /**
  *
  * randPointOnCircle  devuelve un punto aleatorio contenido en un circulo de radio 1
  *                         alrededor del origen
  *  Coloca un punto aleatorio calculado mediante un random para el angulo y su radio
      random tambien. El circulo es unit
  *
  * ch//name: randPointOnCircle
  * ch//param: u: return new X in u[0]
  * ch//param: v: return new Y in v[0]
  */

 public static void randPointOnCircle(float u[], float v[])
 {
  float a,r,x,y;
  // r² < 1 always, so the loop ends on its first pass.
  do {
    a = Random()*2.0F*(float)Math.PI;
    r = Util.sqrt(Random());

    x = r * Util.cos(a);
    y = r * Util.sin(a);
    if(x*x + y*y < 1.0F) break;
  }while(true);
  u[0]=x;  v[0]=y;
 }

/**
 *   Dispersa con distribucion de phong.(tonex)
 *   genera un rebote en direccion aleatoria proximo a la normal
 *     genera un vector dentro del circulo de radio sin, en el plano de cos
 *   se genera un vector dentro del circulo de radio sin(beta)
 *   y centro a cos(beta)
 *
 * ch//name: RandVectorPhongZ
 */
 public static  NormalizedVector RandVectorPhongZ(float n)
  {
  float uu,vv,alfa,beta;
  //Distribucion de Phong (toné)
  uu=Random(); vv=Random();

  // cos(beta) = uu^(1/(n+1)) samples a cos^n lobe about +Z; e.g. n=0 gives cos(beta)=uu.
  beta=(float)Math.acos(Math.pow(uu,1./(n+1.)));
  alfa=2.0F*(float)Math.PI*vv;

  return (new NormalizedVector(Util.cos(alfa)*Util.sin(beta),
                               Util.sin(alfa)*Util.sin(beta),
                               Util.cos(beta)));

}

  /**
   * max  coordenadas BB
   *
   * ch//name: maxBB
   */
  public static Vector3D maxBB(Vector3D v1, Vector3D v2)
  {
    float [] r=new float[3];
    for(int i=0;i<3;i++) r[i]=Util.max(v1.get(i),v2.get(i));
    return new Vector3D(r);
  }

  /**
   * min coordenadas BB
   *
   * ch//name: minBB
   */
  public  static Vector3D minBB(Vector3D v1, Vector3D v2)
  {
    float [] r=new float[3];
    for(int i = 0; i < 3; i++) r[i] =Util.min(v1.get(i), v2.get(i));
    return new Vector3D(r);
  }

/**
 *  Random
 * ch//name: Random
 */

public static float Random(){
  return (float)Math.random();
}

  /**
   * Tolerance on |from·to| for choosing the parallel branch in RotateVectorAs.
   */
  public static float EPSILONROTATE=0.000001f;

  /**
   * When true, vector constructors and RotateVectorAs print warnings for inputs that are not unit
   * length.
   */
  public static boolean EXTRA_CHECK=true;//just a lot of tests printing warning meesages

}
