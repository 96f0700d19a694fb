package wannabe.newgui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3f;

import wannabe.j3d.Objeto;

/** A light of the scene: directional (0), spot (1) or point (2), as DataUtils.addLight reads
 * them. The directional light shines along -z, from the viewer into the scene; the spot light
 * stands at the viewer's side pointing at the scene, the point light above on the right.
 */
public class LightBox
{
    LightBox(int type, int color)
    {
        // type must be 0 to 2 because it indexes NAMES. A directional light keeps the identity
        // transform.
        this.type = type;
        this.color = color;
        // The spot light is placed at (0, 0, 2) and the point light at (1, 1, 1.5).
        if(type == 1) t3d.setTranslation(new Vector3f(0f, 0f, 2f));
        if(type == 2) t3d.setTranslation(new Vector3f(1f, 1f, 1.5f));
    }

    /* type, colour, transform; spot and point: attenuation; spot: spread (radians),
       concentration, direction */
    void writeLightBox(DataOutputStream dos) throws IOException
    {
        dos.writeInt(type);
        dos.writeInt(color);
        CompType.putTransform(dos, t3d);
        // After the transform, a directional light writes nothing more. A point light adds 3
        // attenuation floats, and a spot light adds those plus spread, concentration and 3
        // direction floats, 8 floats in all.
        if(type == 0) return;
        for(float f : atten) dos.writeFloat(f);
        if(type != 1) return;
        dos.writeFloat(spread);
        dos.writeFloat(concentration);
        for(float f : direction) dos.writeFloat(f);
    }

    void placeLightBox(OutputStreamWriter osw) throws IOException
    {
        Vector3f p = new Vector3f();
        t3d.get(p);
        osw.write("\n// Light: " + NAMES[type] + "   rgb" + DataUtils.getColor(color) + "   position " + p);
        if(type != 0)
            osw.write("\n//        attenuation " + atten[0] + " " + atten[1] + " " + atten[2]);
        if(type == 1)
            osw.write("\n//        spread " + spread + "   concentration " + concentration +
                      "   direction " + direction[0] + " " + direction[1] + " " + direction[2]);
        osw.write("\n");
    }

    /* builds the node through DataUtils and shows it */
    void showIt() throws IOException
    {
        // The node is built from the same record a save writes, so the shown light matches the
        // file.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        writeLightBox(new DataOutputStream(bo));
        node = CompType.show(CompType.build(bo, true));
    }

    static final String[] NAMES = {"directional", "spot", "point"};

    int type, color;
    Transform3D t3d = new Transform3D();
    float[] atten = {1f, 0f, 0f};
    /**
     * The default spread is π/6 rad, which is 30 degrees.
     */
    float spread = (float)(Math.PI / 6), concentration = 5f;
    float[] direction = {0f, 0f, -1f};
    Objeto node;
}
