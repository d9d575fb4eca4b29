package com.braririx.app.web

/**
 * Declares one navigation entry point that takes no arguments and returns nothing.
 */
interface WebScreensRouter {
    fun navigateTo()
}
