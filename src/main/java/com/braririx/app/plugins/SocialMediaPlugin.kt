/*
 * Contract with one opener per social destination, each taking a path string.
 */
package com.braririx.app.plugins

interface SocialMediaPlugin {
    fun openPlayMarket(path: String)
    fun openInstagram(path: String)
    fun openTelegram(path: String)
    fun openFacebook(path: String)
}
