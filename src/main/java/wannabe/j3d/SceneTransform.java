/*
 * Transform node whose transform can be read and written and whose children can be read, added or
 * replaced after the node goes live.
 */
package wannabe.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

public class SceneTransform extends TransformGroup {

	public SceneTransform() {
		super();
		setCapability(ALLOW_TRANSFORM_READ);
		setCapability(ALLOW_TRANSFORM_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
	}

	/**
	 * Same capabilities as the empty constructor, starting from the given transform.
	 */
	public SceneTransform(Transform3D t3d) {
		super(t3d);
		setCapability(ALLOW_TRANSFORM_READ);
		setCapability(ALLOW_TRANSFORM_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
	}

}
