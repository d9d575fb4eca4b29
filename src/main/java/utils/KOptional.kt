/*
 * Wraps a value that may be absent, with Optional-style helpers that run blocks, map, or supply
 * fallbacks only when a value is held. Instances come only from of, ofNullable and empty, because
 * the constructor is private, and every empty result is one shared instance.
 */
package utils

import java.io.Serializable

class KOptional<T : Any> private constructor(val value: T? = null): Serializable {

    fun exists(): Boolean = value != null

    fun <R> ifPresent(block: T.() -> R): R? {
        return value?.block()
    }

    fun <R> ifNotPresent(block: () -> R): R? {
        if (value == null) return block()
        return null
    }

    fun <R> useIfPresent(block: (T) -> R): R? {
        return value?.let { block(it) }
    }

    /**
     * If the mapper returns null, the result is empty rather than an error.
     */
    fun <R : Any> map(mapper: (T) -> R?): KOptional<R> {
        if (value == null) return empty()
        return ofNullable(mapper(value))
    }

    inline fun <R : Any> flatMap(mapper: (T) -> KOptional<R>): KOptional<R> {
        return value?.let {
            mapper(it)
        }
            ?: empty()
    }

    /**
     * Calls provider only when empty; otherwise it returns this same instance.
     */
    inline fun fillIfRequired(provider: () -> T)  : KOptional<T> {
        if (value == null) return of(provider())
        return this
    }

    fun orElse(other: T): T = value ?: other

    fun orElseGet(other: () -> T): T = value ?: other()

    fun flag(block: (T) -> Boolean): Boolean = value?.let(block) ?: false

    fun useFlag(block: (T) -> Boolean): Boolean = value?.let(block) ?: false

    fun <X : Throwable> orElseThrow(exceptionSupplier: () -> X): T {
        if (value == null) {
            throw exceptionSupplier()
        }
        return value
    }

    /**
     * Throws NullPointerException through !! when empty.
     */
    fun orElseThrow(): T {
        return value!!
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    /**
     * Compares only the held values, so any two empty instances are equal, and hashCode gives 0
     * for them.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other is KOptional<*>) return value == other.value
        return false
    }

    override fun toString(): String {
        if (value != null) return String.format("KOptional[%s]", value)
        return "KOptional.empty"
    }

    companion object {

        private val EMPTY: KOptional<Any> = KOptional<Any>()

        @JvmStatic
        fun <T : Any> of(obj: T): KOptional<T> {
            return KOptional(obj)
        }

        @JvmStatic
        fun <T : Any> ofNullable(obj: T?): KOptional<T> {
            return if (obj == null) empty() else of(obj)
        }

        @JvmStatic
        fun <T : Any> empty(): KOptional<T> {
            // The unchecked cast is harmless here because the shared EMPTY never holds a value of
            // any type.
            return EMPTY as KOptional<T>
        }
    }
}
