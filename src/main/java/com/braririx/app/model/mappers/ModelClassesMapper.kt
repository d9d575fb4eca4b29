/*
 * Converts between two model types; either direction throws NotImplementedError until a subclass
 * overrides it.
 */
package com.braririx.app.model.mappers

abstract class ModelClassesMapper<in T1, out T2> {

    open fun map(from: @UnsafeVariance T1): @UnsafeVariance T2 = throw NotImplementedError()

    open fun reverseMap(from: @UnsafeVariance T2): @UnsafeVariance T1 = throw NotImplementedError()

}
