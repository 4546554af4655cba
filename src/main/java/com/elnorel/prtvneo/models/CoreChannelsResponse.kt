/*
 * Reply with an ok flag and the channel list; its JSON keys match the property names, so it needs
 * no annotations.
 */
package com.elnorel.prtvneo.models

data class CoreChannelsResponse(
    val ok: Boolean,
    val channels: List<CoreChannel>
)
