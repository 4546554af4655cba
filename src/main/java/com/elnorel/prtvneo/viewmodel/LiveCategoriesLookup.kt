package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.external.XtreamCreds
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CoreCategory

/** Live categories from the Xtream provider. */
fun loadLiveCategories(creds: XtreamCreds): List<CoreCategory> = XtreamSource.liveCategories(creds)
