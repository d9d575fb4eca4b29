package com.dorteza.android.common.fragmetns

/**
 * The fragment base of the app's fragments; all its behaviour comes from ObservingFragment and
 * its parents.
 */
abstract class CommonFragment : ObservingFragment()
