/*
 * Reads fields and calls no-argument methods reflectively, forcing accessibility. getDeclared*
 * finds only members declared on the receiver's runtime class, not inherited ones. Each failure is
 * printed to standard error and returned as null or false.
 */
package com.dorteza.extentions

fun <T> Any.getFieldValue(fieldName: String): T? {
    return try {
        val field = javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        field[this]
    } catch (t: Throwable) {
        System.err.println(t)
        null
    }?.let {
        @Suppress("UNCHECKED_CAST")
        return it as T?
    }
}

fun Any.setFieldValue(fieldName: String, value: Any?): Boolean {
    return try {
        val field = javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        field[this] = value
        true
    } catch (t: Throwable) {
        System.err.println(t)
        false
    }
}

fun <T : Any> Any.getMethod(methodName: String): T? {
    return try {
        val method = javaClass.getDeclaredMethod(methodName)
        method.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        method.invoke(this) as T
    } catch (t: Throwable) {
        System.err.println(t)
        null
    }
}
