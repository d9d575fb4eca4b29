/*
 * Declares an abstract dialog fragment that adds no members to ViewDialogFragment.
 */
package com.dorteza.android.common.fragmetns

abstract class ObservingDialogFragment : ViewDialogFragment()
