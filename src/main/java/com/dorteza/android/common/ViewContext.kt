/*
 * Bundles a Context, a ViewInflater and a Resources.Theme for view-building code.
 */
package com.dorteza.android.common

import android.content.Context
import android.content.res.Resources

interface ViewContext {

    val context: Context
    val viewInflater: ViewInflater
    val theme: Resources.Theme
}
