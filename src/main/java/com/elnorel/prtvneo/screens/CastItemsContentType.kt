/*
 * Maps a list index to the content type that contentType returns for items[index].
 */
package com.elnorel.prtvneo.screens

private class CastItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
