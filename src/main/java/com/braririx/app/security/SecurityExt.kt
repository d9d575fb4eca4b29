/*
 * FICC returns at once while the signature check runs on Dispatchers.Default; if the check fails,
 * it throws IllegalAccessError inside a block posted to the UI thread.
 */
package com.braririx.app.security

import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.UIThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun FICC() {
    GlobalScope.launch(Dispatchers.Default){
        val valid = SignatureTools.valid(ContextProvider.applicationContext)
        if (!valid)
            UIThread.post { throw IllegalAccessError("Can`t load emoji library!") }
    }
}
