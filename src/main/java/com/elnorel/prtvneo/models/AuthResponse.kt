/*
 * Holds an authentication result whose user_info may be null.
 */
package com.elnorel.prtvneo.models

data class AuthResponse(
    val user_info: UserInfo? 
)
