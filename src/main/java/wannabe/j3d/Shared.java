/*
 * Shared group of models whose children can be read, added or replaced.
 */
package wannabe.j3d;

import javax.media.j3d.SharedGroup;

/**
 * Modelos compartidos
 */

public class Shared extends SharedGroup {

  public Shared() {
    super();
    setCapability(ALLOW_CHILDREN_EXTEND);
    setCapability(ALLOW_CHILDREN_READ);
    setCapability(ALLOW_CHILDREN_WRITE);
  }
}
