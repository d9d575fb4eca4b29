/*
 * Scope annotation whose bindings live as long as one ReferralSystemComponent.
 */
package com.braririx.app.di.referralSystem

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReferralSystemScope
