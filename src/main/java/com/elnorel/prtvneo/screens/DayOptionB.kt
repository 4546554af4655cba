/*
 * Private value pairing of an Int offset with a String label; data-class equality compares both.
 */
package com.elnorel.prtvneo.screens

private data class DayOptionB(val offset: Int, val label: String)
