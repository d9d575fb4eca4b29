/*
 * Holds one process-wide Context, set through init, and exposes its application context and
 * resources.
 */
package com.dorteza.android

import android.content.Context
import android.content.res.Resources

object ContextProvider {

    /**
     * Reading context or either getter before init throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    val applicationContext: Context
        get() = context.applicationContext

    @JvmStatic
    val resources: Resources
        get() = context.resources

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }
}
