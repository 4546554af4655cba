/*
 * Handles a click on one search result. For a child profile, a title flagged by
 * AdultContent.isAdultText or with isAdult exactly true shows a short toast and stops, and a null
 * isAdult is not blocked. Otherwise the movie goes to onMovieSelected and then onDismiss runs.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.widget.Toast
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.utils.AdultContent

internal class VodSearchMovieClick(
    private val isChildProfile: Boolean,
    private val movie: CoreVodMovie,
    private val context: Context,
    private val onMovieSelected: (CoreVodMovie) -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Kids profiles get a notice instead of opening adult titles
        if (isChildProfile && (AdultContent.isAdultText(movie.title) || movie.isAdult == true)) {
            Toast.makeText(context, context.getString(R.string.movies_kids_blocked_short), Toast.LENGTH_SHORT).show()
            return
        }
        // The selection is passed on before the dismissal. A blocked title calls neither.
        onMovieSelected.invoke(movie)
        onDismiss.invoke()
        return
    }
}
