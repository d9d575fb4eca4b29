/*
 * Converts between "a=1; b=2;"-style strings, sets of name=value segments and maps, and reduces a
 * URL-like string to a bare domain. Reading runs splitValuePairs then HashSet.toPairs; writing
 * turns map entries into segments and joins them with fromPairs. Set and map iteration order
 * decides segment order in any output string.
 */
package com.braririx.gainer

import java.net.URI
import java.net.URL

/**
 * Joins with "; " and ends with a bare ";": {"a=1", "b=2"} gives "a=1; b=2;", while null or empty
 * gives "".
 */
fun Set<String>?.concatValuePairs(): String {
    if (this == null || isEmpty()) return ""
    val builder = StringBuilder()
    val list = toList()
    val size: Int = list.size
    list.forEachIndexed { index, string ->
        builder.append(string)
        builder.append(";")
        if (index != size-1) {
            builder.append(" ")
        }
    }
    return builder.toString().trim()
}

fun String?.splitValuePairs(): HashSet<String> {
    if (this == null) return hashSetOf()
    if (isEmpty() || isBlank()) return hashSetOf()
    // Splits on ";", trims, then drops blanks and pieces under three characters: "a=1; b; cc=2"
    // gives {"a=1", "cc=2"}.
    return split(";")
        .map {
            it.trim()
        }
        .filter {
            !it.isBlank()
        }
        .filter {
            it.length >= 3
        }
        .toHashSet()
}

fun merge(old: HashMap<String, String>, new: String): HashMap<String, String> {
    return merge(old, new.toPairs())
}

/**
 * Builds a new map in which, on a shared name, the value from new replaces the one from old;
 * neither input is changed.
 */
fun merge(old: HashMap<String, String>, new: HashMap<String, String>): HashMap<String, String> {
    val result = hashMapOf<String, String>()
    result.putAll(old)
    result.putAll(new)
    return result
}

fun String?.toPairs(): HashMap<String, String> {
    return splitValuePairs().toPairs()
}

fun HashSet<String>.toPairs(): HashMap<String, String> {
    // Each segment is split on "=" and empty pieces are removed, so only exactly two remaining
    // pieces form a pair: "a=1" works, "a=" and "a=b=c" are dropped, and "=a=1" becomes a to 1; on
    // duplicate names the last one seen wins.
    return map {
            it
                .split("=")
                .filter {
                    it.length > 0
                }
                .filter {
                    !it.isBlank()
                }
        }
        .filter {
            it.hasSize(2)
        }
        .map {
            Pair(it[0], it[1])
        }
        .toMap(hashMapOf())
}

fun HashMap<String, String>?.fromPairs(): String {
    if (this == null) return ""
    if (isEmpty()) return ""
    return entries
        .map {
            it.key + "=" + it.value
        }
        .toHashSet()
        .fromPairs()
}

fun Set<String>?.fromPairs(): String {
    if (this == null) return ""
    if (isEmpty()) return ""
    val builder = StringBuilder()
    val list = toList()
    val size: Int = list.size
    list.forEachIndexed { index, string ->
        builder.append(string)
        builder.append(";")
        if (index != size-1) {
            builder.append(" ")
        }
    }
    return builder.toString().trim()
}



private fun <T> List<T>.hasSize(amount: Int): Boolean {
    return size == amount
}

private fun String.start(s: String): Boolean {
    return startsWith(s)
}

private fun String.lastIndex(c: Char): Int {
    return lastIndexOf(c)
}

private fun String.firstIndex(c: Char): Int {
    return indexOf(c)
}

fun String.parseDomain(): String {
    var _str = trim()
    //https://example.com/ or http://www.example.com/

    try {
        val uri = URI(_str)
        val domain = uri.host
        if (!domain.isNullOrBlank()) {
            _str = domain
        }
    } catch (throwable: Throwable) {
        try {
            val urlObj = URL(_str)
            val domain = urlObj.host
            if (!domain.isNullOrBlank()) {
                _str = domain
            }
        } catch (throwable: Throwable) {
            // not parsable as URL either, keep the string as is
        }
    }

    _str = when {
        _str.start("http://") -> {
            _str.substring(7)
        }
        _str.start("https://") -> {
            _str.substring(8)
        }
        else -> {
            _str
        }
    }

    _str = when {
        _str.start("www.") -> {
            val dotRelativeLastIndex = _str.firstIndex('.')
            val dotAbsoluteLastIndex = _str.lastIndex('.')
            if (dotRelativeLastIndex != dotAbsoluteLastIndex) {
                _str.substring(4)
            } else _str
        }
        else -> _str
    }
    // Cuts at the first slash: "example.com/path" has no URI host and becomes "example.com", while
    // a leading slash leaves the string as it is.
    if (_str.contains("/")) {
        val index = _str.firstIndex('/')
        val head = _str.substring(0, index)
        if (head.isNotEmpty()) {
            _str = head
        }
    }
    return _str
}
