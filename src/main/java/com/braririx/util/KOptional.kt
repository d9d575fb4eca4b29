/*
 * Wraps one value that may be null, with queries, transforms and fallbacks that run a lambda only
 * when the value is present or only when it is absent. Every empty result from empty, ofNullable,
 * map and flatMap is the single shared EMPTY instance, cast to the requested type. Equality and
 * hashing use the held value, so two wrappers of equal values are equal. Java serialization of a
 * wrapper succeeds only when its value is itself serializable.
 */
package com.braririx.util

import java.io.Serializable

class KOptional<T: Any> private constructor(
        val value: T?
) : Serializable {

    companion object {

        /**
         * The cast is unchecked but harmless, because EMPTY holds no value. A deserialized empty
         * wrapper is a separate instance, but it still equals EMPTY through equals.
         */
        private val EMPTY: KOptional<Any> = KOptional(null)

        @JvmStatic
        fun <T: Any> of(obj: T): KOptional<T> {
            return KOptional(obj)
        }

        @JvmStatic
        fun <T: Any> ofNullable(obj: T?): KOptional<T> {
            return obj?.run { of(this) } ?: empty()
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T: Any> empty(): KOptional<T> {
            return EMPTY as KOptional<T>
        }

    }

    inline fun exists() = value != null

    inline fun <R : Any> ifPresent(block: (t: T) -> R): R? {
        return if(value != null) block.invoke(value) else null
    }
    inline fun <R: Any> ifNotPresent(block: () -> R): R? {
        return if(value == null) block.invoke() else null
    }
    inline fun <R : Any> useIfPresent(block: T.() -> R): R? {
        return if(value != null) block.invoke(value) else null
    }

    inline fun <R : Any> map(mapper: (t: T) -> R): KOptional<R> {
        return value?.run { ofNullable(mapper.invoke(this)) }?: empty()
    }
    inline fun <R : Any> flatMap(mapper: (t: T) -> KOptional<R>): KOptional<R> {
        return value?.run { mapper.invoke(this) }?: empty()
    }

    /**
     * When a value is present this returns the same instance. Otherwise it returns a new wrapper
     * of the provider's result, and the receiver itself is not changed.
     */
    inline fun fillIfRequired(provider: () -> T): KOptional<T> {
        return if(value == null) {
            of(provider.invoke())
        } else this
    }

    fun orElse(other: T): T {
        return value?: other
    }
    inline fun orElseGet(other: () -> T): T {
        return value?: other.invoke()
    }

    /**
     * flag and useFlag give the same result: false when the wrapper is empty, and otherwise
     * whatever the block returns.
     */
    inline fun flag(crossinline block: T.() -> Boolean): Boolean {
        return if(value != null) {
            val b = block.invoke(value)
            if(b != null) b else false
        } else false
    }
    inline fun useFlag(block: T.() -> Boolean): Boolean {
        return if(value != null) {
            val b = block.invoke(value)
            if(b != null) b else false
        } else false
    }

    @Throws(Throwable::class)
    inline fun <X : Throwable> orElseThrow(exceptionSupplier: () -> X): T {
        return value?: throw exceptionSupplier.invoke()
    }
    /**
     * The !! operator throws NullPointerException when the wrapper is empty.
     */
    fun orElseThrow(): T {
        return value!!
    }

    override fun hashCode(): Int {
        return value?.hashCode()?: 0
    }

    /**
     * Two empty wrappers compare equal, which matches hashCode returning 0 for both.
     */
    override fun equals(other: Any?): Boolean {
        if(other == null || other !is KOptional<*>) return false
        if(this === other) return true
        return this.value == other.value
    }

    override fun toString(): String {
        return if(value != null) String.format("KOptional[%s]", value)
             else "KOptional.empty"
    }

}
