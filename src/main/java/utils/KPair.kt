/*
 * Serializable pair of two read-only values, with data-class equality, copy and component
 * functions.
 */
package utils

import java.io.Serializable

data class KPair<out A, out B>(
    val first: A,
    val second: B
) : Serializable
