/*
 * Shows a static help screen by inflating the authentication help layout, with no state of its
 * own.
 */
package com.braririx.app.activities.authenticationHelp

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.braririx.app.R

class AuthenticationHelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication_help)
    }
}
