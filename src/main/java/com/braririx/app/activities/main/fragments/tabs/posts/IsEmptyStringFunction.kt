/*
 * A stateless function object that reports whether a string has zero length, so whitespace counts
 * as content.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

internal object IsEmptyStringFunction : (String) -> Boolean {
    override fun invoke(value: String): Boolean =
        value.isEmpty()
}
