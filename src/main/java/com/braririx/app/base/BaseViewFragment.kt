/*
 * Empty base for this app's fragments, adding nothing to CommonFragment.
 */
package com.braririx.app.base

import com.dorteza.android.common.fragmetns.CommonFragment

abstract class BaseViewFragment : CommonFragment()
