/*
 * Unit-length variant of Vector3D whose constructors normalize or check their input and whose
 * modulus is fixed at 1.
 */
package wannabe.zeus.base;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;

public class NormalizedVector extends Vector3D{

  public NormalizedVector(){}

  /**
   * Calls getUnit on the raw components; under Base.EXTRA_CHECK it then prints an error if the
   * length is off from 1 by more than 0.0001.
   */
  public NormalizedVector(float x, float y, float z)
  {

    super(x,y,z); //inicializando

    //normalizandose el  mismo

    getUnit();      //asegurar normalizacion


    if(Base.EXTRA_CHECK)
    {
      float modulus=len();

      if(Math.abs(modulus - 1)>0.0001)
        System.out.println("Error: Coordinates "+this+"   not normalized. Modulus "+modulus);
    }

  }

  /**
   * The array is not passed to getUnit, only checked under EXTRA_CHECK.
   */
  public NormalizedVector(float r[])
  {
    super(r);

    if(Base.EXTRA_CHECK)
    {

      float modulus=Util.sqrt(r[0]*r[0]+ r[1]*r[1] +r[2]*r[2]);

      if(Math.abs(modulus -1)>0.0001)
        System.out.println("Error: Coordinates not normalized");
    }


  }
  /**
   * Casting
   * ch//name: NormalizedVector
   */
  public NormalizedVector(Vector3D r) {
    // Copies the components, then calls getUnit, with no EXTRA_CHECK test.
    e[0]=r.x();
    e[1]=r.y();
    e[2]=r.z();
    getUnit();
  }

  /**
   * Modulus
   * ch//name: Modulus
   */
  public float Modulus() {
    // Returns 1 without measuring the components.
    return 1.0f;
  }

}
