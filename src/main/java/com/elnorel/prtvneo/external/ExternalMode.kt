package com.elnorel.prtvneo.external

/**
 * Kind of the active external source: none, an M3U playlist or an Xtream portal.
 */
enum class ExternalMode { NONE, M3U, PORTAL }
