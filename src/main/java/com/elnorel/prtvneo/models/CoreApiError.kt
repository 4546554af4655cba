/*
 * Carries an optional message and an optional map from key to error strings.
 */
package com.elnorel.prtvneo.models

data class CoreApiError(
    val message: String?,
    val errors: Map<String, List<String>>?
)
