/*
 * Server details nested in UserInfoResponse; all fields are nullable and keep snake_case names.
 */
package com.elnorel.prtvneo.models

data class ServerInfo(
    val url: String?,
    val port: String?,
    val server_protocol: String?,
    val rtmp_port: String?,
    val timezone: String?,
    val timestamp_now: Int?,
    val time_now: String?
)
