/*
 * Adds helpers that replace one side of a KPair through a block, keeping the other side, plus an
 * infix kpair builder; JvmName sets the class name Java callers see.
 */
@file:JvmName("KPairKt")

package utils

inline fun <A, B, R> KPair<out A, out B>.mapFirst(block: (A) -> R): KPair<R, B> {
    return KPair(block(first), second)
}

inline fun <A, B, R> KPair<out A, out B>.mapSecond(block: (B) -> R): KPair<A, R> {
    return KPair(first, block(second))
}

infix fun <A, B> A.kpair(that: B): KPair<A, B> = KPair(this, that)
