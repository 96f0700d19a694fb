/*
 * Routes each node added to this branch into the group of its one Selector child, and finish()
 * then passes that group to the Selector's addNode, so nodes should be added before finish is
 * called.
 */
package wannabe.j3d;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

import wannabe.j3d.control.Selector;

/**
 * Grupo de modelos.
 */
public class ConjuntoMallas extends BranchGroup {

  public Selector turn;


  public ConjuntoMallas() {
    setCapability(ALLOW_DETACH);
    setCapability(ALLOW_CHILDREN_EXTEND);
    setCapability(ALLOW_CHILDREN_WRITE);
    setCapability(ALLOW_CHILDREN_READ);

    turn = new Selector();
    super.addChild(turn);
  }


  @Override
  public void addChild(Node node) {
    turn.group.addChild(node);
  }

  public void finish() {
    turn.addNode(turn.group);
  }


}
