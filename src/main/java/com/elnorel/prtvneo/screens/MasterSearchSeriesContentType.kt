/*
 * A content-type function that returns null for any item, whatever its type.
 */
package com.elnorel.prtvneo.screens

object MasterSearchSeriesContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
