package wannabe.zeus.base;

import static org.junit.Assert.*;

import org.junit.Test;

import wannabe.realistic.math.Vector3D;

/** Job 5: changes of basis (ReferenceSystem main) and Base's rotation through Moller. */
public class ReferenceSystemTest
{
    @Test
    public void worldToLocalRoundTrip()
    {
        Vector3D normal = new Vector3D(0, 0.98f, 0.19f);
        ReferenceSystem ref = new ReferenceSystem(new Vector3D(), normal);
        Vector3D in = new Vector3D(0.35f, 0.09f, 0.92f);
        Vector3D back = ref.LocalToWorld(ref.WorldToLocal(in));
        for (int i = 0; i < 3; i++)
            assertEquals(in.get(i), back.get(i), 1e-5f);
        // the normal is the local z axis
        assertEquals(normal.len(), ref.WorldToLocal(normal).z(), 1e-5f);
    }

    @Test
    public void rotateVectorAsTakesFromOntoTo()
    {
        float[] from = {1, 0, 0}, to = {0, 0.6f, 0.8f};
        float[] r = Base.RotateVectorAs(from, to, from);
        for (int i = 0; i < 3; i++)
            assertEquals(to[i], r[i], 1e-5f);
        // a rotation: a vector along from x to stays orthogonal to both and keeps its sense
        float[] axis = {0, -0.8f, 0.6f};
        r = Base.RotateVectorAs(from, to, axis);
        for (int i = 0; i < 3; i++)
            assertEquals(axis[i], r[i], 1e-5f);
    }
}
