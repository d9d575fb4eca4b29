/*
 * Activity that only runs the base AppCompatActivity creation and sets no layout or behaviour of
 * its own.
 */
package com.braririx.app.activities.karma

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class KarmaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
