/*
 * Dagger module that binds ToastHelper and WebkitCookieHelper to their implementations, built from
 * the injected Context, each held once in AppScope.
 */
package com.braririx.app.helpers

import android.content.Context
import com.braririx.app.di.scopes.AppScope
import dagger.Module
import dagger.Provides

@Module
class HelpersModule {
    @AppScope
    @Provides
    fun provideToastHelper(context: Context): ToastHelper = ToastHelperImpl(context)

	@AppScope
	@Provides
	fun provideWebkitCookieHelper(context: Context): WebkitCookieHelper = WebkitCookieHelperImpl(context)
}
