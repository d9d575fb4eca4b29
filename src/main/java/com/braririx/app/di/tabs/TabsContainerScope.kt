/*
 * Scope annotation tying cached bindings to one TabsContainerComponent instance.
 */
package com.braririx.app.di.tabs

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class TabsContainerScope
