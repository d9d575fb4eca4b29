/*
 * Keeps an Int XOR-masked with a random mask chosen per instance, so the field never holds the
 * plain number. The get and set methods unmask and mask the value, and the getValue and setValue
 * operators let an instance back a Kotlin property declared with by.
 */
package com.dorteza.secure

import java.util.Random
import kotlin.reflect.KProperty

class SecuredInt {
    private val secure = Random().nextInt()
    private var value: Int = 0

    constructor()
    constructor(value: Int) {
        // For example, with secure = 5 and value 3 the field stores 6, and get returns 6 xor 5 =
        // 3.
        this.value = value xor secure
    }

    fun set(value: Int) {
        this.value = value xor secure
    }

    fun get(): Int {
        return value xor secure
    }
    
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return get()
    }
    
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        set(value)
    }

    /**
     * Arithmetic on the plain values; each result is a new SecuredInt with a mask of its own.
     */
    companion object {
        /**
         * The result wraps on overflow, as plain Int arithmetic does; Int.MAX_VALUE plus 1 gives
         * Int.MIN_VALUE.
         */
        @JvmStatic fun plus(a: SecuredInt, b: SecuredInt) = SecuredInt(a.get() + b.get())
        @JvmStatic fun minus(a: SecuredInt, b: SecuredInt) = SecuredInt(a.get() - b.get())
        @JvmStatic fun times(a: SecuredInt, b: SecuredInt) = SecuredInt(a.get() * b.get())
        /**
         * When the divisor is zero, mod and div throw ArithmeticException from the plain Int
         * operation, as do the Int overloads below.
         */
        @JvmStatic fun mod(a: SecuredInt, b: SecuredInt) = SecuredInt(a.get() % b.get())
        @JvmStatic fun div(a: SecuredInt, b: SecuredInt) = SecuredInt(a.get() / b.get())

        @JvmStatic fun plus(a: SecuredInt, b: Int) = SecuredInt(a.get() + b)
        @JvmStatic fun minus(a: SecuredInt, b: Int) = SecuredInt(a.get() - b)
        @JvmStatic fun times(a: SecuredInt, b: Int) = SecuredInt(a.get() * b)
        @JvmStatic fun mod(a: SecuredInt, b: Int) = SecuredInt(a.get() % b)
        @JvmStatic fun div(a: SecuredInt, b: Int) = SecuredInt(a.get() / b)

        @JvmStatic fun plus(a: Int, b: SecuredInt) = SecuredInt(a + b.get())
        @JvmStatic fun minus(a: Int, b: SecuredInt) = SecuredInt(a - b.get())
        @JvmStatic fun times(a: Int, b: SecuredInt) = SecuredInt(a * b.get())
        @JvmStatic fun mod(a: Int, b: SecuredInt) = SecuredInt(a % b.get())
        @JvmStatic fun div(a: Int, b: SecuredInt) = SecuredInt(a / b.get())
    }
}
