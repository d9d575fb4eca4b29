/*
 * Helpers for running a block on the main thread, writing a field by reflection, and AND-ing
 * boolean streams, where the vararg form folds pairwise into the two-argument combineLatest form.
 */
package com.braririx.gainer.utils

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * ui() posts even when called from the main thread, so the block runs on a later loop pass and
 * never inline.
 */
private val uiHandler = Handler(Looper.getMainLooper())
fun ui(block: () -> Unit) {
    uiHandler.post {
        block()
    }
}

fun Any.setField(fieldName: String, value: Any) {
    this::class.java.getDeclaredField(fieldName).apply {
        isAccessible = true
        set(this@setField, value)
    }
}

fun combineLatestAND(vararg obss: Observable<Boolean>): Observable<Boolean> {
    if(obss.isEmpty())
        throw RuntimeException()
    if(obss.size == 1)
        return obss[0]
    if(obss.size == 2)
        return combineLatestAND(obss[0], obss[1])

    // Three streams a, b, c become (a AND b) AND c, which first emits once every source has
    // emitted.
    var result = combineLatestAND(obss[0], obss[1])
    for(i in 2 until obss.size)
        result = combineLatestAND(result, obss[i])

    return result
}

fun combineLatestAND(obs1: Observable<Boolean>, obs2: Observable<Boolean>): Observable<Boolean> {
    return Observable.combineLatest(obs1, obs2, BiFunction { b1, b2 -> b1 && b2 })
}
