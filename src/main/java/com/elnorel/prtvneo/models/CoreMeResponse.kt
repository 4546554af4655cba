/*
 * Top-level JSON body that nests the user, subscription, connections, device and server time
 * objects, any of which may be null.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreMeResponse(
    val ok: Boolean?,
    val user: CoreMeUser?,
    val subscription: CoreMeSubscription?,
    val connections: CoreMeConnections?,
    val device: CoreMeDevice?,
    @SerializedName("server_time") val serverTime: CoreMeServerTime?,
)
