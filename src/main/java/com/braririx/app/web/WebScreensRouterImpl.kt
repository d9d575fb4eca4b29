package com.braririx.app.web

import com.braririx.app.di.account.AccountScope

import javax.inject.Inject

/**
 * Supplies WebScreensRouter through javax.inject constructor injection, annotated with the
 * AccountScope scope.
 */
@AccountScope
class WebScreensRouterImpl @Inject constructor() : WebScreensRouter {

    override fun navigateTo() {

    }
}
