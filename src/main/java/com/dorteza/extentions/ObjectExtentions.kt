/*
 * Branches on nullness. optional runs one of its two lambdas, and ifNull and ifNotNull return null
 * in the other case.
 */
package com.dorteza.extentions

inline fun <P, R> P?.optional(action1: (P) -> R, action2: () -> R): R {
    return if (this != null) action1(this) else action2()
}

inline fun <P, R> P?.ifNull(action: () -> R): R? {
    return if (this == null)  action() else null
}

inline fun <P, R> P?.ifNotNull(action: (P) -> R): R? {
    return if (this == null) null else action(this)
}
