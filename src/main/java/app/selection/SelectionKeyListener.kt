/*
 * One-argument callback with two modes set by the constructor. Kind 0 handles a tap at a packed
 * pointer offset on a selection node. It shows the keyboard if the node is focused and requests
 * focus otherwise. If the node is focused and longPressSelect is set, it either places a collapsed
 * cursor at the tapped text offset or, in Selection mode, forwards the tap to the broadcaster.
 * Kind 1 sets two shared flags and pops a stack entry through the handler. Fields of the other
 * kind stay null and are read with !!, so an instance must be invoked only with the event type of
 * its own kind.
 */
package app.selection

import app.collections.StateStack
import app.focus.DragPointer
import app.geometry.PointerOffset
import app.navigation.EntryHandler
import app.navigation.StackEntry
import app.platform.KeyboardControllerImpl
import app.textinput.InputValue
import app.textinput.TextLayout
import lambdas.Broadcaster

import kotlin.jvm.internal.Ref

class SelectionKeyListener : (Any?) -> Unit {

    private val kind: Int

    // kind == 0
    private var node: SelectionNode? = null
    private var pointer: DragPointer? = null
    private var dispatcher: Broadcaster? = null
    private var selectionRange: TextLayout? = null

    // kind == 1
    private var handler: EntryHandler? = null
    private var callback: StateStack? = null
    private var ref1: Ref.BooleanRef? = null
    private var ref2: Ref.BooleanRef? = null

    /**
     * Used by both kinds: in kind 0 it enables cursor placement, and in kind 1 it is passed on to
     * popEntry.
     */
    private val longPressSelect: Boolean

    constructor(
        selectionNode: SelectionNode,
        dragPointer: DragPointer,
        longPressSelect: Boolean,
        broadcaster: Broadcaster,
        textLayout: TextLayout
    ) {
        this.kind = 0
        this.node = selectionNode
        this.pointer = dragPointer
        this.longPressSelect = longPressSelect
        this.dispatcher = broadcaster
        this.selectionRange = textLayout
    }

    constructor(
        ref1: Ref.BooleanRef,
        ref2: Ref.BooleanRef,
        entryHandler: EntryHandler,
        longPressSelect: Boolean,
        onRecordSelected: StateStack
    ) {
        this.kind = 1
        this.ref1 = ref1
        this.ref2 = ref2
        this.handler = entryHandler
        this.longPressSelect = longPressSelect
        this.callback = onRecordSelected
    }

    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val px = (event as PointerOffset).packedValue
                val selectionNode: SelectionNode = node!!
                val pointer: DragPointer = pointer!!

                if (selectionNode.isFocused()) {
                    selectionNode.keyboardController?.let { (it as KeyboardControllerImpl).show() }
                } else {
                    pointer.requestFocus()
                }

                // isFocused is read again here, not reused from above, so any focus change made by
                // requestFocus in this call is seen.
                if (selectionNode.isFocused() && longPressSelect) {
                    if (selectionNode.handleMode() != HandleMode.Selection) {
                        val layoutCoords = selectionNode.layoutResult()
                        // With no layout result yet, the tap changes nothing.
                        if (layoutCoords != null) {
                            // The packed position is mapped to a layout offset and then back
                            // through toOriginalOffset. A tap landing on offset 4 gives r = 4 and
                            // a collapsed selection from 4 to 4.
                            val r = selectionRange!!.toOriginalOffset(layoutCoords.offsetForPosition(px, true))
                            selectionNode.onValueChange
                                .invoke(
                                    InputValue.copyWith(
                                        selectionNode.editState.value as InputValue,
                                        null,
                                        androidx.media3.session.legacy.d0_2.b(r, r),
                                        5
                                    )
                                )
                            // Cursor handle mode is turned on only when there is text for the
                            // cursor to sit in.
                            if (selectionNode.textDelegate.text.text.length > 0) {
                                selectionNode.handleModeState.setValue(HandleMode.Cursor)
                            }
                        }
                    } else {
                        // In Selection mode the tap is not turned into a cursor but re-wrapped as
                        // a PointerOffset for the broadcaster.
                        dispatcher!!.onTap(PointerOffset(px))
                    }
                }
            }
            else -> {
                val entry = event as StackEntry
                // Both flags are set before popEntry, so any code it triggers already sees them as
                // true.
                ref1!!.element = true
                ref2!!.element = true
                handler!!.popEntry(entry, longPressSelect, callback!!)
            }
        }
    }
}
