/*
 * Holds one nullable ok flag, the whole content of this response.
 */
package com.elnorel.prtvneo.models

data class CoreStopResponse(
    val ok: Boolean?
)
