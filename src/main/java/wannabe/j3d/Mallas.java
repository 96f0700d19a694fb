/*
 * Empty scene-graph branch for meshes that can be detached and whose children can be read, added
 * or replaced.
 */
package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Grupo de mallas.
 */
public class Mallas extends BranchGroup {


	public Mallas() {
		setCapability(ALLOW_DETACH);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_READ);
	}

}
