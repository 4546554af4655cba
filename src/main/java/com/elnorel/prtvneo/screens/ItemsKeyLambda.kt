/*
 * Adapts an (index, item) key function into an index-only one.
 */
package com.elnorel.prtvneo.screens

internal fun ItemsKeyLambda(key: (Int, Any?) -> Any, items: List<Any?>) = { index: Int -> key(index, items[index]) }
