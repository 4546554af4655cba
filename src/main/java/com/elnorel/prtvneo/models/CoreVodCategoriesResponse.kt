/*
 * Holds a category-list reply, whose list may come under either categories or items.
 */
package com.elnorel.prtvneo.models

data class CoreVodCategoriesResponse(
    val ok: Boolean?,
    val categories: List<CoreVodCategory>? = null,
    val items: List<CoreVodCategory>? = null,
)
