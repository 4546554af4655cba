package com.elnorel.prtvneo.ui.theme

/**
 * PRTV Neo Theme Color Palette
 */
object PRTVNeoThemeColors {
    // Primary Colors - Màu chủ đạo
    const val PrimaryColor: Int = 0xFF0077FF.toInt() // Xanh dương
    /**
     * Every value has FF as its alpha byte, so each colour is fully opaque.
     */
    const val SecondaryColor: Int = 0xFF444444.toInt() // Xám đậm
    const val BackgroundColor: Int = 0xFFEEEEEE.toInt() // Xám nhạt - nền
    const val SurfaceColor: Int = 0xFFFFFFFF.toInt() // Trắng - surface

    // Text Colors
    const val OnPrimaryColor: Int = 0xFFFFFFFF.toInt() // Text trên primary
    /**
     * The on-colours pair white with primary and secondary, and black with the light background
     * and surface.
     */
    const val OnSecondaryColor: Int = 0xFFFFFFFF.toInt() // Text trên secondary
    const val OnBackgroundColor: Int = 0xFF000000.toInt() // Text đen trên nền sáng
    const val OnSurfaceColor: Int = 0xFF000000.toInt() // Text trên surface
}
