/*
 * Runs one of many single-argument actions, chosen by the integer kind given at construction. Each
 * action casts the captured first and second values, and the call's input, to the types that
 * action needs. The actions cover text span measuring, key, pointer and menu handling, registering
 * and removing callbacks, lifecycle and navigation wiring, drawing and placement, font loading,
 * future completion and channel draining. The object keeps no state beyond its three constructor
 * values. A kind paired with the wrong arguments fails with a ClassCastException at the first
 * cast.
 */
package app.functions

import android.content.Context
import android.graphics.Typeface
import android.view.Choreographer
import androidx.concurrent.futures.k_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import animation.ContentTransitionScope
import animation.LayerAnimation
import animation.SizeTransformHolder
import animation.TransitionSpecHolder
import async.ValueSource
import cache.FontCache
import callbacks.ContentSetter
import channels.Channel
import channels.ChannelClosed
import composables.ComposableLambda
import dispatch.HandlerHolder
import drawing.DrawScope
import drawing.FillStyle
import drawing.StrokeStyle
import effects.ActionLambda
import effects.ListenerHolder
import focus.DirectionalNav
import focus.KeyRouter
import fonts.DefaultFamily
import fonts.FontLoader
import fonts.FontRequest
import fonts.FontResolver
import fonts.FontResult
import fonts.NamedFamily
import gestures.TextFieldState
import graphics.ColorValue
import graphics.LayerNode
import graphics.ShapeLayerNode
import handlers.FailureHandler
import handles.Callback
import handles.Holder
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import keys.KeyEventHolder
import keys.KeyEvents
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.IntRef
import loaders.TypefaceLoader
import matching.RangeSource
import menu.ClickHolder
import menu.MenuScope
import metrics.HandleSize
import modifiers.Event
import nav.Entry
import nav.EntryHandler
import nav.NavDestination
import nav.NavDestinations
import nav.NavGraph
import nav.NavGraphCompanion
import nav.NavHostController
import nav.NavOptionsBuilder
import navhost.NavActionHolder
import navhost.NavResult
import nodes.Painter
import observation.Observer
import observation.StateTransitionSource
import packing.IntPairs
import placement.DrawContext
import placement.DrawTarget
import platform.AndroidClipboard
import platform.AndroidOwner
import platform.ChoreographerHolder
import platform.ComponentCallbacksImpl
import platform.ComposeAction
import platform.ConfigCallbacks
import platform.FrameCallback
import platform.KeyHandler
import platform.LifecycleEvent
import platform.LifecycleHolder
import platform.RecomposerHost
import platform.ResultHolder
import popup.PopupLayout
import popup.PopupResult
import popup.PositionProvider
import selection.SelectionAction
import selection.SelectionKeyEvents
import selection.SelectionMode
import selection.SelectionNode
import sizes.Dimens
import slots.TextMeasurer
import state.StateHolder
import state.StateOwner
import stores.CacheEntry
import stores.ScopeHolder
import tasks.PendingTask
import lambdas.Broadcaster
import textinput.ClickAction
import transitions.AnimationSpecs
import transitions.FiniteSpec
import transitions.TransitionSegment
import units.Distance
import units.Offsets
import units.PackedSize
import units.PixelSize
import updates.Job
import updates.JobWithScope
import values.ValueHolder

