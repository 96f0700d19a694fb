/*
 * Empty scene-graph branch for one scene object that can be detached and whose children can be
 * read, added or replaced.
 */
package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Objeto de la escena.
 */
public class Objeto extends BranchGroup{
  public Objeto() {
    setCapability(ALLOW_DETACH);
    setCapability(ALLOW_CHILDREN_EXTEND);
    setCapability(ALLOW_CHILDREN_WRITE);
    setCapability(ALLOW_CHILDREN_READ);
  }


}
