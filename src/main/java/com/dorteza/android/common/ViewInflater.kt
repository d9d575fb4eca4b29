/*
 * Turns an integer id into a View; implementations decide how the id resolves.
 */
package com.dorteza.android.common

import android.view.View

interface ViewInflater {
    fun inflate(id: Int): View
}
