/*
 * Shortcuts that pass Base64 encoding and decoding of strings to PockyKit.
 */
package com.braririx.app.utils

import com.solbetro.pockytrick.PockyKit

fun String.toBase64(): String {
    return PockyKit.toBase64String(this)
}

fun String.fromBase64(): String {
    return PockyKit.fromBase64String(this)
}
