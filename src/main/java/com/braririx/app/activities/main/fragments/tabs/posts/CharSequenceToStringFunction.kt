/*
 * A shared, stateless function object that turns any CharSequence into its String form.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

internal object CharSequenceToStringFunction : (CharSequence) -> String {
    override fun invoke(value: CharSequence): String =
        value.toString()
}
