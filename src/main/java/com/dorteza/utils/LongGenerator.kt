/*
 * Hands out consecutive Longs, returning the counter and then incrementing it; it starts at
 * Long.MIN_VALUE unless given a start value.
 */
package com.dorteza.utils

class LongGenerator {
    private var i: Long

    constructor() {
        i = Long.MIN_VALUE
    }

    constructor(startValue: Long) {
        i = startValue
    }

    fun get(): Long = i++

    companion object {
        val DEFAULT = LongGenerator()

        fun get() = DEFAULT.get()
    }
}
