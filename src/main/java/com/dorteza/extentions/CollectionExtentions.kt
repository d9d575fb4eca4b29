/*
 * Index-based list helpers and a map formatter. useRemovedIndex removes the first matching element
 * and then passes the index it had to action; useIndex only passes the index. Both skip action
 * when nothing matches.
 */
package com.dorteza.extentions

inline fun <T> MutableList<T>.useRemovedIndex(predicate: (T) -> Boolean, action: (Int) -> Unit) {
    val index = indices.firstOrNull { predicate(this[it]) } ?: -1
    if (index != -1) {
        removeAt(index)
        action(index)
    }
}

inline fun <T> List<T>.useIndex(predicate: (T) -> Boolean, action: (Int) -> Unit) {
    val index = indexOfFirst(predicate)
    if (index != -1) {
        action(index)
    }
}

inline fun <T> List<T>.findIndex(predicate: (T) -> Boolean): Int = indexOfFirst(predicate)

/**
 * Entries appear in the map's iteration order, so mapOf("a" to 1, "b" to 2) gives [a="1", b="2"];
 * values are quoted but keys are not.
 */
fun <K, V> Map<K, V>.toPrettyString(): String {
    if (isEmpty()) return "[empty]"
    val sb = StringBuilder()
    sb.append("[")
    for ((i, e) in entries.withIndex()) {
        sb.append(e.key)
        sb.append('=')
        sb.append('"')
        sb.append(e.value)
        sb.append('"')

        // No separator follows the last entry.
        if (i < size - 1) {
            sb.append(',')
            sb.append(' ')
        }
    }
    sb.append("]")
    return sb.toString()
}
