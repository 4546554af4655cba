/*
 * Returns the live categories that XtreamSource gives for the credentials; unlike the channel
 * loader, it does not suspend.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.external.XtreamCreds
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CoreCategory

fun loadCategories(creds: XtreamCreds): List<CoreCategory> =
    XtreamSource.liveCategories(creds)
