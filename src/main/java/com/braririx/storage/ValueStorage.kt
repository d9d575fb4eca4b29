/*
 * Declares a nullable value holder that can be read plainly, as an optional or as non-null, and
 * watched through Rx or coroutine channels.
 */
package com.braririx.storage

import com.braririx.util.KOptional
import io.reactivex.Observable
import kotlinx.coroutines.channels.ReceiveChannel

interface ValueStorage<Value : Any> {
    var value: Value?
    var optional: KOptional<Value>
    val elseThrow: Value
    fun observe(): Observable<KOptional<Value>>
    fun channel(): ReceiveChannel<KOptional<Value>>
}
