/*
 * Renders the body of the VOD search dialog as one column holding a query field, a search button
 * and, once a search has been triggered, a lazy list of the filtered movies. Two states are
 * shared. The field's change callback writes the query state. Both the keyboard action and the
 * button set the perform-search state to true. Each callback and the list builder are kept in
 * composer slots and rebuilt only when a captured value reports a change or the slot still holds
 * the empty marker. The companion's public static functions forward to private implementations.
 */
package com.elnorel.prtvneo.screens

import app.ui.lambdas.w_2
import android.content.Context
import com.elnorel.prtvneo.models.CoreVodMovie
import je.a0_2
import q0.b3_2
import s0.d_2
import s0.w0_2
import we.e_2
import z.i_2

/**
 * Holds every value the dialog body needs as constructor fields, so the two-argument invoke can
 * read them on each recomposition without further parameters.
 */
internal class `MoviesScreenKt$VodSearchDialog$2`(
    @JvmField internal val `$focusManager`: j1.f_2,
    @JvmField internal val `$keyboardController`: e2.q2_2?,
    @JvmField internal val `$filteredMovies`: List<CoreVodMovie>,
    @JvmField internal val `$isChildProfile`: Boolean,
    @JvmField internal val `$context`: Context,
    @JvmField internal val `$onMovieSelected`: we.c_2,
    @JvmField internal val `$onDismiss`: we.a_2,
    @JvmField internal val `$searchQuery$delegate`: w0_2,
    @JvmField internal val `$performSearch$delegate`: w0_2
) : e_2 {

    /**
     * Unboxes the composer and the changed flags, runs the typed body and returns the shared
     * a0_2.a result.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as s0.n_2, (o1 as Number).toInt())
        return a0_2.a
    }

    fun invoke(composer: s0.n_2, changed: Int) {
        // Skipping is considered only when the low two bits of changed equal 2. For example, 6 and
        // 3 gives 2, so the check runs, while 1 and 3 gives 1, so the body always runs. If E()
        // then reports true, R() is called and nothing below is emitted.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as s0.q_2
            if (skippingComposer.E()) {
                skippingComposer.R()
                return
            }
        }
        val focusManager = `$focusManager`
        val keyboardController = `$keyboardController`
        val filteredMovies = `$filteredMovies`
        val isChildProfile = `$isChildProfile`
        val context = `$context`
        val onMovieSelected = `$onMovieSelected`
        val onDismiss = `$onDismiss`
        val searchQueryState = `$searchQuery$delegate`
        val performSearchState = `$performSearch$delegate`

        // Column layout node
        val measurePolicy = z.s_2.a(i_2.c, e1.b_2.z, composer, 0)
        val composerImpl = composer as s0.q_2
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val modifier = e1.m_2.a
        val materializedModifier = e1.a_2.c(modifier, composer)
        val nodeFactory = d2.f_2.b
        composerImpl.a0()
        // When the O flag is set the node is created through l with the factory; otherwise j0 is
        // called on the existing node.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        d_2.V(measurePolicy, composer, d2.f_2.f)
        d_2.V(localMap, composer, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        // The key hash is written only while the O flag is set or when the value read from the
        // slot differs from the current compoundKeyHash.
        if (composerImpl.O || composerImpl.N() != compoundKeyHash) {
            hg.b_2.r(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        d_2.V(materializedModifier, composer, d2.f_2.c)

        // Search field
        val searchQuery = `VodSearchDialog$lambda$92`(searchQueryState)
        // Copies the text style read through k(b3_2.a), changing only the arguments not left at
        // their defaults; 16777214 is the defaults mask passed with them.
        val textStyle = m2.i0_2.a(composerImpl.k(b3_2.a) as m2.i0_2, l1.u_2.f, 0L, null, null, 0L, 0L, null, null, 16777214)
        val textFieldColors = q0.b1_2.c(0L, 0L, 0L, 0L, AccentPink, AccentPink, AccentPink, composer, 2147477247)
        val keyboardOptions = h0.v0_2.a()
        composerImpl.W(1455411978)
        // Uses `or` rather than `||`, so both h and f always run for every composition, whatever
        // the first result.
        val searchActionInvalid = composerImpl.h(focusManager) or composerImpl.f(keyboardController)
        var cachedSearchAction = composerImpl.N()
        val empty = s0.m_2.a
        if (searchActionInvalid || cachedSearchAction === empty) {
            // The keyboard action is rebuilt whenever the focus manager or the keyboard controller
            // reports a change, so it never holds a stale instance of either.
            cachedSearchAction = FocusKeyboardStateLambda(focusManager, keyboardController, performSearchState, 1)
            composerImpl.g0(cachedSearchAction)
        }
        val searchAction = cachedSearchAction as we.c_2
        composerImpl.q(false)
        val keyboardActions = h0.u0_2(searchAction, 47)
        composerImpl.W(1455394991)
        var cachedQueryChange = composerImpl.N()
        // No dependency is checked here because the lambda captures only the query state, which
        // stays the same object; it is built once, when the slot is empty.
        if (cachedQueryChange === empty) {
            cachedQueryChange = IndexedStateLambda(19, searchQueryState)
            composerImpl.g0(cachedQueryChange)
        }
        val onQueryChange = cachedQueryChange as we.c_2
        composerImpl.q(false)
        val singletons = `ComposableSingletons$MoviesScreenKt`
        q0.i1_2.a(searchQuery, onQueryChange, null, false, textStyle, singletons.lambda_9, false, null, keyboardOptions,
                keyboardActions, false, 0, 0, null, null, textFieldColors, composer, 1572912, 0, 4095900)
        // The same 12f value is applied both between the field and the button and between the
        // button and the list.
        val spacing = 12f
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, spacing), composer)

        // Search button
        composerImpl.W(1455418702)
        val searchClickInvalid = composerImpl.h(focusManager)
        var cachedSearchClick = composerImpl.N()
        if (searchClickInvalid || cachedSearchClick === empty) {
            // Depends only on the focus manager, because the button path never touches the
            // keyboard controller.
            cachedSearchClick = FocusStateIndexedLambda(4, focusManager, performSearchState)
            composerImpl.g0(cachedSearchClick)
        }
        val onSearchClickAction = cachedSearchClick as we.a_2
        composerImpl.q(false)
        q0.x0_2.a(onSearchClickAction, null, false, null, q0.m_2.a(AccentPink, 0L, composer, 14), null, null, null, null,
                singletons.lambda_10, composer, 805306368, 494)
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, spacing), composer)

        // Results list, shown once a search was started
        composerImpl.W(1455430939)
        // Stays false until the button or the keyboard action sets it. Nothing in this file resets
        // it, so after the first search the list keeps following filteredMovies.
        if (`VodSearchDialog$lambda$95`(performSearchState)) {
            val padding = 4f
            val contentPadding = z.g0_2(padding, padding, padding, padding)
            val arrangement: z.f_2 = i_2.h(8f)
            composerImpl.W(1455435261)
            // All five captured inputs feed the list builder, so a change to any of them, such as
            // a new filteredMovies list or a flip of isChildProfile, yields a new content lambda.
            val listInvalid = composerImpl.h(filteredMovies) or composerImpl.g(isChildProfile) or
                    composerImpl.h(context) or composerImpl.f(onMovieSelected) or composerImpl.f(onDismiss)
            var cachedListContent = composerImpl.N()
            if (listInvalid || cachedListContent === empty) {
                val newListContent = object : we.c_2 {
                    override fun invoke(given: Any?): Any? =
                        buildResultList(filteredMovies, isChildProfile, context, onMovieSelected, onDismiss, given as w_2)
                }
                composerImpl.g0(newListContent)
                cachedListContent = newListContent
            }
            val listContent = cachedListContent as we.c_2
            composerImpl.q(false)
            a.a_2.f(null, null, contentPadding, arrangement, null, null, false, listContent, composer, 24960, 235)
        }
        // The first call closes the group opened before the results check, and q(true) then closes
        // the column node started above.
        composerImpl.q(false)
        composerImpl.q(true)
    }

    companion object {

        @JvmStatic
        fun updateSearchQuery(searchQueryState: w0_2, query: String): a0_2 {
            return `invoke$lambda$13$lambda$3$lambda$2`(searchQueryState, query)
        }

        @JvmStatic
        fun buildResultList(
            list: List<*>,
            isChildProfile: Boolean,
            context: Context,
            onMovieSelected: we.c_2,
            onDismiss: we.a_2,
            lazyListScope: w_2
        ): a0_2 {
            return `invoke$lambda$13$lambda$12$lambda$11`(list, isChildProfile, context, onMovieSelected, onDismiss, lazyListScope)
        }

        @JvmStatic
        fun onSearchClick(focusManager: j1.f_2, performSearchState: w0_2): a0_2 {
            return `invoke$lambda$13$lambda$5$lambda$4`(focusManager, performSearchState)
        }

        @JvmStatic
        fun onKeyboardSearch(
            focusManager: j1.f_2,
            keyboardController: e2.q2_2?,
            performSearchState: w0_2,
            keyboardActionScope: h0.t0_2
        ): a0_2 {
            return `invoke$lambda$13$lambda$1$lambda$0`(focusManager, keyboardController, performSearchState, keyboardActionScope)
        }

        @JvmStatic
        private fun `invoke$lambda$13$lambda$1$lambda$0`(
            focusManager: j1.f_2,
            keyboardController: e2.q2_2?,
            performSearchState: w0_2,
            `$this$KeyboardActions`: h0.t0_2
        ): a0_2 {
            // The flag is set before the focus call, so the list shows even if a later call fails.
            // The keyboard controller is optional, and when it is null only the flag and focus
            // steps run.
            `VodSearchDialog$lambda$96`(performSearchState, true)
            j1.f_2.a(focusManager)
            if (keyboardController != null) {
                (keyboardController as e2.n1_2).a()
            }
            return a0_2.a
        }

        @JvmStatic
        private fun `invoke$lambda$13$lambda$12$lambda$11`(
            list: List<*>,
            isChildProfile: Boolean,
            context: Context,
            onMovieSelected: we.c_2,
            onDismiss: we.a_2,
            `$this$LazyColumn`: w_2
        ): a0_2 {
            // An empty list gives a size of 0, so d0 is called with zero items. Each item's
            // content type comes from the default type combined with the list, and the item
            // content lambda captures the profile flag and both callbacks.
            val defaultContentType = `MoviesScreenKt$VodSearchDialog$2$invoke$lambda$13$lambda$12$lambda$11$$inlined$items$default$1`.INSTANCE
            val size = list.size
            val contentTypeLambda = `MoviesScreenKt$VodSearchDialog$2$invoke$lambda$13$lambda$12$lambda$11$$inlined$items$default$3`(
                    defaultContentType, list)
            val itemContent = `MoviesScreenKt$VodSearchDialog$2$invoke$lambda$13$lambda$12$lambda$11$$inlined$items$default$4`(
                    list, isChildProfile, context, onMovieSelected, onDismiss)
            // Wraps the item content under the fixed key -632812321 before passing it to d0, with
            // null as the key argument.
            val composableItemContent = a1.d_2(-632812321, itemContent, true)
            (`$this$LazyColumn` as a0.i_2).d0(size, null, contentTypeLambda, composableItemContent)
            return a0_2.a
        }

        @JvmStatic
        internal fun `invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(state: s0.i2_2): Boolean {
            // Casts the state's value directly. A non-Boolean or null value throws instead of
            // falling back to false.
            return state.value as Boolean
        }

        @JvmStatic
        private fun `invoke$lambda$13$lambda$3$lambda$2`(searchQueryState: w0_2, it: String): a0_2 {
            `VodSearchDialog$lambda$93`(searchQueryState, it)
            return a0_2.a
        }

        @JvmStatic
        private fun `invoke$lambda$13$lambda$5$lambda$4`(focusManager: j1.f_2, performSearchState: w0_2): a0_2 {
            // Matches the keyboard action but never touches the keyboard controller.
            `VodSearchDialog$lambda$96`(performSearchState, true)
            j1.f_2.a(focusManager)
            return a0_2.a
        }
    }
}
