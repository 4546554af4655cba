/*
 * Groups the base address, user and password used to build guide URLs.
 */
package com.elnorel.prtvneo.external

data class XtreamCreds(val base: String, val user: String, val pass: String)
