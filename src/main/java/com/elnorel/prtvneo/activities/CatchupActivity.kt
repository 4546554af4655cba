/*
 * Activity that runs only the base AppCompatActivity setup and sets no content.
 */
package com.elnorel.prtvneo.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CatchupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
