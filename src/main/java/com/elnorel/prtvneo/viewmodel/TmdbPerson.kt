/*
 * Holds one TMDB person result and builds its profile image URL.
 */
package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.utils.ServerSettings

data class TmdbPerson(
    val id: Int,
    val name: String,
    val profile_path: String?
) {
    /**
     * Returns null when profile_path is null. Otherwise it appends /t/p/w185 and the path to the
     * base from ServerSettings.
     */
    fun profileImageUrlOrNull(): String? =
        profile_path?.let { ServerSettings.get(ServerSettings.TMDB_IMAGE_BASE, "https://image.tmdb.org") + "/t/p/w185$it" }
}
