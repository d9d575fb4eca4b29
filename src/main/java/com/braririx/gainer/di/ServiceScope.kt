/*
 * Defines a custom javax.inject scope annotation, retained at runtime, for scoping injected
 * bindings.
 */
package com.braririx.gainer.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScope
