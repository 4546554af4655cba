/*
 * Pairs a label string with a date string; neither may be null.
 */
package com.elnorel.prtvneo.screens

data class ArchiveDay(val label: String, val date: String)
