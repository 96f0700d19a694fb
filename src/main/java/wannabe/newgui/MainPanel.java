package wannabe.newgui;

import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.swing.JPanel;

import wannabe.Amazing;
import wannabe.j3d.Root;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;

/** The 3D editing panel: the canvas of Amazing.universe. The scene hangs from a Root: the
 * background, ambient light and fog in one branch, and the lights and components, each in its
 * own Objeto, under the scaled transform that keyboard navigation moves.
 */
public class MainPanel extends JPanel
{
    public MainPanel()
    {
        super(new BorderLayout());
        Canvas3D cv = new Canvas3D(DevelopmentSimpleUniverse.getPreferredConfiguration());
        add(cv, BorderLayout.CENTER);
        setPreferredSize(new Dimension(640, 480));
        Amazing.universe = new DevelopmentSimpleUniverse(cv);
        Amazing.universe.getViewingPlatform().setNominalViewingTransform();

        root = new Root();
        scene = new SceneTransform();
        // Navigation moves the scene transform itself. It starts disabled until OptionsMenu turns
        // it on.
        navigator = new KeyNavigatorBehavior(scene);
        navigator.setSchedulingBounds(DataUtils.bnds);
        navigator.setEnable(false);
        scene.addChild(navigator);
        root.addChild(scene);
        env = new BranchGroup();
        // The branch must be detachable so that showBackground can swap it while it is live.
        env.setCapability(BranchGroup.ALLOW_DETACH);
        root.addChild(env);
        Amazing.universe.addBranchGraph(root);
        // handle is set last. showBackground reads its size, so it must not run before a MainPanel
        // exists.
        handle = this;
    }

    /* Rebuilds background, ambient light and fog with DataUtils' reader from the records a
       save writes for them. */
    static void showBackground()
    {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            ScreenColor.writeBackground(dos);
            dos.writeInt(BackgroundMenu.image.getState());
            // The image path is written only when the image state is not 0.
            if(BackgroundMenu.image.getState() != 0)
                dos.writeUTF(BackgroundMenu.path.getAbsolutePath());
            AmbientColor.writeAmbient(dos);
            FogColor.writeFog(dos);
            dos.writeInt(0);    // lights and components have nodes of their own
            dos.writeInt(0);
            BranchGroup bg = new BranchGroup();
            // The new branch is detachable too, so the next call can replace it in turn.
            bg.setCapability(BranchGroup.ALLOW_DETACH);
            DataUtils.readAll(new DataInputStream(new ByteArrayInputStream(bo.toByteArray())),
                              bg, scene, handle.getSize());
            // The old branch is detached before the new one is added, so only one set of
            // background, ambient light and fog is live. If reading fails, the old branch stays.
            env.detach();
            root.addChild(env = bg);
        } catch(IOException e){ new ESZap("Error en el fondo: " + e.getMessage()); }
    }

    public static Component handle;
    static Root root;
    static SceneTransform scene;
    static BranchGroup env;
    static KeyNavigatorBehavior navigator;
}
