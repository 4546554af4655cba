/*
 * A drag-and-drop node that passes drag callbacks on to the descendant drag target under the
 * pointer, which it keeps in currentTarget. dragMoved is the only place that picks a new child. It
 * keeps the previous child while the pointer stays inside its bounds, and otherwise searches the
 * descendants. It then sends entered, moved or exited to whichever side changed. The other
 * callbacks just delegate to currentTarget and do nothing when it is null. dragExited and onReset
 * clear it.
 */
package app.dragdrop

import android.view.DragEvent

import app.ui.lambdas.DragUpdater
import app.events.TargetLookup
import app.hittest.HitTest
import app.modifier.ModifierNode
import app.node.AttachedNode
import app.node.TraversalNode
import app.offsets.OffsetUtils
import app.traversal.NodeTraversal

import kotlin.jvm.internal.Ref

class DragTargetNode : ModifierNode(), TraversalNode, AttachedNode {

    /**
     * Descendant that receives forwarded events, or null when the pointer is over no child target.
     */
    var currentTarget: DragTargetNode? = null

    fun isDragOver(event: DragUpdater): Boolean {
        return currentTarget?.isDragOver(event) ?: false
    }

    fun dragEntered(event: DragUpdater) {
        currentTarget?.dragEntered(event)
    }

    fun dragExited(event: DragUpdater) {
        currentTarget?.dragExited(event)
        currentTarget = null
    }

    fun dragMoved(event: DragUpdater) {
        val previousCurrentTarget = currentTarget
        val newCurrentTarget: DragTargetNode?
        if (previousCurrentTarget != null &&
            HitTest.contains(
                previousCurrentTarget,
                (event.dragEvent as DragEvent).let { OffsetUtils.offsetOf(it.x, it.y) }
            )
        ) {
            newCurrentTarget = previousCurrentTarget
        } else {
            // A detached node does no search, so the target becomes null and any previous target
            // is sent dragExited.
            val found: TraversalNode? =
                if (!this.node.isAttached) null
                else {
                    // The TargetLookup callback fills this during traversal; it stays null when no
                    // descendant matches.
                    val match = Ref.ObjectRef<Any?>()
                    NodeTraversal.traverseDescendants(this, TargetLookup(match, this, event, 8))
                    match.element as TraversalNode?
                }
            newCurrentTarget = found as DragTargetNode?
        }

        if (newCurrentTarget != null && previousCurrentTarget == null) {
            newCurrentTarget.dragEntered(event)
            newCurrentTarget.dragMoved(event)
        } else if (newCurrentTarget == null && previousCurrentTarget != null) {
            previousCurrentTarget.dragExited(event)
        } else if (newCurrentTarget != previousCurrentTarget) {
            newCurrentTarget?.let {
                it.dragEntered(event)
                it.dragMoved(event)
            }
            previousCurrentTarget?.dragExited(event)
        } else {
            newCurrentTarget?.dragMoved(event)
        }
        // Stored only after all notifications, so the callbacks above still see the old value
        // here.
        currentTarget = newCurrentTarget
    }

    fun dragDropped(event: DragUpdater) {
        currentTarget?.dragDropped(event)
    }

    override val traverseKey: Any get() = DragTargetKey

    override fun onReset() {
        currentTarget = null
    }
}
