/*
 * Login result: JSON key auth_token maps to authToken; both fields may be null.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("auth_token")
    val authToken: String?,
    val exp: String?
)
