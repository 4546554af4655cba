/*
 * Traversal visitor whose behavior is chosen by kind, sharing a BooleanRef with the caller across
 * visits. Kind 0 continues through attached drag targets and skips detached subtrees. Kind 1
 * records in the flag whether an enabled scrollable container has been seen. Other kinds cancel
 * the traversal at the first active DragEventHolder and clear the flag. The first constructor
 * ignores event and target and always uses kind 0.
 */
package app.dragdrop

import app.dragevents.DragEventHolder
import app.ui.lambdas.DragUpdater
import app.gestures.ScrollableContainerNode
import app.node.TraversalResult

import kotlin.jvm.internal.Ref

class DragTraversalFilter : (Any?) -> Any {

    private val kind: Int

    private val setByPlacing: Ref.BooleanRef

    constructor(
        event: DragUpdater,
        target: DragTargetNode,
        setByPlacing: Ref.BooleanRef
    ) {
        this.kind = 0
        this.setByPlacing = setByPlacing
    }

    constructor(setByPlacing: Ref.BooleanRef, kind: Int) {
        this.kind = kind
        this.setByPlacing = setByPlacing
    }

    override fun invoke(node: Any?): Any {
        when (kind) {
            0 -> {
                val targetNode = node as DragTargetNode
                if (targetNode.isAttached) {
                    setByPlacing.element = setByPlacing.element
                    return TraversalResult.ContinueTraversal
                }
                return TraversalResult.SkipSubtreeAndContinueTraversal
            }
            1 -> {
                // The node is only inspected while no enclosing scrollable has been found yet
                val found = setByPlacing.element || (node as ScrollableContainerNode).enabled
                setByPlacing.element = found
                // Returns true until a container is found and false from then on, so the caller
                // can stop visiting.
                return !found
            }
            else -> {
                val modifierNode = node as DragEventHolder
                // Only the first active holder clears the flag, because CancelTraversal ends the
                // walk there.
                val result = if (modifierNode.active) {
                    setByPlacing.element = false
                    TraversalResult.CancelTraversal
                } else {
                    TraversalResult.ContinueTraversal
                }
                return result
            }
        }
    }
}
