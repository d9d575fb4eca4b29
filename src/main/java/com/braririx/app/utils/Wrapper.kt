/*
 * Holds a value that may be null and runs a lambda depending on whether it is present; ifNull and
 * ifNotNull return the same wrapper so calls can be chained.
 */
package com.braririx.app.utils

class Wrapper<out T>(val value: T? = null) {

    /**
     * Calls exactly one block: block0 with the value when it is not null, otherwise block1.
     */
    fun optional(block0: (T) -> Unit, block1: () -> Unit) {
        if (value != null) {
            block0(value)
        } else {
            block1()
        }
    }

    fun ifNull(block: () -> Unit): Wrapper<T> {
        if (value == null) {
            block()
        }
        return this
    }

    fun ifNotNull(block: (T) -> Unit): Wrapper<T> {
        if (value != null) {
            block(value)
        }
        return this
    }
}
