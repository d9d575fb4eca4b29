/*
 * Gives each distinct string a stable Long id in first-seen order, so "a", "b", "a" yields 0, 1,
 * 0.
 */
package com.braririx.app.utils

class StringToLongMirror {

    private val map: HashMap<String, Long> = HashMap()

    fun get(string: String): Long = map[string] ?: kotlin.run {
        val newLong = map.size.toLong()
        map[string] = newLong
        newLong
    }
}
