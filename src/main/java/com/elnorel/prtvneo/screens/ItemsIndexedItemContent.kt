/*
 * Renders one channel card in a carousel for the item at a given index, and wires focus, a key
 * handler and a click action to state that the caller passes in. invoke reads the Channel and
 * reuses a stored interaction source. It attaches firstCardRequester to the card at
 * carouselScrollPosition. It then builds the key handler and the click lambda, and stores each one
 * for reuse until its inputs change or nothing is stored yet. Both handlers play the channel only
 * when at least 300 ms have passed since uiShownAt; they then store the index and bump
 * sweepTrigger. The callbacks read and write uiShownAt, lastDownAt and showUi through their
 * holders, so each card sees what the others wrote.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import hf.d0_2
import hf.f0_2
import j1.p_2
import kotlin.jvm.internal.Lambda
import s0.d_2
import s0.i2_2
import s0.m_2
import s0.n_2
import s0.q_2
import s0.w0_2
import s0.x0_2
import y.k_2

internal class ItemsIndexedItemContent(
    private val items: List<*>,
    private val carouselScrollPosition: w0_2<Int>,
    private val firstCardRequester: p_2,
    private val viewModel: PlayerHostViewModel,
    private val isChildProfile: Boolean,
    private val coroutineScope: d0_2,
    private val selectedCategory: i2_2<*>,
    private val selectedChannel: i2_2<PlayerHostViewModel.Channel?>,
    private val uiShownAt: w0_2<Long>,
    private val sweepTrigger: w0_2<Int>,
    private val lastDownAt: w0_2<Long>,
    private val dockFirstButtonFocus: p_2,
    private val lastCatSwitchAt: w0_2<Long>,
    private val showUi: w0_2<Boolean>,
    private val lastInteractionTime: w0_2<Long>,
    private val focusRestoreTrigger: w0_2<Int>
) : Lambda<Unit>(4), (a0.c_2, Int, n_2, Int) -> Unit {
    /**
     * changed holds bit flags for each parameter; the first steps fill in the carousel flags (2 or
     * 4) and the index flags (16 or 32) when the caller left them at zero.
     */
    override operator fun invoke(carousel: a0.c_2, index: Int, composer: n_2, changed: Int) {
        val composerImpl = composer as q_2
        var dirty = changed
        var scopeFlag = 2
        // When bits 6 are clear, the carousel flag becomes 4 if f(carousel) returns true and 2
        // otherwise.
        if (dirty and 6 == 0) {
            if (composerImpl.f(carousel)) {
                scopeFlag = 4
            }
            dirty = dirty or scopeFlag
        }
        // In the same way, the index flag becomes 32 if d(index) returns true and 16 otherwise.
        if (dirty and 48 == 0) {
            dirty = dirty or if (composerImpl.d(index)) 32 else 16
        }
        // The body is skipped only when the masked flags equal 146 (128 + 16 + 2) and E() returns
        // true. For example, changed = 128 with f and d both false gives 146.
        if (dirty and 147 != 146 || !composerImpl.E()) {
            // Throws ClassCastException if the item is not a Channel.
            val ch = items[index] as PlayerHostViewModel.Channel
            composerImpl.W(1167770595)
            composerImpl.W(1007499731)
            // A new interaction source is made with x0_2.i only when N() returns the marker m_2.a;
            // otherwise the stored one is reused.
            val rememberedValue = composerImpl.N()
            val getEmpty = m_2.a
            val interactionSource =
                (if (rememberedValue == getEmpty) x0_2.i(composerImpl) else rememberedValue) as k_2
            composerImpl.q(false)
            val isFocused = ig.l.w(interactionSource, composerImpl, 6)
            // Compared by id, not by instance, so an equal-id copy still counts as selected.
            val isSelected = ch.id == selectedChannel.value?.id
            // Only the card whose index equals carouselScrollPosition gets firstCardRequester.
            // With position 3, index 3 alone carries it.
            val isTarget = index == carouselScrollPosition.value.toInt()
            val mFocusRequester = if (isTarget) firstCardRequester else null
            val modifier = e1.m_2.a
            val modifierMFocusRequester = androidx.compose.foundation.c_2.b(modifier, interactionSource, 1).i(
                if (mFocusRequester != null) androidx.compose.ui.focus.a_2.b(modifier, mFocusRequester) else modifier
            )
            composerImpl.W(1007518580)
            val invalidValue = composerImpl.h(viewModel) or composerImpl.h(ch)
            // Index parameter flags: either not yet known as static and changed, or marked as changed
            val indexFlags = (dirty and 112) xor 48
            // Worked example: index bits 16 give 16 xor 48 = 32, which is not above 32, and dirty
            // and 48 is not 32, so the result is false. Bits 32 give 16, but (dirty and 48) == 32,
            // so the result is true.
            val invalidValue2 = (indexFlags > 32 && composerImpl.d(index)) || (dirty and 48) == 32
            // A change in any of these six inputs rebuilds the key handler. Fields such as
            // lastDownAt are read through their holders when a key arrives, so later writes are
            // seen without a rebuild.
            val invalidValue3 =
                invalidValue or invalidValue2 or composerImpl.g(isChildProfile) or composerImpl.h(coroutineScope) or
                    composerImpl.f(selectedCategory)
            var rememberedValue2 = composerImpl.N()
            if (invalidValue3 || rememberedValue2 == getEmpty) {
                rememberedValue2 = keyHandler@{ event: v1.b_2 ->
                    val nativeEvent = event.a
                    // Events for which u does not return 2 give false and are not consumed.
                    if (v1.c_2.u(nativeEvent) == 2) {
                        val keyCode = g8.a_2.c(nativeEvent.keyCode)
                        if (v1.a_2.a(keyCode, v1.a_2.i) || v1.a_2.a(keyCode, v1.a_2.g) ||
                            v1.a_2.a(keyCode, v1.a_2.m)
                        ) {
                            // The key is consumed even when this guard blocks playback. A press
                            // 120 ms after uiShownAt does nothing, but it is still swallowed.
                            if (System.currentTimeMillis() - uiShownAt.value.toLong() >= 300L) {
                                viewModel.playChannel(ch)
                                carouselScrollPosition.value = index
                                sweepTrigger.value += 1
                            }
                            return@keyHandler true
                        }
                        if (v1.a_2.a(keyCode, v1.a_2.d)) {
                            val t: Long = System.currentTimeMillis()
                            val longValue = t - lastDownAt.value.toLong()
                            // Every press updates lastDownAt, so each press is timed against the
                            // one before. Presses at 1000 and 1200 ms give 200 and take the dock
                            // path; a third press at 1700 gives 500 and tries a category switch. A
                            // negative gap also takes the category path.
                            lastDownAt.value = t
                            // A second press within 350 ms moves focus to the dock
                            if (0 <= longValue && longValue < 351) {
                                // Any exception from b() is swallowed, so the key is still
                                // reported as consumed.
                                try {
                                    dockFirstButtonFocus.b()
                                } catch (e: Exception) {
                                }
                            } else if (canSwitchCategory(lastCatSwitchAt)) {
                                // This runs only when canSwitchCategory(lastCatSwitchAt) returns
                                // true. The scroll is reset after the category moves back, and
                                // only child profiles also launch switchCategoryScroll on
                                // coroutineScope.
                                viewModel.previousCategory()
                                resetCarouselScroll(carouselScrollPosition)
                                if (isChildProfile) {
                                    f0_2.u(
                                        coroutineScope,
                                        null,
                                        switchCategoryScroll(
                                            isChildProfile,
                                            viewModel,
                                            selectedCategory,
                                            carouselScrollPosition
                                        ),
                                        3
                                    )
                                }
                            }
                            return@keyHandler true
                        }
                        // Other keys of the handled event type return false, so they pass on
                        // unconsumed.
                        return@keyHandler false
                    }
                    false
                }
                composerImpl.g0(rememberedValue2)
            }
            composerImpl.q(false)
            @Suppress("UNCHECKED_CAST")
            val modifierMInput =
                androidx.compose.ui.input.key.a_2.a(modifierMFocusRequester, rememberedValue2 as (v1.b_2) -> Boolean)
            val rowMeasurePolicy = z.n_2.e(e1.b_2.a, false)
            val currentCompositeKeyHash = composerImpl.P
            val compositionLocalMap = composerImpl.m()
            val modifierMaterialize = e1.a_2.c(modifierMInput, composerImpl)
            val factory = d2.f_2.b
            composerImpl.a0()
            if (composerImpl.O) composerImpl.l(factory) else composerImpl.j0()
            d_2.V(rowMeasurePolicy, composerImpl, d2.f_2.f)
            d_2.V(compositionLocalMap, composerImpl, d2.f_2.e)
            val setCompositeKeyHash = d2.f_2.i
            if (composerImpl.O || composerImpl.N() != currentCompositeKeyHash) {
                hg.b_2.r(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
            }
            d_2.V(modifierMaterialize, composerImpl, d2.f_2.c)
            // isFocused comes from the interaction source through ig.l.w; its value is cast to
            // Boolean for the card.
            val focused = isFocused.value as Boolean
            composerImpl.W(1063266929)
            // The click action is rebuilt only when viewModel, ch or the index flags change, using
            // the same index test as invalidValue2.
            val invalidValue4 = composerImpl.h(viewModel) or composerImpl.h(ch) or
                ((indexFlags > 32 && composerImpl.d(index)) || (dirty and 48) == 32)
            var rememberedValue3 = composerImpl.N()
            if (invalidValue4 || rememberedValue3 == getEmpty) {
                // When the UI is hidden, a click only reveals it and stamps the times. Because
                // uiShownAt is fresh after that, a second click within 300 ms is blocked by the
                // guard in the first branch.
                rememberedValue3 = {
                    if (showUi.value as Boolean) {
                        if (System.currentTimeMillis() - uiShownAt.value.toLong() >= 300L) {
                            viewModel.playChannel(ch)
                            carouselScrollPosition.value = index
                            sweepTrigger.value += 1
                        }
                    } else {
                        lastInteractionTime.value = System.currentTimeMillis()
                        showUi.value = true
                        uiShownAt.value = System.currentTimeMillis()
                        focusRestoreTrigger.value += 1
                    }
                }
                composerImpl.g0(rememberedValue3)
            }
            composerImpl.q(false)
            // The card gets the focus state, the selection flag, the channel's icon and name, and
            // the stored click action.
            @Suppress("UNCHECKED_CAST")
            EnterpriseChannelCard(
                focused,
                isSelected,
                ch.icon,
                ch.name,
                rememberedValue3 as () -> Unit,
                composerImpl,
                0
            )
            composerImpl.q(true)
            composerImpl.q(false)
        } else {
            // The skip path runs none of the body, so no new handlers are built.
            composerImpl.R()
        }
    }
}
