/*
 * Couples an ok flag with the list of CoreBouquet entries.
 */
package com.elnorel.prtvneo.models

data class CoreBouquetsResponse(
    val ok: Boolean,
    val bouquets: List<CoreBouquet>
)
