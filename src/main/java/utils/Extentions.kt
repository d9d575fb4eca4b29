/*
 * Copies any map into a new HashMap, so adding or removing entries in one does not affect the
 * other; the keys and values themselves are shared.
 */
package utils

fun <T1, T2> Map<T1, T2>.copyAsHashMap(): HashMap<T1, T2> {
    return HashMap<T1, T2>().apply { putAll(this@copyAsHashMap) }
}
