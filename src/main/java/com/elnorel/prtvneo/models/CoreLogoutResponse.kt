/*
 * A logout reply whose only field, ok, is non-null, unlike the other replies' flags.
 */
package com.elnorel.prtvneo.models

data class CoreLogoutResponse(
    val ok: Boolean
)
