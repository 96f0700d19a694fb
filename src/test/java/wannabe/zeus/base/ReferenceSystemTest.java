/*
 * Checks ReferenceSystem's change of basis both ways, with and without an origin, and that getAxis
 * yields an orthonormal frame with the normal as z. Base is checked for unit random points on the
 * sphere, a point inside the unit circle, and RotateVectorAs acting as a rotation.
 */
package wannabe.zeus.base;

import static org.junit.Assert.*;

import org.junit.Test;

import wannabe.realistic.math.Vector3D;

/** Changes of basis (ReferenceSystem main), Base's rotation through Moller and its random points. */
public class ReferenceSystemTest
{
    @Test
    public void worldToLocalRoundTrip()
    {
        // This normal has length about 0.998, not 1, so the z check below compares with its
        // length.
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
    public void worldToLocalInvertsWithOrigin()
    {
        Vector3D origin = new Vector3D(1, 2, 3);
        ReferenceSystem ref = new ReferenceSystem(origin, new Vector3D(0, 0.98f, 0.19f));
        Vector3D in = new Vector3D(0.35f, 0.09f, 0.92f);
        Vector3D back = ref.LocalToWorld(ref.WorldToLocal(in));
        // The origin maps to the local zero vector, so WorldToLocal also takes the origin away.
        Vector3D atOrigin = ref.WorldToLocal(origin);
        for (int i = 0; i < 3; i++) {
            assertEquals(in.get(i), back.get(i), 1e-5f);
            assertEquals(0, atOrigin.get(i), 1e-5f);
        }
    }

    @Test
    public void getAxisFillsCallersVectors()
    {
        // A normal of length 2 still yields z.z() equal to 1, so getAxis returns normalised axes.
        ReferenceSystem ref = new ReferenceSystem(new Vector3D(), new Vector3D(0, 0, 2));
        Vector3D x = new Vector3D(), y = new Vector3D(), z = new Vector3D();
        ref.getAxis(x, y, z);
        assertEquals(1, z.z(), 1e-5f);
        assertEquals(1, x.len(), 1e-5f);
        assertEquals(1, y.len(), 1e-5f);
        assertEquals(0, x.dot(z), 1e-5f);
        assertEquals(0, y.dot(x), 1e-5f);
    }

    @Test
    public void randomPointsCoverSphereAndFillCircle()
    {
        boolean[] neg = new boolean[3], pos = new boolean[3];
        // Over 200 draws each axis must see both signs, which a generator stuck on one octant
        // would fail.
        for (int n = 0; n < 200; n++) {
            Vector3D p = Base.randPointOnSphere();
            assertEquals(1, p.len(), 1e-5f);
            for (int i = 0; i < 3; i++) {
                neg[i] |= p.get(i) < 0;
                pos[i] |= p.get(i) > 0;
            }
        }
        for (int i = 0; i < 3; i++)
            assertTrue("both signs on axis " + i, neg[i] && pos[i]);
        // Starting at 2, outside the unit disk, the test passes only if the call overwrote both
        // values.
        float[] u = {2}, v = {2};
        Base.randPointOnCircle(u, v);
        assertTrue(u[0] * u[0] + v[0] * v[0] < 1);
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
        // (0, -0.8, 0.6) is from x to, the rotation axis itself, so the rotation must return it
        // unchanged.
        r = Base.RotateVectorAs(from, to, axis);
        for (int i = 0; i < 3; i++)
            assertEquals(axis[i], r[i], 1e-5f);
    }
}
