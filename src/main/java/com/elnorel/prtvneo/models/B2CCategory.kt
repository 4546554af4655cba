/*
 * Category record marked Serializable, so instances support Java serialization.
 */
package com.elnorel.prtvneo.models

import java.io.Serializable

data class B2CCategory(
    val category_id: String,
    val category_name: String,
    val parent_id: Int
) : Serializable
