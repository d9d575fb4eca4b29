/*
 * Scope annotation giving marked bindings one instance per matching component.
 */
package com.braririx.app.di.punishDeceivers;

import javax.inject.Scope;

@Scope
public @interface PunishDeceiversScope {
}
