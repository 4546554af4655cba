package com.elnorel.prtvneo.profiles

import java.security.MessageDigest

/**
 * Utilidades para generar identificadores estables a partir del username.
 */
object AccountIds {
    /**
     * Retorna un identificador estable derivado del SHA-256 del [username].
     * Se eliminan los espacios de los extremos y el texto se pasa a minúsculas.
     * Se aplica el prefijo `u_`.
     */
    fun fromUsername(username: String): String {
        // Trimming and lowercasing make "User1 " and "user1" yield the same id.
        val normalized = username.trim().lowercase()
        return "u_${normalized.sha256Hex()}"
    }

    private fun String.sha256Hex(): String {
        // Kotlin's toByteArray encodes as UTF-8.
        val digest = MessageDigest.getInstance("SHA-256").digest(toByteArray())
        // 32 digest bytes give 64 hex characters, so ids are 66 characters with the prefix.
        return buildString(digest.size * 2) {
            digest.forEach { byte ->
                append("%02x".format(byte))
            }
        }
    }
}
