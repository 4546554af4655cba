package com.elnorel.prtvneo.models

// A simple data class holding an IP address
data class IpResponse(
    val ip: String
)
