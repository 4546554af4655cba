package com.elnorel.prtvneo.screens

import android.content.Context
import android.widget.Toast
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreVodMovie
import je.a0_2

internal class VodSearchMovieClick(
    private val isChildProfile: Boolean,
    private val movie: CoreVodMovie,
    private val context: Context,
    private val onMovieSelected: we.c_2,
    private val onDismiss: we.a_2,
) : we.a_2 {
    override fun invoke(): Any? {
        // Kids profiles get a notice instead of opening adult titles
        if (isChildProfile && (isAdultName(movie.title) || movie.isAdult == true)) {
            Toast.makeText(context, context.getString(R.string.movies_kids_blocked_short), Toast.LENGTH_SHORT).show()
            // Neither onMovieSelected nor onDismiss runs for a blocked title.
            return a0_2.a
        }
        // The selection is reported before onDismiss runs.
        onMovieSelected.invoke(movie)
        onDismiss.invoke()
        return a0_2.a
    }
}
