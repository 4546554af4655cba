/*
 * A result state that is loading, success with untyped data, or an error message.
 */
package com.elnorel.prtvneo.utils

sealed class Status {
    object Loading : Status()
    data class Success(val data: Any) : Status()
    data class Error(val message: String) : Status()
}
