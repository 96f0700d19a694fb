/*
 * Builds an EMView and drives its Swing controls while its Java 3D scene is live, then checks the
 * scene's point groups and sphere texture. The helpers all and button find controls by walking the
 * frame's component tree. counts and texture read scene nodes by briefly taking the universe off
 * live. UI changes run on the event thread through invokeAndWait, so each change has finished
 * before the scene is read. Every test disposes the frame and cleans up the universe in finally.
 */
package wannabe.zeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Texture;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Test;

import wannabe.realistic.pdf.Sample;

/** Runs from the repository root, where the maps wannabe/zeus/em/*.jpg are. */
public class EMViewTest
{
    /**
     * Depth-first walk returning every match in getComponents order, nested ones included; a
     * matching container is both added and descended into.
     */
    static <T> List<T> all(Container c, Class<T> type)
    {
        List<T> l = new ArrayList<T>();
        for(Component k : c.getComponents())
        {
            if(type.isInstance(k)) l.add(type.cast(k));
            if(k instanceof Container) l.addAll(all((Container) k, type));
        }
        return l;
    }

    /**
     * Exact text match on the first button found; null when none matches, so a renamed button
     * makes the doClick callers throw.
     */
    static AbstractButton button(EMView v, String text)
    {
        for(AbstractButton b : all(v.frame.getContentPane(), AbstractButton.class))
            if(text.equals(b.getText())) return b;
        return null;
    }

    // the point groups can't be read while live: count them with the scene off
    static int[] counts(EMView v)
    {
        // Live must be restored before returning, because later assertions require the groups and
        // sphere to be live again.
        v.universe.setLive(false);
        int[] n = {v.sourcePoints.numChildren(), v.targetPoints.numChildren()};
        v.universe.setLive(true);
        return n;
    }

    static Texture texture(EMView v)
    {
        v.universe.setLive(false);
        // Same off, read, on order as counts, here for the sphere appearance's current texture.
        Texture t = v.sphereAp.getTexture();
        v.universe.setLive(true);
        return t;
    }

    @Test public void experimentAndTextureChangesOnTheLiveScene() throws Exception
    {
        final EMView v = new EMView();
        try {
            // M source points; N target points plus the observer
            assertEquals(10, counts(v)[0]);
            // 100 targets plus the observer gives 101; after the target slider is set to 60 below,
            // the count becomes 61.
            assertEquals(101, counts(v)[1]);
            // every target arrow points at a resampled direction, several on one candidate
            for(Sample s : v.risAlgorithm.getTargetDistribution())
                assertEquals(1f, s.getDirection().len(), 1e-4f);

            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                List<JSlider> s = all(v.frame.getContentPane(), JSlider.class);
                // The asserts below show slider index 1 sets the source count (40) and index 0 the
                // target count (60 plus observer, 61).
                s.get(1).setValue(40);
                s.get(0).setValue(60);
                button(v, "Run Experiment").doClick();
            }});
            assertEquals(40, counts(v)[0]);
            assertEquals(61, counts(v)[1]);
            assertTrue(v.sourcePoints.isLive());

            // The old group is kept so the test can check that changing the map detached it.
            final BranchGroup old = v.sourcePoints;
            Texture rgb = texture(v);
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                // Selecting a map rebuilds the points, leaves the sphere live and swaps the
                // texture for a different object.
                all(v.frame.getContentPane(), JComboBox.class).get(0).setSelectedIndex(0);
            }});
            assertFalse(old.isLive());
            assertTrue(v.emSphere.isLive());
            Texture map = texture(v);
            assertNotSame(rgb, map);

            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                button(v, "Toggle RGB / luminance").doClick();
            }});
            Texture lum = texture(v);
            assertNotNull(lum);
            assertNotSame(map, lum);
            assertEquals(64, lum.getWidth());

            // Running again after the map and mode changes keeps the slider counts of 40 and 61.
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                button(v, "Run Experiment").doClick();
            }});
            assertEquals(40, counts(v)[0]);
            assertEquals(61, counts(v)[1]);
            assertTrue(v.sourcePoints.isLive() && v.targetPoints.isLive());
        } finally {
            v.frame.dispose();
            v.universe.cleanup();
        }
    }

    /**
     * The timeout turns a hang while loading an absent file into a failure.
     */
    @Test(timeout = 60000) public void missingMapGivesNoTextureInsteadOfHanging() throws Exception
    {
        EMView v = new EMView();
        try {
            assertNull(v.getTexture("missing.jpg"));
        } finally {
            v.frame.dispose();
            v.universe.cleanup();
        }
    }
}
