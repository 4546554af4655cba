package com.elnorel.prtvneo

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Minimal Glide AppGlideModule without custom configuration.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule()
