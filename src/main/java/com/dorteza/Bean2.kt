/*
 * Pairs two typed values as read-only properties, compared by value through the generated equals.
 */
package com.dorteza

data class Bean2<T1, T2>(val obj1: T1, val obj2: T2)
