/*
 * Pairs the parental lock flag with a list of restricted names.
 */
package com.elnorel.prtvneo.screens

data class ParentalGateSnapshot(
    val locked: Boolean,
    val restrictedNames: List<String>
)
