/*
 * Couples an ok flag with the list of CoreCategory entries.
 */
package com.elnorel.prtvneo.models

data class CoreCategoriesResponse(
    val ok: Boolean,
    val categories: List<CoreCategory>
)
