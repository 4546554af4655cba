/*
 * Packs twenty-three zero-argument lambda bodies into one class, and `kind` picks the body each
 * call runs. Each body casts `owner` and `payload` to the types it needs, so a given `kind` must
 * be built with matching arguments or `invoke` throws ClassCastException. The bodies share no
 * state with one another: they build item providers, walk semantics modifier nodes, place layouts,
 * track accessibility scroll changes, update text-field state, resolve file paths, iterate a
 * scatter set, and index alternate serial names. Results are returned directly or written into a
 * caller's `Ref.ObjectRef`, and bodies with no result return Unit.
 */
package app.functions

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.ViewGroup
import clamping.Clamp
import constraintcheck.ConstraintListener
import constraintcheck.ConstraintWatcher
import descriptors.DescriptorKind
import descriptors.ElementDescriptor
import draw.DrawBlockNode
import draw.DrawTarget
import events.EventChannel
import focus.FocusHandle
import focus.FocusTargetElement
import geometry.PointBox
import geometry.RectBounds
import grid.GridIntervalContent
import grid.GridItemProvider
import grid.GridScrollState
import indexrange.IndexSpan
import input.EditorValue
import input.ImeActionValue
import input.ImeSettings
import interop.InteropViewFactoryHolder
import java.io.File
import jsonformat.AlternateNames
import jsonformat.JsonFormat
import jsonnaming.NamingRules
import keyindex.NearestKeyIndexMap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import launching.WorkLauncher
import layout.AlignmentMarker
import layout.PlacementContext
import modifier.ModifierNode
import nearest.NearestRangeHolder
import node.ChainHead
import node.DelegatingModifierNode
import node.LayoutCoordinator
import node.OwnerLookup
import node.PlaceResultHolder
import node.PlacementDelegate
import node.PlacementRequest
import node.RulerScopeAdapter
import node.ScopedPlaceable
import node.SemanticsSource
import node.TreeLayoutNode
import platform.AccessibilityBridge
import platform.BoundedSemanticNode
import platform.DefaultKeyboardControl
import platform.HostComposeView
import platform.ScrollObservation
import points.OffsetPacking
import points.RectFactory
import prefstore.PreferencesName
import runtime.MutableValueState
import runtime.ReadRecorder
import runtime.ValueState
import scatter.ScatterSetData
import selection.FieldSelectionController
import semantics.SemanticsConfig
import serialerrors.SerialFormatException
import sizes.SizeConversion
import text.TextSpan
import textfield.DragHandle
import textfield.FieldState
import traversal.NodeSearch
import tree.TreeElement
import units.IntOffsets
import units.IntSizeBox
import vectors.NodeVector
import vectorops.VectorOps
import work.WorkDispatcher
import work.WorkToken

// Each `kind` value selects a distinct lambda body.
class DispatchLambda0 : Lambda<Any?>, () -> Any? {
    /**
     * Chooses the branch of `invoke`. Values 0 through 21 have their own branch, and any other
     * value, including negatives, falls to the alternate-name indexing branch.
     */
    val kind: Int
    /**
     * The first captured object. Its meaning and type depend entirely on `kind`, and each branch
     * casts it without a check.
     */
    val owner: Any?
    val payload: Any?

