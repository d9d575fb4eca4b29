/*
 * Scope marker for bindings that live as long as one BoughtProductsComponent.
 */
package com.braririx.app.di.boughtProducts

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BoughtProductsScope
