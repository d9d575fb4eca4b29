/*
 * Dagger scope tying one instance to each KarmaFeatureComponent instance.
 */
package com.braririx.app.di.karma

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class KarmaStatisticsFeatureScope
