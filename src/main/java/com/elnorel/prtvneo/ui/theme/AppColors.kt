/*
 * Holds three ARGB colors as Int constants.
 */
package com.elnorel.prtvneo.ui.theme

object AppColors {
    const val PrimaryColor: Int = 0xFF6650A4.toInt()
    const val SecondaryColor: Int = 0xFF625B71.toInt()
    const val AccentColor: Int = 0xFF7D5260.toInt()
}
