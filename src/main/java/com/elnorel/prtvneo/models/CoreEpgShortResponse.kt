/*
 * A short EPG reply with an ok flag and entries keyed by string.
 */
package com.elnorel.prtvneo.models

data class CoreEpgShortResponse(
    val ok:    Boolean?,
    val items: Map<String, CoreEpgShortEntry>?
)
