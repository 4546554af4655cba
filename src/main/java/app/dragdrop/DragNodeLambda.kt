/*
 * Function object whose behavior is chosen by kind, with the owner argument ignored. Kind 0 clears
 * a drag target's currentTarget during a traversal, kind 1 returns Unit, and any other kind
 * returns true.
 */
package app.dragdrop

import app.dragevents.DragEventHolder
import app.node.TraversalResult

class DragNodeLambda : (Any) -> Any {

    private val kind: Int

    constructor(owner: Any?, kind: Int) {
        this.kind = kind
    }

    override fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                val targetNode = arg as DragTargetNode
                // A detached node's subtree is skipped, so its currentTarget is left as it is.
                if (targetNode.node.isAttached) {
                    targetNode.currentTarget = null
                    return TraversalResult.ContinueTraversal
                }
                return TraversalResult.SkipSubtreeAndContinueTraversal
            }
            1 -> return Unit
            else -> {
                return when (arg as DragEventHolder) {
                    else -> true
                }
            }
        }
    }
}
