/*
 * A DialogFragment subclass with no members of its own.
 */
package com.braririx.app.fragments.suspects

import androidx.fragment.app.DialogFragment

class SuspectsCheckFrozenDialogFragment : DialogFragment() {}
