/*
 * Dagger scope marker: a binding tagged with it yields one instance per component carrying this
 * scope.
 */
package com.braririx.app.di.account;

import javax.inject.Scope;

@Scope
public @interface AccountScope {
}
