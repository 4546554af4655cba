package com.elnorel.prtvneo.screens

// Default content type for the continue-watching list: every item maps to null.
internal object ContinueWatchingNullKey : Function1<Any?, Nothing?> { override fun invoke(item: Any?): Nothing? = null }
