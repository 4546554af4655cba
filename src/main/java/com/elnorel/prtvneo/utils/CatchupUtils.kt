/*
 * Declares the CatchupUtils object with no members of its own.
 */
package com.elnorel.prtvneo.utils

object CatchupUtils