    constructor(kind: Int, owner: Any?, payload: Any?) : super(0) {
        // Stores the three values unchanged, so the caller is responsible for pairing `kind` with
        // compatible `owner` and `payload` types.
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    /**
     * Fixes `kind` to 16, so `invoke` hands the token to the dispatcher's `process`.
     */
    constructor(dispatcher: WorkDispatcher, token: WorkToken, flag: Boolean) : super(0) {
        this.kind = 16
        this.owner = dispatcher
        this.payload = token
    }

    /**
     * Returns the branch's value: an item provider, file, rect, point, map, Boolean or Unit
     * depending on `kind`.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Reads the current interval content and scroll state so the key-to-index map
                // covers only the nearest range of items around the scroll position.
                val content = (owner as ValueState).value as IntervalContent
                val state = payload as ListScrollState
                val range = state.scrollPosition.nearestRange.value as IndexSpan
                val keyIndexMap = NearestKeyIndexMap(range, content)
                // The provider is built fresh on every invocation from the content and range read
                // just above.
                return ListItemProvider(state, content, keyIndexMap)
            }
            1 -> {
                // Grid counterpart of kind 0. The only difference is that the nearest range is
                // read through a `NearestRangeHolder` cast.
                val content = (owner as ValueState).value as GridIntervalContent
                val state = payload as GridScrollState
                val range = (state.scrollPosition.nearestRange as NearestRangeHolder).value as IndexSpan
                val keyIndexMap = NearestKeyIndexMap(range, content)
                return GridItemProvider(state, content, keyIndexMap)
            }
            2 -> {
                // Collects semantics from the node chain into `configRef.element`. The aggregate
                // check on the tail skips the whole walk when no node in the chain carries the
                // semantics bit.
                val chain = (owner as TreeLayoutNode).nodeChain
                @Suppress("UNCHECKED_CAST")
                val configRef = payload as Ref.ObjectRef<Any?>
                // 8 marks nodes that contribute semantics
                if (((chain.tail as ModifierNode).aggregateKindSet and 8) != 0) {
                    // Walks from the head along `child` links. Only nodes whose own kind set has
                    // the semantics bit start an inner traversal.
                    var next: ModifierNode? = chain.head as ChainHead
                    while (next != null) {
                        if ((next.kindSet and 8) != 0) {
                            // Depth-first walk through delegates. `pending` is a stack that is
                            // created only when a node has two or more matching delegates.
                            var current: ModifierNode? = next
                            var pending: NodeVector? = null
                            while (current != null) {
                                if (current is SemanticsSource) {
                                    if (current.shouldClearDescendants()) {
                                        // Clearing replaces the caller's config with a new one
                                        // before the merge flag and `applyTo` run, so this node's
                                        // properties go into the fresh config.
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.clearsSemantics = true
                                    }
                                    if (current.shouldMergeDescendants()) {
                                        (configRef.element as SemanticsConfig).mergesDescendants = true
                                    }
                                    current.applyTo(configRef.element as SemanticsConfig)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingModifierNode) {
                                    // Counts the delegates that carry the semantics bit. The first
                                    // one becomes `current`. From the second one on, `current` and
                                    // each further match are pushed onto `pending`.
                                    var delegate: ModifierNode? = current.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (pending == null) {
                                                    pending = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    pending.add(current)
                                                    current = null
                                                }
                                                pending.add(delegate)
                                            }
                                        }
                                        delegate = delegate.nextDelegate
                                    }
                                    // a single matching delegate is visited directly
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Reached with no match, or with two or more matches. The next
                                // node comes from `pending`, and the inner loop ends once that
                                // yields null.
                                current = VectorOps.popLast(pending)
                            }
                        }
                        next = next.child
                    }
                }
                return Unit
            }
            3 -> {
                val delegate = owner as PlacementDelegate
                val wrapper = delegate.outerCoordinator().wrapper
                // Uses the wrapper's placement scope when one exists. Otherwise it falls back to
                // the owner view's scope, and `requireOwner` must find an owner for the node.
                val scope: PlacementContext = wrapper?.placementScope
                    ?: (OwnerLookup.requireOwner(delegate.layoutNode) as HostComposeView).placementScope
                val request = payload as PlacementRequest
                val layerBlock = request.layerBlock
                // Both paths record the placement, then place at the requested position shifted by
                // the placeable's offset adjustment. They differ only in whether a layer block is
                // passed.
                if (layerBlock == null) {
                    val placeable = delegate.outerCoordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacementContext.recordPlacement(scope, placeable)
                    // Example: a position of (10, 20) with an adjustment of (2, 0) places at (12,
                    // 20) with the requested zIndex.
                    placeable.placeAt(IntOffsets.plus(position, placeable.offsetAdjustment), zIndex, null)
                } else {
                    val placeable = delegate.outerCoordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacementContext.recordPlacement(scope, placeable)
                    placeable.placeAt(IntOffsets.plus(position, placeable.offsetAdjustment), zIndex, layerBlock)
                }
                return Unit
            }
            4 -> {
                // The rulers block runs only when the placement result supplies one, and it
                // receives an adapter around the payload placeable.
                val rulers = (owner as PlaceResultHolder).result.rulers()
                if (rulers != null) {
                    val placeable = payload as ScopedPlaceable
                    rulers.invoke(RulerScopeAdapter(placeable))
                }
                return Unit
            }
            5 -> {
                val bounds = owner as RectBounds?
                var result: Any? = null
                // Given bounds are returned as is. Otherwise the payload coordinator is required
                // to be non-null.
                if (bounds == null) {
                    var coordinator: LayoutCoordinator? = payload as LayoutCoordinator
                    if (!coordinator!!.tail().isAttached) {
                        coordinator = null
                    }
                    if (coordinator != null) {
                        // Returns a rect at origin 0 with the coordinator's measured size, or null
                        // when its tail node is detached.
                        result = RectFactory.fromOffsetSize(0L, SizeConversion.toSize(coordinator.measuredSize))
                    }
                } else {
                    result = bounds
                }
                return result
            }
            6 -> {
                return HostComposeView.dispatchKey(owner as HostComposeView, payload as KeyEvent)
            }
            7 -> {
                // Detaches an interop holder view. The view is removed from the handler and from
                // both lookup maps, so later lookups in either direction no longer find it.
                val hostView = owner as HostComposeView
                val handler: ViewGroup = hostView.`getAndroidViewsHandler$ui_release`()
                val holder = payload as InteropViewFactoryHolder
                handler.removeViewInLayout(holder)
                val layoutNodeToHolder = hostView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // The layout node removed from the holder map is the key used to clear the reverse
                // map, so this removal must come first.
                val removedNode = hostView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(removedNode)
                // Resets the holder to the Android "auto" accessibility importance after it leaves
                // the hierarchy.
                holder.importantForAccessibility = 0
                return Unit
            }
            8 -> {
                val bridge = payload as AccessibilityBridge
                val observation = owner as ScrollObservation
                val horizontalRange = observation.horizontalRange
                val verticalRange = observation.verticalRange
                val lastHorizontal = observation.lastHorizontal
                val lastVertical = observation.lastVertical
                // The delta is the current provider value minus the last value recorded. For
                // example, a last value of 100 and a current value of 130 give 30. An axis with no
                // range or no previous value counts as 0.
                val horizontalDelta = if (horizontalRange != null && lastHorizontal != null) {
                    ((horizontalRange.valueProvider as () -> Any?).invoke() as Number).toFloat() - lastHorizontal
                } else 0.0f
                val verticalDelta = if (verticalRange != null && lastVertical != null) {
                    ((verticalRange.valueProvider as () -> Any?).invoke() as Number).toFloat() - lastVertical
                } else 0.0f
                // Nothing is refreshed or notified when neither axis moved, but the last values
                // are still updated below.
                if (horizontalDelta != 0.0f || verticalDelta != 0.0f) {
                    val virtualId = bridge.toVirtualId(observation.nodeId)
                    // Refreshes the screen bounds of the accessibility-focused node, because
                    // scrolling moves it on screen.
                    val focusedNode = bridge.currentNodes().get(bridge.focusedVirtualId) as BoundedSemanticNode?
                    if (focusedNode != null) {
                        try {
                            val focusedInfo = bridge.focusedInfo
                            if (focusedInfo != null) {
                                val rect: Rect = bridge.screenBounds(focusedNode)
                                focusedInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (ignored: IllegalStateException) {
                            // the focused node may no longer be attached
                        }
                    }
                    // Redraws the host view after a scroll so the accessibility overlay follows
                    // the new positions.
                    bridge.hostView.invalidate()
                    val scrolledNode = bridge.currentNodes().get(virtualId) as BoundedSemanticNode?
                    if (scrolledNode != null) {
                        val semanticNode = scrolledNode.node
                        if (semanticNode != null) {
                            val layoutNode = semanticNode.layoutNode
                            if (layoutNode != null) {
                                // Stores the ranges by virtual id before notifying, so the change
                                // event for this node can read them.
                                if (horizontalRange != null) {
                                    bridge.pendingHorizontalRanges.set(virtualId, horizontalRange)
                                }
                                if (verticalRange != null) {
                                    bridge.pendingVerticalRanges.set(virtualId, verticalRange)
                                }
                                bridge.notifyChanged(layoutNode)
                            }
                        }
                    }
                }
                // Saves the current values as the baseline for the next delta. These reads cast
                // straight to Float, while the delta reads go through Number.
                if (horizontalRange != null) {
                    observation.lastHorizontal = (horizontalRange.valueProvider as () -> Any?).invoke() as Float
                }
                if (verticalRange != null) {
                    observation.lastVertical = (verticalRange.valueProvider as () -> Any?).invoke() as Float
                }
                return Unit
            }
            9 -> {
                val newValue = owner as EditorValue
                val selection = newValue.selection
                val state = payload as MutableValueState
                // Writes the new value only when the selection range or the composition differs,
                // so an update that changes neither leaves the state untouched and avoids extra
                // recomposition.
                if (!TextSpan.sameRange(selection, (state.value as EditorValue).selection)
                    || newValue.composition != (state.value as EditorValue).composition
                ) {
                    state.value = newValue
                }
                return Unit
            }
            10 -> {
                // Forwards the configured IME action to the field's handler and reports the event
                // as consumed.
                val handler = (owner as FieldState).imeActionHandler
                val action = (payload as ImeSettings).imeAction
                handler.invoke(ImeActionValue(action))
                return true
            }
            11 -> {
                val state = owner as FieldState
                val focusHandle = payload as FocusHandle
                // The first tap on an unfocused field only requests focus. Once the field is
                // focused, a tap shows the software keyboard if a keyboard control exists.
                if (!state.hasFocus()) {
                    focusHandle.requestFocus()
                } else {
                    val keyboard = state.keyboardControl
                    if (keyboard != null) {
                        (keyboard as DefaultKeyboardControl).show()
                    }
                }
                return true
            }
            12 -> {
                (owner as DrawBlockNode).onDraw.invoke(payload as DrawTarget)
                return Unit
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as Ref.ObjectRef<Any?>).element = (payload as FocusTargetElement).currentProperties()
                return Unit
            }
            14 -> {
                val context = owner as Context
                val name = (payload as PreferencesName).name
                // Example: the name "settings" resolves to
                // `<filesDir>/datastore/settings.preferences_pb` under the application context's
                // files directory.
                val fileName = name + ".preferences_pb"
                val filesDir = context.applicationContext.filesDir
                return File(filesDir, "datastore/" + fileName)
            }
            15 -> {
                val controller = owner as FieldSelectionController
                val containerSize = ((payload as MutableValueState).value as IntSizeBox).packed
                // Computes where the drag magnifier or handle sits: centred vertically on the
                // handle's line, with x following the drag but clamped to that line's horizontal
                // extent.
                val dragPosition = controller.dragOffset()
                val position: Long = run {
                    if (dragPosition != null) {
                        val rawPosition = dragPosition.packed
                        val text = controller.fieldState?.let { it.textHolder.text }
                        if (text != null && text.plainText.length != 0) {
                            val handle = controller.draggingHandle.value as DragHandle?
                            if (handle != null) {
                                val handleOffset = when (handle) {
                                    // The selection is packed as two 32-bit halves. The caret and
                                    // the start handle read the upper half, and the end handle
                                    // reads the lower half.
                                    DragHandle.CARET, DragHandle.SELECTION_START -> controller.editorValue().selection shr 32
                                    DragHandle.SELECTION_END -> controller.editorValue().selection and 0xffffffffL
                                }
                                val index = handleOffset.toInt()
                                val fieldState = controller.fieldState
                                if (fieldState != null) {
                                    val layoutProxy = fieldState.layoutResult()
                                    if (layoutProxy != null) {
                                        val currentState = controller.fieldState
                                        if (currentState != null) {
                                            val currentText = currentState.textHolder.text
                                            if (currentText != null) {
                                                // Maps the original offset into the transformed
                                                // text, then clamps it to 0 through the text length
                                                // so `lineForOffset` gets a valid offset.
                                                val textOffset = Clamp.clampInt(
                                                    controller.offsetMapping.toTransformed(index), 0, currentText.plainText.length
                                                )
                                                val dragX = PointBox.xOf(layoutProxy.toLayoutPosition(rawPosition))
                                                val textLayout = layoutProxy.layout
                                                val line = textLayout.lineForOffset(textOffset)
                                                val paragraphs = textLayout.paragraphs
                                                val lineLeft = textLayout.lineLeft(line)
                                                val lineRight = textLayout.lineRight(line)
                                                // `min` and `max` allow for right-to-left lines,
                                                // where `lineLeft` can exceed `lineRight`.
                                                val clampedX = Clamp.clampFloat(
                                                    dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight)
                                                )
                                                // hide when the drag moves more than half the container width past the line
                                                if (IntSizeBox.sameSize(containerSize, 0L)
                                                    || !(Math.abs(dragX - clampedX) > (containerSize shr 32).toInt() / 2)
                                                ) {
                                                    val lineTop = paragraphs.lineTop(line)
                                                    // Example: with an x clamped to 280 and a line from
                                                    // top 20 to bottom 60, the point is (280, 40). With
                                                    // a container width of 400 and a drag x of 500, the
                                                    // 220 overshoot exceeds 200, so the unspecified
                                                    // position is returned instead.
                                                    return@run OffsetPacking.pack(
                                                        clampedX, (paragraphs.lineBottom(line) - lineTop) / 2 + lineTop
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // packed unspecified position
                    9205357640488583168L
                }
                // Every failed precondition along the nested checks (no drag, empty text, no
                // handle, no layout) ends in the unspecified position.
                return PointBox(position)
            }
            16 -> {
                (owner as WorkDispatcher).process(payload as WorkToken)
                return Unit
            }
            17 -> {
                (owner as WorkLauncher).stopWork(payload as WorkToken, false)
                return Unit
            }
            18 -> {
                val registry = (owner as ConstraintWatcher).registry
                val listener = payload as ConstraintListener
                // Removal and the emptiness check happen under the registry lock. Tracking stops
                // only when this call actually removed the listener and that listener was the last
                // one.
                synchronized(registry.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val listeners = registry.listeners as LinkedHashSet<Any?>
                    if (listeners.remove(listener) && listeners.isEmpty()) {
                        registry.stopTracking()
                    }
                }
                return Unit
            }
            19 -> {
                val set = owner as ScatterSetData
                val observer = payload as ReadRecorder
                val elements = set.elements
                val metadata = set.metadata
                // Metadata is read in 8-byte groups, each long covering 8 slots. An array of fewer
                // than 2 longs leaves nothing to scan.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // skip groups whose slots are all empty or deleted
                        if ((slots.inv() shl 7) and slots and -9187201950435737472L != -9187201950435737472L) {
                            // For every group before `lastIndex` this yields 8 slots. For the
                            // group at `lastIndex`, inv of 0 shifts down to 1, giving 7 slots.
                            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Only slots whose control byte is below 128 pass their element to
                                // `recordRead`. Shifting by 8 moves the next slot's byte into
                                // place.
                                if ((slots and 0xffL) < 128L) {
                                    observer.recordRead(elements[(group shl 3) + slot])
                                }
                                slots = slots shr 8
                            }
                            // A partial group can only be the last one, so the scan stops after
                            // it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                return Unit
            }
            20 -> {
                (owner as EventChannel).post(payload)
                return Unit
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as Ref.ObjectRef<Any?>).element = NodeSearch.findFor(payload as TreeElement, AlignmentMarker.DEFAULT)
                return Unit
            }
            else -> {
                val descriptor = owner as ElementDescriptor
                val format = payload as JsonFormat
                // Maps each alternate serial name to the index of the element that declares it.
                val index = LinkedHashMap<String, Int>()
                NamingRules.prepare(descriptor, format)
                val count = descriptor.elementCount()
                for (i in 0 until count) {
                    // An element is considered only when exactly one `AlternateNames` annotation
                    // is present. Zero or several matches are treated as none.
                    val annotations = descriptor.elementAnnotations(i) as Iterable<*>
                    val matches = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is AlternateNames) {
                            matches.add(annotation)
                        }
                    }
                    val alternate = (if (matches.size == 1) matches[0] else null) as AlternateNames?
                    if (alternate != null) {
                        val names = alternate.names()
                        if (names != null) {
                            for (name in names) {
                                val label = if (descriptor.kind() == DescriptorKind.ENUM) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // Any name already claimed, whether by another element or earlier
                                // in the same list, aborts with a SerialFormatException naming
                                // both elements.
                                if (index.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + label + " " +
                                        descriptor.elementName(i) + " is already one of the names for " + label + " " +
                                        descriptor.elementName(index.getValue(name)) + " in " + descriptor
                                    throw SerialFormatException(message)
                                }
                                index[name] = i
                            }
                        }
                    }
                }
                // Returns an empty map when no element declared alternate names; otherwise returns
                // the insertion-ordered index.
                return if (index.isEmpty()) emptyMap<String, Int>() else index
            }
        }
    }
}
