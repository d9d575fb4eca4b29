/*
 * An activity that only runs AppCompatActivity's creation and sets no content view of its own.
 */
package com.braririx.app.activities.accounts

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class AccountsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
