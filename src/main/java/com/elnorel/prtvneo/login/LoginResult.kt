/*
 * Result of a login attempt: the server response on success, or a message and optional cause on
 * failure.
 */
package com.elnorel.prtvneo.login

import com.elnorel.prtvneo.models.CoreLoginResponse

sealed class LoginResult {
    data class Success(val response: CoreLoginResponse) : LoginResult()
    data class Error(val message: String, val throwable: Throwable? = null) : LoginResult()
}
