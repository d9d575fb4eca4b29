/*
 * Gives access to an AppCompatActivity, wrapped in a KOptional instead of returned directly.
 */
package com.braririx.app.di.app

import androidx.appcompat.app.AppCompatActivity

import utils.KOptional

interface ActivityProvider {
    fun provide(): KOptional<AppCompatActivity>
}
