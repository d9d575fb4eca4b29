/*
 * An ImageView subclass with no added behaviour; @JvmOverloads generates the one-, two- and
 * three-argument constructors used by code and XML inflation.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class HeaderProfileImageView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr)
