/*
 * Holds one value of any type; the data class supplies equals, hashCode, copy and component1.
 */
package com.dorteza

data class Bean1<T1>(val obj1: T1)
