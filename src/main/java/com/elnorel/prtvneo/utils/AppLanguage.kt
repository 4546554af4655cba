/*
 * Lists the languages the app offers, each with a code, a flag emoji and a native name, and maps a
 * stored code back to its entry.
 */
package com.elnorel.prtvneo.utils

enum class AppLanguage(val code: String, val flag: String, val nativeName: String) {
    RO("ro", "🇷🇴", "Română"),   // default — locul 1 mereu
    EN("en", "🇺🇸", "English"),
    DE("de", "🇩🇪", "Deutsch"),
    FR("fr", "🇫🇷", "Français"),
    ES("es", "🇪🇸", "Español"),
    IT("it", "🇮🇹", "Italiano");

    companion object {
        val DEFAULT = RO
        /**
         * Matching is exact and case-sensitive; null or unknown codes such as "pt" fall back to
         * RO.
         */
        fun fromCode(code: String?) = entries.firstOrNull { it.code == code } ?: DEFAULT
    }
}
