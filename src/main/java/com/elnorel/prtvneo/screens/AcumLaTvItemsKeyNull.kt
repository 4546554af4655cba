/*
 * Singleton content-type function that returns null for every live-now item.
 */
package com.elnorel.prtvneo.screens

internal object AcumLaTvItemsKeyNull : Function1<LiveNowItem, Nothing?> {
    override fun invoke(p1: LiveNowItem): Nothing? {
        return null
    }
}
