package com.elnorel.prtvneo.ui.theme

/**
 * Definește tema globală a aplicației.
 * Conține culorile folosite în UI, incluzând culori primare, secundare, de suprafață și de eroare.
 */
object AppTheme {
    /**
     * These are plain values, not const. primaryColor equals PRTVNeoThemeColors.PrimaryColor, but
     * it is a separate definition, so editing one does not change the other.
     */
    val primaryColor: Int = 0xFF0077FF.toInt() // Culoare primară
    val secondaryColor: Int = 0xFF625B71.toInt() // Culoare secundară
    val backgroundColor: Int = 0xFFF5F5F5.toInt() // Culoare de fundal
    val surfaceColor: Int = 0xFFFFFFFF.toInt() // Culoare pentru suprafețe
    val errorColor: Int = 0xFFB00020.toInt() // Culoare pentru erori

    // Culori pentru text și elemente de bază
    val onPrimaryColor: Int = 0xFFFFFFFF.toInt() // Text pe culoarea primară
    val onSecondaryColor: Int = 0xFFFFFFFF.toInt() // Text pe culoarea secundară
    val onBackgroundColor: Int = 0xFF000000.toInt() // Text pe culoarea de fundal
    val onSurfaceColor: Int = 0xFF000000.toInt() // Text pe culoarea de suprafață
    val onErrorColor: Int = 0xFFFFFFFF.toInt() // Text pe culoarea de eroare
}
