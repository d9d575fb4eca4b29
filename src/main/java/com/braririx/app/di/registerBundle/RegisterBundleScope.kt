/*
 * Scope annotation tying cached bindings to one RegisterBundleComponent instance.
 */
package com.braririx.app.di.registerBundle

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class RegisterBundleScope
