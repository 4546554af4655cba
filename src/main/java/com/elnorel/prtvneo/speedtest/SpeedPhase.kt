/*
 * Named stages of a speed test run, ending with DONE and FAILED.
 */
package com.elnorel.prtvneo.speedtest

enum class SpeedPhase { IDLE, PREPARING, PING, DOWNLOAD, UPLOAD, SENDING, DONE, FAILED }
