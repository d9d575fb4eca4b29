/*
 * Groups seven typed values; the generated toString lists every property by name.
 */
package com.dorteza

data class Bean7<T1, T2, T3, T4, T5, T6, T7>(
    val obj1: T1,
    val obj2: T2,
    val obj3: T3,
    val obj4: T4,
    val obj5: T5,
    val obj6: T6,
    val obj7: T7,
)
