/*
 * Declares the single context source that BuildViewContext creates its views with.
 */
package com.braririx.ui

import android.content.Context

interface ViewContextProvider {
    val context: Context
}
