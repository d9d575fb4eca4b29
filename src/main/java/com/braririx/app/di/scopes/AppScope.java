/*
 * Scope annotation: bindings marked with it share one instance per component that carries this
 * scope.
 */
package com.braririx.app.di.scopes;

import javax.inject.Scope;

@Scope
public @interface AppScope {
}
