/*
 * Groups six typed values; a nullable type argument lets its slot hold null.
 */
package com.dorteza

data class Bean6<T1, T2, T3, T4, T5, T6>(
    val obj1: T1,
    val obj2: T2,
    val obj3: T3,
    val obj4: T4,
    val obj5: T5,
    val obj6: T6,
)
