/*
 * Categories of failure that a speed test state can report.
 */
package com.elnorel.prtvneo.speedtest

enum class SpeedError { GENERIC, LIMIT, UNAVAILABLE, SESSION }
