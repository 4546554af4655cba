/*
 * One-argument function that ignores its input and always returns null.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

object MoviesItemsNullKey : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
