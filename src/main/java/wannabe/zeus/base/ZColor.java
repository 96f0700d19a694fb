package wannabe.zeus.base;

/**
 * Use a float as ZColor value.
 *
 */
public class ZColor{

  /**
   * Components are RGB in v[0..2] with no range limit.
   */
  public ZColor(){v[0]=v[1]=v[2]=0;}
  public ZColor(float r, float g, float b){   v[0]=r; v[1]=g; v[2]=b;}
  public ZColor(float[] c){ for(int i=0;i<3;i++) v[i]=c[i];  }

  /**
   * Returns the backing array itself, so a caller's writes change this color.
   */
  public float[] getComponents(){ return v;}

  public float R(){ return v[0];}
  public float G(){ return v[1];}
  public float B(){ return v[2];}

  //Ensure no clamp operations is used. Until clamp is used, unlimited color range
  // can be managed to hold partial computations
  public void addEq (ZColor c) {for (int i = 0; i < 3; i++) v[i] += c.v[i];}
  public void minusEq (ZColor c) {for (int i = 0; i < 3; i++) v[i] -= c.v[i];}
  public void multEq (ZColor c) {for (int i = 0; i < 3; i++) v[i] *= c.v[i];}
  public void multEq (float d) {for (int i = 0; i < 3; i++) v[i] *= d;}
  /**
   * A zero divisor gives infinite or NaN components, since no check is made.
   */
  public void divEq (float d) {multEq(1.0f/d);}

  /**
   * Weights 0.299, 0.587 and 0.114 sum to 1, so white (1,1,1) gives luminance 1.
   */
  float getLuminance() {return 0.299f*v[0]+0.587f*v[1]+0.114f*v[2];  }

  public String toString(){ return "rgb("+v[0]+","+v[1]+","+v[2]+")";}


  protected float[] v=new float[3];


}
