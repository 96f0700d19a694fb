package wannabe.zeus.aspect;

import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

/**
 * encoder and decoder of directions in world coordinates
 */
public class Sphere extends DirCoder{
    public Sphere() {
        super(new NormalizedVector (0,0,1),new NormalizedVector (0,0,1));
    }

    public Sphere(NormalizedVector _normal,NormalizedVector _in) {
        super(_normal,_in);
    }

    /** to cartesian coordinates system with respect the local
     * coordinates frame (normal,b1,b2)
     * @return
     */
    @Override
    public NormalizedVector toCartesian(float u,float v) {
        Vector3D local=super.toCartesian(u,v);
        // Local disk directions are turned into world space through the reference frame.
        Vector3D world = ref.LocalToWorld(local);
        return new NormalizedVector (world);
    }

    /**
     * into a disk
     * @return
     */
    @Override
    public Vector2D  toCircle(NormalizedVector  vec) {
        // into local frame
        NormalizedVector  local=new NormalizedVector (ref.WorldToLocal(vec));
        return super.toCircle(local);

    }

}
