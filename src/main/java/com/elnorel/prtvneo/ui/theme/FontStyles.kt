package com.elnorel.prtvneo.ui.theme

/**
 * Definește stilurile de fonturi utilizate în aplicație.
 * Include mărimi specifice pentru titluri, texte implicite și texte mici.
 */
object FontStyles {
    /**
     * The sizes are plain Int values in sp, not TextUnit, so they must be converted where they are
     * used.
     */
    const val TITLE_FONT_SIZE_SP: Int = 22 // Mărimea fontului pentru titluri (sp)
    const val DEFAULT_FONT_SIZE_SP: Int = 16 // Mărimea implicită a fontului (sp)
    const val SMALL_FONT_SIZE_SP: Int = 12 // Mărimea fontului pentru texte mici (sp)
}
