/*
 * Reduces a typed profile link to a bare lowercase name by removing spaces, the listed host
 * prefixes and anything from the first slash on.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import io.reactivex.functions.Function

import java.util.Locale

internal object ProfileLinkNormalizer : Function<String, String> {
    override fun apply(link: String): String {
        return link.trim().toLowerCase(Locale.US)
            .replace(" ", "")
            .replace("https://instagram.com/", "")
            .replace("http://instagram.com/", "")
            .replace("https://www.instagram.com/", "")
            .replace("http://www.instagram.com/", "")
            .replace("www.instagram.com/", "")
            .replace("instagram.com/", "")
            .let {
                val slashIndex = it.indexOf('/')
                if (slashIndex != -1) {
                    if (slashIndex == 0) "" else it.substring(0, slashIndex)
                } else {
                    it
                }
            }
    }
}
