/*
 * Checks that DevelopmentSimpleUniverse.setLive(false) takes its branch graphs off the live scene
 * so their nodes can be edited, and that setLive(true) puts them back. A graph added while the
 * universe is off is held back and attached only on setLive(true). A compiled graph with no detach
 * capability is expected to stay live throughout. The universe is built on a Canvas3D with the
 * preferred configuration and is cleaned up in a finally block, so a failed assertion still
 * releases it.
 */
package wannabe.j3d.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;

import org.junit.Test;

import com.sun.j3d.utils.universe.SimpleUniverse;

public class DevelopmentSimpleUniverseTest
{
    @Test public void setLiveTakesTheSceneOffAndBack()
    {
        DevelopmentSimpleUniverse u = new DevelopmentSimpleUniverse(
            new Canvas3D(SimpleUniverse.getPreferredConfiguration()));
        try {
            // an Appearance with no texture-write capability, as in EMView
            Appearance ap = new Appearance();
            BranchGroup scene = new BranchGroup();
            scene.addChild(new Shape3D(null, ap));
            u.addBranchGraph(scene);
            BranchGroup compiled = new BranchGroup();
            // Compiled with no ALLOW_DETACH capability, this graph cannot be detached once it is
            // live, so setLive(false) has to leave it in place rather than fail.
            compiled.compile();
            u.addBranchGraph(compiled);
            assertTrue(scene.isLive());

            u.setLive(false);
            assertFalse(scene.isLive());
            assertTrue(compiled.isLive()); // no detach capability: it stays on
            // The texture is complete, a 4x4 RGB image at level 0, so whether the setTexture call
            // below succeeds depends only on whether ap is still live.
            Texture2D t = new Texture2D(Texture.BASE_LEVEL, Texture.RGB, 4, 4);
            t.setImage(0, new ImageComponent2D(ImageComponent.FORMAT_RGB,
                new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)));
            ap.setTexture(t); // throws on a live Appearance
            // While the universe is off, a newly added graph must not become live; setLive(true)
            // is expected to attach it together with the detached ones.
            BranchGroup later = new BranchGroup();
            u.addBranchGraph(later);
            assertFalse(later.isLive());

            u.setLive(true);
            assertTrue(scene.isLive());
            assertTrue(later.isLive());
        } finally {
            u.cleanup();
        }
    }
}
