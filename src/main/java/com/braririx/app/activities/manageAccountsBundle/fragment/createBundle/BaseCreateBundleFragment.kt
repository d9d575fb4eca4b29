package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import com.braririx.app.base.UserMvpBaseFragment

/**
 * Base of the create-bundle screen: an MVP fragment of the current account.
 */
abstract class BaseCreateBundleFragment : UserMvpBaseFragment()
