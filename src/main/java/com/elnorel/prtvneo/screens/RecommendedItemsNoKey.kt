/*
 * Key function for recommended items that returns null for any item.
 */
package com.elnorel.prtvneo.screens

private object RecommendedItemsNoKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
