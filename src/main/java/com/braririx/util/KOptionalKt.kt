/*
 * Wraps any nullable value in a KOptional, and null gives the shared empty one.
 */
@file:JvmName("KOptionalKt")

package com.braririx.util

inline fun <T: Any> T?.asOptional(): KOptional<T> = KOptional.ofNullable(this)
