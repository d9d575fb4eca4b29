/*
 * Marker annotation for functions and constructors, kept at runtime so reflection can read it.
 */
package com.braririx.annotations

@Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.CONSTRUCTOR
)
@Retention(AnnotationRetention.RUNTIME)
annotation class RemovableInRelease
