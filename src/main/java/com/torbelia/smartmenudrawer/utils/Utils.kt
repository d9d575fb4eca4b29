package com.torbelia.smartmenudrawer.utils

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * The context the drawer's sizes are computed in; MenuDrawerBuilder sets it.
 */
object LocalContextProvider {
    /**
     * Reading it, and so inDp, before init() throws.
     */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        // Holds the application context, so this object keeps no activity alive.
        this.context = context.applicationContext
    }
}

/** This many dp, in pixels. */
val Float.inDp: Float
    get() = this * LocalContextProvider.context.resources.displayMetrics.density

fun <T : View> View.find(id: Int): T = findViewById(id)

fun Activity.inflate(layout: Int): View = layoutInflater.inflate(layout, null)

fun Activity.setFlag(flag: Int, on: Boolean) {
    if (on) window.addFlags(flag) else window.clearFlags(flag)
}
