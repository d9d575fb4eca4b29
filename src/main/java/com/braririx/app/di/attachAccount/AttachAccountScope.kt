/*
 * Scope annotation tying bindings to the lifetime of one AttachAccountComponent instance.
 */
package com.braririx.app.di.attachAccount

import javax.inject.Scope

@Scope
@Retention
annotation class AttachAccountScope
