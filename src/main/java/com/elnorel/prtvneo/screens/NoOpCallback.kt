/*
 * A shared lambda that does nothing, for callers needing an action.
 */
package com.elnorel.prtvneo.screens

internal val NoOpCallback: () -> Unit = {}
