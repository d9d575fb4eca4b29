/*
 * Builds ACTION_VIEW intents that open a social network page in its app when that app's package is
 * installed, and on the web otherwise. Each extension treats the receiver string as a group, page,
 * user or blog id, probes the package manager with getPackageInfo, and builds a site URL when that
 * lookup throws.
 */
package com.braririx.app.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dorteza.android.ContextProvider

const val FACEBOOK_APP_PACKAGE = "com.facebook.katana"
const val TWITTER_APP_PACKAGE_NAME = "com.twitter.android"
const val VK_APP_PACKAGE = "com.vkontakte.android"
const val TUMBLR_APP_PACKAGE = "com.tumblr"

private fun getPackageManager() = ContextProvider.context.packageManager

fun String.asFacebookGroupIntent(): Intent {
    return try {
        // The result is unused; the call only serves to throw NameNotFoundException when the app
        // is absent.
        getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0)
        getActionViewIntent("fb://group/$this")
    } catch (e: PackageManager.NameNotFoundException) {
        getActionViewIntent("https://www.facebook.com/groups/$this")
    }
}

fun String.asFacebookPageIntent(): Intent {
    return try {
        getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0)
        Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/$this"))
    } catch (e: Exception) {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/page/$this"))
    }
}

fun String.asTwitterProfileIntent(): Intent {
    return try {
        getPackageManager().getPackageInfo(TWITTER_APP_PACKAGE_NAME, 0)
        getActionViewIntent("twitter://user?screen_name=$this")
    } catch (e: Throwable) {
        getActionViewIntent("https://twitter.com/$this")
    }
}

fun String.asVkGroupIntent(): Intent {
    return try {
        getPackageManager().getPackageInfo(VK_APP_PACKAGE, 0)
        getActionViewIntent("vkontakte://community/$this")
    } catch (e: PackageManager.NameNotFoundException) {
        getActionViewIntent("http://vk.com/$this")
    }
}

fun String.asTumblrPageIntent(): Intent {
    return try {
        getPackageManager().getPackageInfo(TUMBLR_APP_PACKAGE, 0)
        getActionViewIntent("tumblr://x-callback-url/blog?blogName=$this")
    } catch (e: Throwable) {
        getActionViewIntent("http://$this.tumblr.com")
    }
}

private fun getActionViewIntent(url: String): Intent {
    return Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
