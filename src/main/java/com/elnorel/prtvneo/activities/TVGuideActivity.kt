/*
 * Declares an Activity whose onCreate only runs the base setup and sets no content view.
 */
package com.elnorel.prtvneo.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Placeholder Activity for TV Guide. */
class TVGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
