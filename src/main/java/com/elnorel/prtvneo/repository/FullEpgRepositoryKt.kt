/*
 * Holds a private helper that decodes Base64 text into a string and returns an empty string when
 * decoding throws.
 */
@file:JvmName("FullEpgRepositoryKt")

package com.elnorel.prtvneo.repository

import android.util.Base64

@Suppress("unused")
private fun decodeBase64(input: String): String {
    return try {
        String(Base64.decode(input, Base64.DEFAULT))
    } catch (_: Exception) {
        ""
    }
}
