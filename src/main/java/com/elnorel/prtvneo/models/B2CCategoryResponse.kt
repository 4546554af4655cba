/*
 * Wraps a list of B2CCategoryItem entries under content.
 */
package com.elnorel.prtvneo.models

data class B2CCategoryResponse(
    val content: List<B2CCategoryItem>
)
