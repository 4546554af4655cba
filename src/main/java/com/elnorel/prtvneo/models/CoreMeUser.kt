/*
 * Basic account identity fields, read from JSON keys that match the property names.
 */
package com.elnorel.prtvneo.models

data class CoreMeUser(
    val id: Int?,
    val username: String?,
    val name: String?,
    val email: String?,
)
