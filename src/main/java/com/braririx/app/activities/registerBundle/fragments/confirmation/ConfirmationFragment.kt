/*
 * Has no members of its own and inherits component handling from BaseRegisterBundleFragment.
 */
package com.braririx.app.activities.registerBundle.fragments.confirmation

import com.braririx.app.activities.registerBundle.fragments.BaseRegisterBundleFragment

class ConfirmationFragment: BaseRegisterBundleFragment(){

}
