/*
 * Root branch of the scene that can be detached and whose children can be read, added or replaced;
 * its bounds can also be read.
 */
package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Nodo raiz del universo virtual
 */

public class Root extends BranchGroup {


  public Root() {

    setCapability(ALLOW_DETACH);
    setCapability(ALLOW_CHILDREN_EXTEND);
    setCapability(ALLOW_CHILDREN_WRITE);
    setCapability(ALLOW_CHILDREN_READ);
    setCapability(ALLOW_BOUNDS_READ);
  }

}
