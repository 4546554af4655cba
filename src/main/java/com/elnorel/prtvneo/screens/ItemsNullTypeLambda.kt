/*
 * Content-type function that ignores its item and always returns null.
 */
package com.elnorel.prtvneo.screens

internal val ItemsNullTypeLambda = { _: Any? -> null }
