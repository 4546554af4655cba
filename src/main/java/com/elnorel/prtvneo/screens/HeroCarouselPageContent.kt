/*
 * Renders one page of the hero pager. It maps the page index onto the movie list, builds cached
 * click and list-toggle callbacks, and hands them to HeroMovieCard together with the focus
 * requester for the content below. A click navigates to the movie's details route, and the toggle
 * adds or removes a reduced copy of the movie in the user's list.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel
import motion.v_2

internal class HeroCarouselPageContent(
    private val heroMovies: List<CoreVodMovie>,
    private val actualCount: Int,
    private val navController: m7.q_2,
    private val listaMeaViewModel: ListaMeaViewModel,
    private val focusRequesterBelow: j1.p_2,
) : Function4<v_2, Int, s0.n_2, Int, Unit> {
    override fun invoke(pager: v_2, index: Int, composer: s0.n_2, changed: Int) {
        // Pages repeat over the available movies
        val movie = heroMovies.get(index % actualCount)
        val composerImpl = composer as s0.q_2
        composerImpl.W(78421629)
        // The click lambda is rebuilt when f(movie) or h(navController) reports true, or when the
        // slot holds the marker. Otherwise the stored lambda is reused.
        val clickChanged = composerImpl.f(movie) or composerImpl.h(navController)
        val navigation = navController
        var clickCached = composerImpl.N()
        val empty = s0.m_2.a
        if (clickChanged || clickCached == empty) {
            clickCached = { openMovieDetails(movie, navigation) }
            composerImpl.g0(clickCached)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = clickCached as () -> Unit
        composerImpl.q(false)
        composerImpl.W(78429229)
        // The toggle lambda follows the same rule, keyed on the movie and the view model.
        val toggleChanged = composerImpl.f(movie) or composerImpl.h(listaMeaViewModel)
        val model = listaMeaViewModel
        var toggleCached = composerImpl.N()
        if (toggleChanged || toggleCached == empty) {
            toggleCached = { toggleMovieInList(movie, model) }
            composerImpl.g0(toggleCached)
        }
        @Suppress("UNCHECKED_CAST")
        val onToggle = toggleCached as () -> Unit
        composerImpl.q(false)
        HeroMovieCard(movie, onClick, onToggle, focusRequesterBelow, composerImpl, 0)
    }

    companion object {
        private fun openMovieDetails(movie: CoreVodMovie, navController: m7.q_2) {
            val assetKey = movie.assetKey
            // A null assetKey, or one for which ff.j_2.C0 returns true, makes the click do
            // nothing. Otherwise it navigates to "movieDetails/" followed by the key.
            if (assetKey != null && !ff.j_2.C0(assetKey)) {
                m7.q_2.m(navController, "movieDetails/" + assetKey, null, 6)
            }
        }

        private fun toggleMovieInList(movie: CoreVodMovie, model: ListaMeaViewModel) {
            // Only assetKey and title are copied into the new CoreVodMovie. Every other field
            // takes the constructor defaults.
            model.toggleListaMea(CoreVodMovie(assetKey = movie.assetKey, title = movie.title))
        }
    }
}
