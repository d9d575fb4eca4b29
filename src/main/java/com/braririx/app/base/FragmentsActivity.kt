/*
 * Hosts a fragment chosen by its launching Intent: with() stores the fragment class name and
 * optional arguments as extras, and fragmentProvider reads them back and builds the fragment by
 * reflection.
 */
package com.braririx.app.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentsActivity : UserNavigationBaseActivity() {

    /**
     * Throws if the intent lacks extras or the class name; the class needs a public no-argument
     * constructor.
     */
    override val fragmentProvider: () -> Fragment = {
        val arguments = intent!!.extras!!
        val clsName = arguments.getString(INTENT_KEY_FRAGMENT_CLASS_NAME)!!
        val fragmentArguments: Bundle? = arguments.getBundle(INTENT_KEY_FRAGMENT_ARGUMENTS)

        (Class.forName(clsName).newInstance() as Fragment)
            .apply {
                if(fragmentArguments != null) this.arguments = fragmentArguments
            }
    }

    companion object {
        private const val INTENT_KEY_FRAGMENT_CLASS_NAME = "fragment_class_name"
        private const val INTENT_KEY_FRAGMENT_ARGUMENTS = "fragment_arguments"

        /**
         * Adds the extras to the given intent and returns that same intent.
         */
        fun with(intent: Intent, cls: Class<out Fragment>, arguments: Bundle? = null): Intent {
            return intent.apply {
                putExtra(INTENT_KEY_FRAGMENT_CLASS_NAME, cls.name)
                if(arguments != null) putExtra(INTENT_KEY_FRAGMENT_ARGUMENTS, arguments)
            }
        }
    }

}
