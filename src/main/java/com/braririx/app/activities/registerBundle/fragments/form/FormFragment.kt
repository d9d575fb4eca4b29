/*
 * The first screen RegisterBundleActivity shows, adding nothing beyond BaseRegisterBundleFragment.
 */
package com.braririx.app.activities.registerBundle.fragments.form

import com.braririx.app.activities.registerBundle.fragments.BaseRegisterBundleFragment

class FormFragment: BaseRegisterBundleFragment() {

}
