/*
 * Adapts an item-based content-type function into an index lookup over items.
 */
package com.elnorel.prtvneo.screens

internal fun ItemsContentTypeLambda(contentType: (Any?) -> Any?, items: List<Any?>) = { index: Int -> contentType(items[index]) }
