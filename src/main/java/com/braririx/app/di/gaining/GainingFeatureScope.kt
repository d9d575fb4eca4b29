/*
 * Scope marker for bindings that live as long as one GainingFeatureComponent.
 */
package com.braririx.app.di.gaining

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class GainingFeatureScope
