/*
 * Splits a ValueStorage's observed optional stream: one stream emits only present values, and the
 * other emits Unit for each empty entry.
 */
package com.braririx.util

import com.braririx.storage.ValueStorage

inline fun <V: Any> ValueStorage<V>.observeSkipNulls() = observe().filter {
    it.exists()
}.map {
    it.value!!
}

inline fun <V: Any> ValueStorage<V>.observeNulls() = observe().filter {
    !it.exists()
}.map {  }
