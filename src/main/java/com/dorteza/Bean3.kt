/*
 * Groups three typed values; destructuring yields them in constructor order obj1, obj2, obj3.
 */
package com.dorteza

data class Bean3<T1, T2, T3>(val obj1: T1, val obj2: T2, val obj3: T3)
