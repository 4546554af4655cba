/*
 * Adapts an item-based key function into an index lookup over items.
 */
package com.elnorel.prtvneo.screens

internal fun ItemsKeyForwardLambda(key: (Any?) -> Any, items: List<Any?>) = { index: Int -> key(items[index]) }
