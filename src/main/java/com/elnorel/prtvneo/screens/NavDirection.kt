package com.elnorel.prtvneo.screens

/**
 * Represents the four cardinal navigation directions.
 */
internal enum class NavDirection {
    /**
     * Ordinals follow this order, so reordering changes them.
     */
    UP,
    DOWN,
    LEFT,
    RIGHT
}
