/*
 * Plain LinearLayout subclass with no added behavior; @JvmOverloads generates the one-, two- and
 * three-argument constructors needed for code and XML inflation.
 */
package com.braririx.app.activities.gaining.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ToggleButtonsLinearLayout @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr)