/**
 * Single-argument function whose behaviour is selected by [kind],
 * operating on the captured [first] and [second] values.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The result type depends on kind: Unit for side-effect actions, Boolean for key handlers, and
     * a list, holder, ActionLambda, result object or animation spec for the others.
     */
    override fun invoke(input: Any?): Any? {

        return when (kind) {

            0 -> {
                // The input is a line index. Each span's value becomes a length, and the measurer
                // is asked for the size of the text from the running cursor over that length.
                val index = (input as Number).toInt()
                val source = first as LayoutSource
                val run = source.lineAt(index)

                val baseIndex = run.firstIndex
                val sizes = run.spans

                // Presized to the span count because exactly one pair is added per span.
                val result = ArrayList<Pair<Int, PackedSize>>(sizes.size)

                val measurer = second as TextMeasurer
                // cursor is the sum of the earlier span lengths, so spans are measured back to
                // back: lengths 3 then 5 give measure(0, 3) then measure(3, 5).
                var cursor = 0

                for (i in sizes.indices) {
                    val length = sizes[i].value.toInt()
                    val pos = measurer.measure(cursor, length)

                    // Keys each size by its absolute index, baseIndex + i, so a run whose
                    // firstIndex is 10 yields 10, 11, 12 and so on.
                    result.add(
                        Pair(
                            baseIndex + i,
                            PackedSize(pos)
                        )
                    )

                    cursor += length
                }

                result
            }

            1 -> {
                val keyEvent = input as Event
                val painter = first as Painter

                // The incoming Event comes first in the then chain and the captured Event second;
                // the combined result replaces the painter's state through update.
                painter.update(keyEvent.then(second as Event))
                Unit
            }

            2 -> {
                val holder = first as ListenerHolder
                val list = holder.listeners

                val action = second

                // The captured action is added to the holder's list before the ActionLambda is
                // built from the same holder and action, and that lambda is the only result.
                list.add(action)
                ActionLambda(0, holder, action)
            }

            3 -> {
                val popup = first as PopupLayout
                val positionProvider = second as PositionProvider

                // The provider is set before updatePosition, so the recomputed position uses the
                // new provider and not the previous one.
                popup.setPositionProvider(positionProvider)
                popup.updatePosition()

                PopupResult()
            }

            4 -> {
                val context = first as Context
                val callbacks = second as ComponentCallbacksImpl

                // Registration goes to the application context, not the given context, and the
                // returned ActionLambda(1, ...) holds the same context and callbacks.
                context.applicationContext.registerComponentCallbacks(callbacks)
                ActionLambda(1, context, callbacks)
            }

            12 -> {
                // Returns true only when the event has a device, that device passes all three
                // checks, and the key matches one of the listed codes. An event with no device
                // yields false.
                val event = (input as KeyEventHolder).event
                val router = first as KeyRouter

                val handled = event.device?.let { device ->

                    val hasSource = device.supportsSource(513)
                    // The device must support source 513 and must not be virtual.
                    val notVirtual = !device.isVirtual

                    // KeyEvents.actionOf must report 2, and the event's own source must differ
                    // from 257.
                    val isInjectedDown =
                        KeyEvents.actionOf(event) == 2 &&
                                event.source != 257

                    val isValid = hasSource && notVirtual && isInjectedDown

                    if (isValid) {
                        when {
                            // Each of the first four key codes maps to its own
                            // DirectionalNav.handles argument, and that call's Boolean becomes the
                            // result. The router is cast only when one of these codes matches.
                            SelectionKeyEvents.isKey(19, event) ->
                                (router as DirectionalNav).handles(5)

                            SelectionKeyEvents.isKey(20, event) ->
                                (router as DirectionalNav).handles(6)

                            SelectionKeyEvents.isKey(21, event) ->
                                (router as DirectionalNav).handles(3)

                            SelectionKeyEvents.isKey(22, event) ->
                                (router as DirectionalNav).handles(4)

                            // The fifth code runs the selection node's handler when there is one,
                            // and reports true even when the handler is null.
                            SelectionKeyEvents.isKey(23, event) -> {
                                val handler =
                                    (second as SelectionNode).handler

                                handler?.let { (it as KeyHandler).handle() }
                                true
                            }

                            else -> false
                        }
                    } else false
                } ?: false

                handled
            }

            5 -> {
                val context = first as Context
                val callbacks = second as ConfigCallbacks

                // Does the same as kind 4 but with ConfigCallbacks, and tags the returned
                // ActionLambda with 2.
                context.applicationContext.registerComponentCallbacks(callbacks)
                ActionLambda(2, context, callbacks)
            }

            6 -> {
                // Builds a fresh ResultHolder around the captured Holder and a new TypefaceLoader
                // on the RecomposerHost; nothing else is touched.
                ResultHolder(
                    first as Holder,
                    TypefaceLoader(second as RecomposerHost, 15)
                )
            }

            7 -> {
                val holder = first as ResultHolder

                // All cleanup happens under holder.lock, so code that takes the same lock sees
                // closed set and the observers released together.
                synchronized(holder.lock) {
                    holder.closed = true
                    val list = holder.observers

                    for (i in 0 until list.size) {
                        // Observers are held weakly; a reference that has been collected returns
                        // null and is skipped.
                        val value = list.content[i] as WeakReference<*>
                        val observer = value.get() as Observer?

                        if (observer != null) {
                            val old = observer.pending

                            // An observer's pending value is released only if present, then
                            // cleared, so this loop never releases the same value twice.
                            if (old != null) {
                                observer.release(old)
                                observer.pending = null
                            }
                        }
                    }

                    // The list is emptied after every entry has been visited, still inside the
                    // lock. The host clock is resumed after the lock is released.
                    holder.observers.clear()
                }

                (second as RecomposerHost).clock.pausable.resume()
                Unit
            }

            9 -> {
                val holder = first as ChoreographerHolder
                val choreographer = holder.choreographer as Choreographer
                val callback = second as FrameCallback

                // The holder's choreographer must be an Android Choreographer or the cast fails.
                // The branch returns whatever removeFrameCallback returns.
                choreographer.removeFrameCallback(callback)
            }

            8 -> {
                val owner = first as AndroidOwner
                val callback = second as FrameCallback

                // Removal from frameCallbacks is synchronised on owner.lock.
                synchronized(owner.lock) {
                    owner.frameCallbacks.remove(callback)
                }
                Unit
            }

            10 -> {
                val event = input as LifecycleEvent
                val action = second as ContentSetter
                val holder = first as LifecycleHolder

                // A disposed holder ignores the event. Otherwise content is replaced by the new
                // action on every call, before any lifecycle check.
                if (!holder.disposed) {

                    val renamed = event.lifecycleOwner.lifecycle
                    holder.content = action

                    // On the first call the holder only records the lifecycle and observes it.
                    // Later calls push content into the composition straight away.
                    if (holder.lifecycle == null) {
                        holder.lifecycle = renamed
                        renamed.addObserver(holder)

                    } else {
                        // done is true when the lifecycle state is below CREATED. In that case
                        // content is stored but never set on the composition.
                        val done =
                            renamed
                                .currentState
                                .compareTo(Lifecycle.State.CREATED) < 0

                        if (!done) {
                            val scheduler = holder.composition
                            // The new content wraps ComposeAction over this holder and action, so
                            // the composition renders the latest action.
                            val content =
                                ComposableLambda(
                                    -2000640158,
                                    ComposeAction(holder, action, 1),
                                    true
                                )

                            scheduler.setContent(content)
                        }
                    }
                }
                Unit
            }

            11 -> {
                val keyEvent = (input as KeyEventHolder).event
                val node = first as SelectionNode

                // isBack needs the node to be in Selection mode, key code 4 and an actionOf result
                // of 1. The same Boolean is returned, so the event counts as handled only when the
                // broadcaster emitted.
                val isBack =
                    (node.mode() == SelectionMode.Selection) &&
                            (keyEvent.keyCode == 4) &&
                            (KeyEvents.actionOf(keyEvent) == 1)

                if (isBack) {
                    val broadcaster = second as Broadcaster
                    broadcaster.emit(null)
                }

                isBack
            }

            13 -> {
                val owner = first as StateOwner
                val holder = second as ValueHolder

                // Only bundles the owner and holder into ActionLambda(3, ...); nothing is run at
                // this point.
                ActionLambda(3, owner, holder)
            }

            14 -> {
                // The failure handler sees the cause first. The channel is then closed with the
                // same cause, and only after that are the queued items drained.
                val cause = input as Throwable?
                val action = first as FailureHandler

                action.invoke(cause)

                val scope = second as ScopeHolder
                val channel = scope.channel as Channel

                channel.close(cause, false)

                var result: Unit?

                // Fails every pending update until the channel is drained.
                do {
                    // A ChannelClosed marker is treated like null, and either one sets result to
                    // null, which ends the loop.
                    var next: Any? = channel.takeNext()
                    if (next is ChannelClosed) next = null

                    if (next == null) {
                        result = null
                    } else {
                        val job = next as Job

                        // Only JobWithScope items have their deferred failed; other items are
                        // taken off the channel and dropped. A null cause is replaced by a
                        // CancellationException, so the deferred always receives a non-null
                        // throwable.
                        if (job is JobWithScope<*>) {
                            val scope = job.deferred
                            scope.fail(
                                cause
                                    ?: CancellationException(
                                        "DataStore scope was cancelled before updateData could complete"
                                    )
                            )
                        }

                        // A non-null result keeps the loop taking the next item.
                        result = Unit
                    }
                } while (result != null)

                Unit
            }

            16 -> {
                val holder = first as HandlerHolder
                val handler = holder.handler
                val task = second as PendingTask

                // Removes the pending task from the holder's handler and returns that call's
                // result.
                handler.removeCallbacks(task)
            }

            21 -> {
                // Enter and exit animations are set to 0 on every call, whether or not the
                // destination is a graph.
                val builder = input as NavOptionsBuilder
                val controller = second as EntryHandler

                val launch = builder.options
                launch.enterAnim = 0
                launch.exitAnim = 0

                val destination = first as NavDestination

                // Only graph destinations get pop-up settings; any other destination leaves the
                // builder with just the animation changes.
                if (destination is NavGraph) {

                    val iterator =
                        NavDestinations.hierarchy(destination).iterator()

                    var found = false

                    // Walks the destination's hierarchy and stops at the first item equal to the
                    // parent of the back stack's last entry's destination. An empty back stack
                    // gives a null parent, which no item matches, so found stays false.
                    while (iterator.hasNext()) {

                        val item = iterator.next() as NavDestination
                        val entry = controller.backStack.lastOrNull() as Entry?
                        val current = entry?.destination

                        if (item == current?.parent) {
                            found = true
                            break
                        }
                    }

                    // Pop up to the root of the graph unless the current entry already sits in this hierarchy.
                    if (!found) {
                        // popUpToId becomes the id of the last element of the controller graph's
                        // hierarchy sequence.
                        builder.popUpToId =
                            sequences.Hierarchy
                                .hierarchy(
                                    NavGraphCompanion.INSTANCE,
                                    controller.graph()
                                )
                                .last()
                                .id

                        // inclusive is false and saveState is true, and both are set only together
                        // with popUpToId.
                        builder.inclusive = false
                        builder.saveState = true
                    }
                }

                Unit
            }

            22 -> {
                val controller = first as NavHostController
                val owner = second as LifecycleOwner

                // The observer moves only when the owner differs from the stored one. It is
                // removed from the old owner's lifecycle, if any, the new owner is stored, and
                // then the observer is added to the new lifecycle. Passing the same owner again
                // does nothing.
                val holder = controller.lifecycleObserver
                val source = owner

                val changed = source != controller.lifecycleOwner

                if (changed) {
                    controller.lifecycleOwner?.lifecycle?.removeObserver(holder)
                    controller.lifecycleOwner = source

                    source.lifecycle.addObserver(holder)
                }

                // Returns NavResult(0) whether or not the owner changed.
                NavResult(0)
            }

            23 -> {
                val holder = first as StateHolder
                val action = second as NavActionHolder

                // Only bundles the state holder and action holder into ActionLambda(5, ...).
                ActionLambda(5, holder, action)
            }

            15 -> {
                val range = input as RangeSource
                val start = first as IntRef
                val end = second as IntRef

                // A start of -1 means unset, so only the first range seen writes start.
                if (start.element == -1) {
                    start.element = range.range().first
                }

                // end is overwritten on every call with the last index plus one. Ranges 2..4 then
                // 7..9 leave start at 2 and end at 10.
                end.element = range.range().last + 1
                ""
            }

            27 -> {
                val result = input as FontResult
                val what = first as CacheEntry
                val lock = what.lock

                // Under the entry's lock, a cacheable result is stored under the request.
                // Otherwise the request's entry is removed, so a non-cacheable result also drops
                // anything cached for it earlier.
                synchronized(lock) {
                    if (result.cacheable) {
                        (what.cache as FontCache).put(
                            second as FontRequest,
                            result
                        )
                    } else {
                        (what.cache as FontCache).remove(
                            second as FontRequest
                        )
                    }
                }

                Unit
            }

            18 -> {
                // Adds four items in a fixed order, with SelectionAction 1 to 4 and ClickAction
                // indexes 0 to 3 on the same broadcaster and click holder. Each item gets its own
                // Boolean.
                val scope = input as MenuScope
                val broadcaster = first as Broadcaster

                val editable = broadcaster.editable

                // True when the transformation is a StateTransitionSource; this blocks the first
                // two items.
                val hasStateOwner =
                    broadcaster.transformation is StateTransitionSource

                val isCollapsed =
                    text.TextRanges.isCollapsed(broadcaster.value().range)

                // allowCopy needs a non-collapsed range, an editable flag of true, and no
                // StateTransitionSource.
                val allowCopy =
                    !isCollapsed &&
                            (editable.value as Boolean) &&
                            !hasStateOwner

                MenuScope.item(
                    scope,
                    SelectionAction(1),
                    allowCopy,
                    ClickAction(second as ClickHolder, broadcaster, 0)
                )

                // allowSelectAll has the same conditions as allowCopy minus the editable flag.
                val allowSelectAll =
                    !isCollapsed && !hasStateOwner

                MenuScope.item(
                    scope,
                    SelectionAction(2),
                    allowSelectAll,
                    ClickAction(second, broadcaster, 1)
                )

                val clipboard = broadcaster.clipboard

                val allowPaste =
                    (editable.value as Boolean) &&
                            clipboard != null &&
                            (clipboard as AndroidClipboard).manager.primaryClipDescription
                                ?.hasMimeType("text/*") == true

                MenuScope.item(
                    scope,
                    SelectionAction(3),
                    allowPaste,
                    ClickAction(second, broadcaster, 2)
                )

                // The fourth item selects all: it is allowed unless the range already spans the
                // whole text, whatever the editability.
                val allowCut =
                    text.TextRanges.length(broadcaster.value().range) !=
                            broadcaster.value().annotated.text.length

                MenuScope.item(
                    scope,
                    SelectionAction(4),
                    allowCut,
                    ClickAction(second, broadcaster, 3)
                )

                Unit
            }

            19 -> {
                // Places the target at 0,0 using the LayerNode's layerBlock.
                val context = input as DrawContext
                val graphics = first as DrawTarget
                val size = (second as LayerNode).layerBlock

                DrawContext.placeWithLayer(context, graphics, 0, 0, size, 4)
                Unit
            }

            20 -> {
                val context = input as DrawContext
                val graphics = first as DrawTarget
                val size = (second as ShapeLayerNode).layerBlock

                // Same placement as kind 19, but with the block taken from a ShapeLayerNode.
                DrawContext.placeWithLayer(context, graphics, 0, 0, size, 4)
                Unit
            }

            17 -> {
                // The event is consumed only when the selection was updated. That needs an active
                // manager, non-empty text, and both a selection and its layout.
                val event = input as PointerEvent
                val state = first as TextFieldState

                val position = event.position
                val handler = second as Callback

                var handled = false
                val broadcaster = state.manager as Broadcaster

                if (broadcaster.isActive()) {

                    if (broadcaster.value().annotated.text.length != 0) {

                        val selection = broadcaster.selection

                        if (selection != null && selection.layout() != null) {
                            // Passes the current value, the pointer position, false and the
                            // captured callback; handled is set only after this call returns.
                            state.updateSelection(
                                broadcaster.value(),
                                position,
                                false,
                                handler
                            )
                            handled = true
                        }
                    }
                }

                if (handled) event.consume()
                Unit
            }

            24 -> {
                // In all three outcomes completer.d is set to true first, and completer.b is acted
                // on only when it is non-null.
                val cause = input as Throwable?
                val completer = first as k_2

                // A null cause means success, so the ValueSource's completed value is given to
                // b.b.set.
                if (cause == null) {

                    val value = (second as ValueSource).completed()

                    completer.d = true

                    val future = completer.b
                    if (future != null) {
                        // a, b and c are cleared only when set returns true; when it returns false
                        // they are kept.
                        if (future.b.set(value)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else if (cause is CancellationException) {

                    // A CancellationException leads to cancel(true) rather than being stored as an
                    // exception.
                    completer.d = true

                    val future = completer.b
                    if (future != null) {
                        if (future.b.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // Any other throwable is passed to setException, and the same clearing rule
                    // applies.
                    completer.d = true

                    val future = completer.b
                    if (future != null) {
                        if (future.b.setException(cause)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                }

                Unit
            }

            25 -> {
                // Draws in two passes with the same colour: a stroked shape first, then a filled
                // shape when the Distance is positive.
                val scope = input as DrawScope

                // handle is the stroke width in pixels, and half of it is taken off both drawing
                // offsets.
                val handle = scope.toPx(Dimens.strokeWidth)

                val painter =
                    ((first as StateHolder).value as ColorValue).value

                // dest is half the handle size in pixels minus half the stroke: a 48px handle with
                // a 4px stroke gives 24 - 2 = 22.
                val dest =
                    scope.toPx(HandleSize.value / 2f) - handle / 2f

                DrawScope.drawDefault(
                    scope,
                    painter,
                    dest,
                    0L,
                    StrokeStyle(0, 0, handle, 0f, 30),
                    108
                )

                val value =
                    (second as StateHolder).value as Distance

                // A Distance of zero or less skips the fill, leaving only the stroke.
                if (value.value.compareTo(0f) > 0) {

                    DrawScope.drawDefault(
                        scope,
                        ((first as StateHolder)
                            .value as ColorValue).value,

                        scope.toPx(
                            ((second as StateHolder)
                                .value as Distance).value
                        ) - handle / 2f,

                        0L,
                        FillStyle.DEFAULT,
                        108
                    )
                }

                Unit
            }

            26 -> {
                // The loader call is picked by family type: null or DefaultFamily loads the
                // default, NamedFamily loads by name, and any other family makes the run block
                // yield null.
                val loader = first as FontResolver

                val request = second as FontRequest
                val font = request.family

                val master =
                    loader.loaderState.value as FontLoader

                val context =
                    request.style

                val style =
                    request.weight

                val result: FontResult? = run {

                    val tf: Typeface? =
                        when (font) {
                            null, is DefaultFamily ->
                                master.loadDefault(style, context)

                            is NamedFamily ->
                                master.loadNamed(font, style, context)

                            else -> return@run null
                        }

                    FontResult(tf)
                }

                // The exception is reached only for unsupported family types. A null Typeface from
                // the loader still produces a FontResult.
                if (result == null)
                    throw IllegalStateException("Could not load font")

                result
            }

            28 -> {
                // Registers the target with the context through track, then places it at its own
                // offset using the animation's current float value as the z index.
                val context = input as DrawContext
                val graphics = first as DrawTarget
                val zIndex = (second as LayerAnimation).state.floatValue()

                val origin = IntPairs.pack(0, 0)
                DrawContext.track(context, graphics)
                graphics.placeAt(Offsets.add(origin, graphics.offset), zIndex, null)
                Unit
            }

            else -> {
                // Catches every kind without its own branch. Kinds 0 to 28 all have branches, so
                // only values outside that range land here.
                val request = input as TransitionSegment

                val resources =
                    (first as ContentTransitionScope).targetSizes

                // Sizes for the initial and target states are looked up in targetSizes. A missing
                // entry, or a holder with no value, gives 0L.
                val startAnim =
                    resources.get(request.initialState()) as StateHolder?

                val start =
                    startAnim?.let { it.value as PixelSize }

                val startDuration =
                    start?.packed ?: 0L

                val endAnim =
                    resources.get(request.targetState()) as StateHolder?

                val end =
                    endAnim?.let { it.value as PixelSize }

                val endDuration =
                    end?.packed ?: 0L

                // When a size transform is present, its spec is called with both sizes. If there
                // is no transform, or the spec returns null, the default spring is used instead.
                val provider =
                    (second as SizeTransformHolder).transform.value as TransitionSpecHolder?

                val transition =
                    provider?.let {
                        it.spec.invoke(
                            PixelSize(startDuration),
                            PixelSize(endDuration)
                        )
                    } as FiniteSpec?

                transition ?: AnimationSpecs.defaultSpring(0f, 7, null)
            }
        }
    }
}
