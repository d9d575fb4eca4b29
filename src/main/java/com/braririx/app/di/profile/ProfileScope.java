/*
 * Scope annotation: a binding marked with it keeps one instance per component carrying this
 * annotation.
 */
package com.braririx.app.di.profile;

import javax.inject.Scope;

@Scope
public @interface ProfileScope {
}
