/*
 * Renders a search panel when invoked with a composer and a changed-bits mask. It lays out a
 * column holding a text field whose value is read from and written to searchQueryState, a spacer,
 * a call given a focus-clearing handler, another spacer and a list of filteredSerials. Each
 * callback is kept across invocations and rebuilt only when the inputs it captures differ. List
 * rows are drawn by SearchSerialItemContent, which gets onSerialSelected and onDismiss so that
 * picking a row also dismisses.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SeriesContentItem

internal class SearchSerialDialogLambda(
    private val focusManager: j1.f_2,
    private val keyboardController: e2.q2_2?,
    private val filteredSerials: List<SeriesContentItem>,
    private val onSerialSelected: (SeriesContentItem) -> Unit,
    private val onDismiss: () -> Unit,
    private val searchQueryState: s0.w0_2
) : (s0.n_2, Int) -> Unit {

    private fun clearFocus() {
        j1.f_2.a(focusManager)
    }

    /**
     * Focus is cleared first, and the keyboard controller's a() is called only when a controller
     * was supplied; a null controller just skips that step.
     */
    private fun onKeyboardDone(scope: h0.t0_2) {
        j1.f_2.a(focusManager)
        keyboardController?.a()
    }

    private fun updateQuery(text: String) {
        `SearchSerialDialog$lambda$52`(searchQueryState, text)
    }

    /**
     * Passes filteredSerials.size as the item count with a null key argument and a content type
     * that is null for every item, so all rows index into the same list that
     * SearchSerialItemContent reads.
     */
    private fun listItems(scope: a0.w_2) {
        val size = filteredSerials.size
        val contentType = ItemContentTypeLambda(DefaultContentType, filteredSerials)
        val itemContent = SearchSerialItemContent(filteredSerials, onSerialSelected, onDismiss)
        val content = a1.d_2(-632812321, itemContent, true)
        (scope as a0.i_2).d0(size, null, contentType, content)
    }

    override fun invoke(composer: s0.n_2, changed: Int) {
        // The body may be skipped only when the low two bits equal 2 (for example changed = 2 or
        // 6) and E() also returns true; any other mask runs everything below.
        if ((changed and 3) == 2) {
            val skipping = composer as s0.q_2
            if (skipping.E()) {
                skipping.R()
                return
            }
        }
        val columnPolicy = z.s_2.a(z.i_2.c, e1.b_2.z, composer, 0)
        val impl = composer as s0.q_2
        val compoundKey = impl.P
        val locals = impl.m()
        val modifierBase = e1.m_2.a
        val materialized = e1.a_2.c(modifierBase, composer)
        val factory = d2.f_2.b
        // Start the column node: create it when inserting, reuse it otherwise
        impl.a0()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.j0()
        }
        s0.d_2.V(columnPolicy, composer, d2.f_2.f)
        s0.d_2.V(locals, composer, d2.f_2.e)
        val setCompoundHash = d2.f_2.i
        // The compound key is written for a new node, or when the value read back from impl.N() no
        // longer equals impl.P.
        if (impl.O || impl.N() != compoundKey) {
            hg.b_2.r(compoundKey, impl, compoundKey, setCompoundHash)
        }
        s0.d_2.V(materialized, composer, d2.f_2.c)

        val searchQuery = `SearchSerialDialog$lambda$51`(searchQueryState)
        val searchTextStyle = m2.i0_2.a(impl.k(q0.b3_2.a) as m2.i0_2, l1.u_2.f, 0L, null, null, 0L, 0L, null, null, 16777214)
        val searchTextFieldColors = q0.b1_2.c(0L, 0L, 0L, 0L, AccentPurple, AccentPurple, AccentPurple, composer, 2147477247)
        val imeOptions = h0.v0_2.a()

        impl.W(2110653049)
        // The done-action lambda is rebuilt when focusManager or keyboardController changed, or
        // when the value read back is still the empty marker s0.m_2.a.
        val keyboardChanged = impl.h(focusManager) or impl.f(keyboardController)
        var onDone = impl.N()
        val empty = s0.m_2.a
        if (keyboardChanged || onDone === empty) {
            onDone = { scope: h0.t0_2 -> onKeyboardDone(scope) }
            impl.g0(onDone)
        }
        @Suppress("UNCHECKED_CAST")
        val onDoneAction = onDone as (h0.t0_2) -> Unit
        impl.q(false)
        val keyboardActions = h0.u0_2(onDoneAction, 47)

        val searchModifier = androidx.compose.foundation.layout.c_2.f(modifierBase, 1.0f)
        impl.W(2110632820)
        var rememberedValueChange = impl.N()
        // No inputs are checked here, unlike the other callbacks, so this lambda is created once
        // and then reused.
        if (rememberedValueChange === empty) {
            rememberedValueChange = { text: String -> updateQuery(text) }
            impl.g0(rememberedValueChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChange = rememberedValueChange as (String) -> Unit
        impl.q(false)
        val singletons = `ComposableSingletons$SerialListScreenKt`
        q0.i1_2.a(searchQuery, onValueChange, searchModifier, false, searchTextStyle, singletons.`lambda-6`, false, null,
            imeOptions, keyboardActions, false, 0, 0, null, null, searchTextFieldColors, composer, 1573296, 0, 4095896)

        val spacing = 12f
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, spacing), composer)

        impl.W(2110660861)
        val focusChanged = impl.h(focusManager)
        var rememberedClear = impl.N()
        // Rebuilt only when focusManager changed or nothing is stored yet.
        if (focusChanged || rememberedClear === empty) {
            rememberedClear = { clearFocus() }
            impl.g0(rememberedClear)
        }
        @Suppress("UNCHECKED_CAST")
        val onClear = rememberedClear as () -> Unit
        impl.q(false)
        q0.x0_2.a(onClear, null, false, null, q0.m_2.a(AccentPurple, 0L, composer, 14), null, null, null, null,
            singletons.`lambda-7`, composer, 805306368, 494)

        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, spacing), composer)

        val listModifier = androidx.compose.foundation.layout.c_2.j(modifierBase, 0.0f, 300f, 1)
        val padding = 4f
        val contentPadding = z.g0_2(padding, padding, padding, padding)
        val arrangement = z.i_2.h(8f)
        impl.W(2110679090)
        // The list lambda captures filteredSerials and both callbacks, so a change to any of them
        // rebuilds it and the list follows the new data.
        val listChanged = impl.h(filteredSerials) or impl.f(onSerialSelected) or impl.f(onDismiss)
        var rememberedList = impl.N()
        if (listChanged || rememberedList === empty) {
            rememberedList = { scope: a0.w_2 -> listItems(scope) }
            impl.g0(rememberedList)
        }
        @Suppress("UNCHECKED_CAST")
        val listContent = rememberedList as (a0.w_2) -> Unit
        impl.q(false)
        a.a_2.f(listModifier, null, contentPadding, arrangement, null, null, false, listContent, composer, 24966, 234)
        impl.q(true)
    }
}
