package com.elnorel.prtvneo.screens

// Content type per index: reads the item but assigns no type
internal fun ItemsKeyFallback(items: List<Any?>) = { index: Int ->
    items[index]
    null
}
