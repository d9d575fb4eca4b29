/*
 * Scope annotation keeping scoped bindings alive for one AuthenticationComponent instance.
 */
package com.braririx.app.di.authentication

import javax.inject.Scope

@Scope
@Retention
annotation class AuthenticationScope
