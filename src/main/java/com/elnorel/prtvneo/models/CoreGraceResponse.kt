/*
 * A reply to a grace call, carrying only a nullable ok flag.
 */
package com.elnorel.prtvneo.models

data class CoreGraceResponse(
    val ok: Boolean?
)
