/*
 * Pairs an integer id with a name for one bouquet.
 */
package com.elnorel.prtvneo.models

data class CoreBouquet(
    val id: Int,
    val name: String
)
