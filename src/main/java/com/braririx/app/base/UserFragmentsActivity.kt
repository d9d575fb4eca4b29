/*
 * Activity that shows a fragment chosen at runtime. with() writes the fragment's class name and
 * optional arguments into an Intent. fragmentProvider reads them back and creates the fragment by
 * reflection, so the class needs a public no-argument constructor.
 */
package com.braririx.app.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class UserFragmentsActivity : UserNavigationBaseActivity() {
    override val fragmentProvider: () -> Fragment = {
        val clazz = intent.extras.getString(INTENT_KEY_FRAGMENT_CLASS_NAME)
        val arguments = intent.extras.getBundle(INTENT_KEY_FRAGMENT_ARGUMENTS)
        val fragment = Class.forName(clazz).newInstance() as Fragment
        if (arguments != null) {
            // Arguments are optional; when they are absent the fragment keeps its default of none.
            fragment.arguments = arguments
        }
        fragment
    }

    companion object {
        private const val INTENT_KEY_FRAGMENT_CLASS_NAME = "fragment_class_name"
        private const val INTENT_KEY_FRAGMENT_ARGUMENTS = "fragment_arguments"

        /**
         * Mutates and returns the same Intent, storing the class name and, when present, the
         * argument bundle.
         */
        fun with(intent: Intent, clazz: Class<out Fragment>, arguments: Bundle? = null): Intent = intent.apply {
            putExtra(INTENT_KEY_FRAGMENT_CLASS_NAME, clazz.name)
            arguments?.let {
                putExtra(INTENT_KEY_FRAGMENT_ARGUMENTS, it)
            }
        }
    }
}
