/*
 * Scope annotation giving marked bindings one instance per matching component.
 */
package com.braririx.app.di.reauthentication;

import javax.inject.Scope;

@Scope
public @interface ReauthScope {
}
