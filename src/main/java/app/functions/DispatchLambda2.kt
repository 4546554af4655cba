/*
 * Holds the arguments of one of two composable calls so the call can be replayed later with a
 * composer and a changed value. `variant` picks the call, and each constructor fixes it while
 * storing its arguments into shared fields whose types differ by variant. `invoke` casts the
 * fields back, updates the changed flags with the lowest bit forced on, and forwards everything
 * together with the composer. The second argument of `invoke` is not read.
 */
package app.functions

import composition.ContentBlock
import controls.ButtonContent
import graphics.OutlineShape
import interaction.InteractionTracker
import kotlin.jvm.internal.Lambda
import layoutspec.HorizontalAlignmentSpec
import layoutspec.PaddingSpec
import layoutspec.VerticalArrangementSpec
import material.ColorSpec
import material.ElevationSpec
import modifier.UiModifier
import runtime.ChangedFlags
import runtime.ComposerScope
import scrolling.FlingSpec

// Each `variant` value selects a distinct lambda body.
class DispatchLambda2 : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * The changed-flag bits for the call. Each invocation sends them through `ChangedFlags.update`
     * after setting bit 1.
     */
    val changedBits: Int
    /**
     * In variant 0 this holds a one-argument function, and in variant 1 a `ContentBlock`.
     */
    val callbacks: Function<*>
    val content: Any?
    val defaultBits: Int
    val enabled: Boolean
    /**
     * `hostState`, `insets`, `scrollState`, `state` and `content` hold different types in each
     * variant, so a field is only meaningful together with `variant`.
     */
    val hostState: Any?
    val insets: Any?
    val placement: UiModifier
    val placementSpec: PaddingSpec
    val scrollState: Any?
    val state: Any?
    val variant: Int

    constructor(
        content: Function0<*>,
        placement: UiModifier,
        enabled: Boolean,
        state: InteractionTracker,
        insets: ElevationSpec,
        hostState: OutlineShape,
        scrollState: ColorSpec,
        placementSpec: PaddingSpec,
        callbacks: ContentBlock,
        changedBits: Int,
        defaultBits: Int
    ) : super(2) {
        // The button variant. Here `insets` holds elevation, `hostState` the outline shape and
        // `scrollState` the colours.
        this.variant = 1
        this.content = content
        this.placement = placement
        this.enabled = enabled
        this.state = state
        this.insets = insets
        this.hostState = hostState
        this.scrollState = scrollState
        this.placementSpec = placementSpec
        this.callbacks = callbacks
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    constructor(
        placement: UiModifier,
        content: ListScrollState,
        state: ListLayoutConfig,
        placementSpec: PaddingSpec,
        insets: FlingSpec,
        enabled: Boolean,
        hostState: VerticalArrangementSpec,
        scrollState: HorizontalAlignmentSpec,
        callbacks: Function1<*, *>,
        changedBits: Int,
        defaultBits: Int
    ) : super(2) {
        // The list variant. Here `content` holds the scroll state, `state` the layout config,
        // `hostState` the vertical arrangement and `scrollState` the horizontal alignment.
        this.variant = 0
        this.placement = placement
        this.content = content
        this.state = state
        this.placementSpec = placementSpec
        this.insets = insets
        this.enabled = enabled
        this.hostState = hostState
        this.scrollState = scrollState
        this.callbacks = callbacks
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    /**
     * Only `composerArg` is used. It must be a `ComposerScope`, and the call always returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as ComposerScope
                val content = content as ListScrollState
                val state = state as ListLayoutConfig
                val insets = insets as FlingSpec
                val hostState = hostState as VerticalArrangementSpec
                val scrollState = scrollState as HorizontalAlignmentSpec
                val callbacks = callbacks as Function1<*, *>
                // The lowest bit is forced on before the changed flags are updated; defaultBits is
                // passed through unchanged.
                val dynamicBits0 = ChangedFlags.update(changedBits or 1)
                val dynamicBits1 = defaultBits
                // Forwards the modifier, the scroll state, the config, padding, fling spec,
                // enabled flag, arrangement, alignment and callback, in that order, followed by
                // the composer and both flag words.
                androidx.media3.session.legacy.d0_2.a(
                    placement,
                    content,
                    state,
                    placementSpec,
                    insets,
                    enabled,
                    hostState,
                    scrollState,
                    callbacks,
                    composer,
                    dynamicBits0,
                    dynamicBits1
                )
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerScope
                val content = content as Function0<*>
                val state = state as InteractionTracker
                val insets = insets as ElevationSpec
                val hostState = hostState as OutlineShape
                val scrollState = scrollState as ColorSpec
                val callbacks = callbacks as ContentBlock
                // The lowest bit is forced on here as well, and defaultBits is passed through
                // unchanged.
                val dynamicBits0 = ChangedFlags.update(changedBits or 1)
                val dynamicBits1 = defaultBits
                // Renders the button with the click action first and the content block last before
                // the composer. The argument order differs from the field order of the
                // constructor.
                ButtonContent.render(
                    content,
                    placement,
                    enabled,
                    state,
                    insets,
                    hostState,
                    scrollState,
                    placementSpec,
                    callbacks,
                    composer,
                    dynamicBits0,
                    dynamicBits1
                )
                return Unit
            }
        }
    }
}
