/*
 * Operator extensions let SecuredInt values work with +, -, *, % and /, with each other and with
 * plain Ints. Each operator delegates to the matching static helper on SecuredInt, and secure()
 * wraps an Int.
 */
package com.torbelia.secured

import com.dorteza.secure.SecuredInt

fun Int.secure() = SecuredInt(this)

operator fun SecuredInt.plus(other: SecuredInt) = SecuredInt.plus(this, other)
operator fun SecuredInt.minus(other: SecuredInt) = SecuredInt.minus(this, other)
operator fun SecuredInt.times(other: SecuredInt) = SecuredInt.times(this, other)
/**
 * % maps to SecuredInt.mod.
 */
operator fun SecuredInt.rem(other: SecuredInt) = SecuredInt.mod(this, other)
operator fun SecuredInt.div(other: SecuredInt) = SecuredInt.div(this, other)

/**
 * These overloads let x + 1 work without wrapping 1 first.
 */
operator fun SecuredInt.plus(other: Int) = SecuredInt.plus(this, other)
operator fun SecuredInt.minus(other: Int) = SecuredInt.minus(this, other)
operator fun SecuredInt.times(other: Int) = SecuredInt.times(this, other)
operator fun SecuredInt.rem(other: Int) = SecuredInt.mod(this, other)
operator fun SecuredInt.div(other: Int) = SecuredInt.div(this, other)

/**
 * With the Int on the left, 5 + x calls SecuredInt.plus(5, x), keeping the operand order.
 */
operator fun Int.plus(other: SecuredInt) = SecuredInt.plus(this, other)
operator fun Int.minus(other: SecuredInt) = SecuredInt.minus(this, other)
operator fun Int.times(other: SecuredInt) = SecuredInt.times(this, other)
operator fun Int.rem(other: SecuredInt) = SecuredInt.mod(this, other)
operator fun Int.div(other: SecuredInt) = SecuredInt.div(this, other)
