/*
 * Declares an abstract dialog fragment that adds no members to ObservingDialogFragment.
 */
package com.dorteza.android.common.fragmetns

abstract class CommonDialogFragment : ObservingDialogFragment()
