package wannabe.zeus.base;

import wannabe.realistic.math.Vector3D;

public class ReferenceSystem{

  public ReferenceSystem(Vector3D _origin, Vector3D _vZ){
    origin = _origin;
    vZ = new NormalizedVector(_vZ);

 //Choose any axis not parallel to NormalizedVector vZ

    Vector3D otro=new Vector3D( 0,1,0); // Posible problema numérico

    Vector3D _vX = Vector3D.Cross(otro, _vZ);



    //MODULO NUMERICAMENTE NO CERO
    if ((_vX.len() < 0.00001)  )
    {
      //si no ha hecho bien el anterior es pq estaba paralela; elegimos
      // otro y repetimos
      otro.Set( 1,0,0);
      _vX = otro.cross(vZ);

    }
    vX   = new NormalizedVector(_vX);
    // With vX ⟂ vZ, both unit length, Z×X gives a unit vY, making the basis right-handed and
    // orthonormal.
    Vector3D _vY = vZ.cross(vX);

    vY  = new NormalizedVector(_vY);



  }

  public void getAxis(Vector3D v1, Vector3D v2, Vector3D v3){
    // Copies the axes into the caller's vectors.
    v1.Set(vX.x(), vX.y(), vX.z());
    v2.Set(vY.x(), vY.y(), vY.z());
    v3.Set(vZ.x(), vZ.y(), vZ.z());
  }


  public Vector3D LocalToWorld(Vector3D l)
  {
    // Local to world is origin + x·vX + y·vY + z·vZ.
    Vector3D a = vX.times(l.x());
    Vector3D b = vY.times(l.y());
    Vector3D c = vZ.times(l.z());

    Vector3D d=new Vector3D(origin);

    d=d.plus(a);
    d=d.plus(b);
    d=d.plus(c);

    return d;
  }

  public Vector3D WorldToLocal(Vector3D w){
    // Subtracts the origin and projects onto the axes, the inverse of LocalToWorld.
    Vector3D d=w.minus(origin);
    return new Vector3D(Vector3D.Dot(d,vX), Vector3D.Dot(d,vY),
        Vector3D.Dot(d,vZ));

  }


  private NormalizedVector vX;
  private NormalizedVector vY;
  private NormalizedVector vZ;
  private Vector3D   origin;






  //Testing   ReferenceSystem
 public static void main(String args[])
 {
     // test to test changes of basis

   Vector3D in = new Vector3D( 0.35f,0.09f,0.92f);
   Vector3D normal = new Vector3D( 0,0.98f,0.19f);

   Vector3D origin = new Vector3D( 0,0,0);
   ReferenceSystem ref = new ReferenceSystem(origin,normal);

   Vector3D local_in =ref.WorldToLocal(in);
   Vector3D local_n =ref.WorldToLocal(normal);
   Vector3D world_in =ref.LocalToWorld(local_in);
   Vector3D world_n =ref.LocalToWorld(local_n);

   System.out.println(world_in+"  "+world_n) ;
   Vector3D local_out=new Vector3D(-0.35f,0.89f,0.27f);

   Vector3D out=ref.LocalToWorld(local_out);
   Vector3D local_o=ref.WorldToLocal(out);
   System.out.println(out+" local "+local_o);



 }

 }
