/*
 * Hands out consecutive Ints, returning the counter and then incrementing it, starting from
 * Int.MIN_VALUE or a given value.
 */
package com.dorteza.utils

class IntGenerator {
    private var i: Int

    constructor() {
        i = Int.MIN_VALUE
    }

    constructor(startValue: Int) {
        i = startValue
    }

    fun get(): Int = i++

    companion object {
        val DEFAULT = IntGenerator()

        fun get() = DEFAULT.get()
    }
}
