/*
 * Classifies titles, channel names and category names as adult content with keyword heuristics.
 * Text is normalized and split into alphanumeric words, which are checked against exact words and
 * prefixes. The whole string is then tested against phrase regexes. Channel names also face an
 * extra list of terms, and VOD items also count when their explicit flag is true.
 */
package com.elnorel.prtvneo.utils

import java.text.Normalizer
import java.util.Locale

object AdultContent {

    /**
     * A word matches if it starts with any of these, e.g. "adults" or "erotica".
     */
    private val PREFIXES = listOf(
        "adult", "erotic", "erotik", "porn"
    )

    private val WORDS = setOf(
        "xxx", "sex", "sexy", "nsfw", "xrated", "playboy", "penthouse",
        "hustler", "brazzers", "dorcel", "babestation", "redlight",
        "extasy", "extazy", "erox", "prtvx"
    )

    private val PHRASES = listOf(
        Regex("(^|[^0-9])(18\\s?\\+|\\+\\s?18)(?![0-9])"),
        Regex("\\bx[\\s-]rated\\b"),
        Regex("\\bprtv\\s+x\\b"),
        Regex("\\bred\\s+light\\b")
    )

    /**
     * Used only by isAdultChannel, and only on the name, not on categories or VOD titles.
     */
    private val CHANNEL_ONLY = listOf(
        Regex("\\bprivate\\b"),
        Regex("\\bvivid\\b"),
        Regex("\\bsuper\\s+one\\b"),
        Regex("\\bbang\\b")
    )

    private val SPLIT = Regex("[^a-z0-9]+")
    private val MARKS = Regex("\\p{Mn}+")

    // Lowercases and strips diacritics so that accented spellings match too.
    private fun normalize(value: String): String = Normalizer.normalize(
        value.trim().lowercase(Locale.ROOT),
        Normalizer.Form.NFD
    ).replace(MARKS, "")

    fun isAdultText(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        val value = normalize(text)

        // Splitting on non-alphanumerics turns "Sexy-TV" into sexy and tv. Words and prefixes
        // match only whole tokens from their start, so "essex" does not match sex.
        val words = SPLIT.split(value).filter { it.isNotEmpty() }
        if (words.any { word -> word in WORDS || PREFIXES.any { word.startsWith(it) } }) return true

        return PHRASES.any { it.containsMatchIn(value) }
    }

    fun isAdultChannel(name: String?, categoryName: String? = null): Boolean {
        if (isAdultText(name) || isAdultText(categoryName)) return true
        // isAdultText already returned false for a null or blank name. This guard only keeps
        // CHANNEL_ONLY from running on it.
        if (name.isNullOrBlank()) return false
        val value = normalize(name)
        return CHANNEL_ONLY.any { it.containsMatchIn(value) }
    }

    fun isAdultVod(title: String?, isAdultFlag: Boolean? = null, categoryName: String? = null): Boolean {
        return isAdultFlag == true || isAdultText(title) || isAdultText(categoryName)
    }
}
