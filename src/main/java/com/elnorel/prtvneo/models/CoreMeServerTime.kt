/*
 * Wraps the server's current time as the raw JSON string, without parsing it.
 */
package com.elnorel.prtvneo.models

data class CoreMeServerTime(
    val now: String?,
)
