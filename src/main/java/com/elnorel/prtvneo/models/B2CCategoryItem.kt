/*
 * Same three category fields as B2CCategory, but not Serializable.
 */
package com.elnorel.prtvneo.models

data class B2CCategoryItem(
    val category_id: String,
    val category_name: String,
    val parent_id: Int
)
