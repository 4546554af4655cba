/*
 * Every field has a default, so a no-argument constructor exists.
 */
package com.elnorel.prtvneo.models

data class FirebaseMessage(
    var title: String? = null,
    var content: String? = null,
    var date: String? = null,
    var pin: Boolean = false,
    var id: String? = null
)
