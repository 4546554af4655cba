/*
 * Connection info holding only a nullable integer named active.
 */
package com.elnorel.prtvneo.models

data class CoreMeConnections(
    val active: Int?
)
