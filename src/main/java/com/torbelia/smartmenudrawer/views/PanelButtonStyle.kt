/*
 * Optional colours, text sizes and typefaces for a panel button's back, front, title and subtitle;
 * null fields carry no value.
 */
package com.torbelia.smartmenudrawer.views

import android.graphics.Typeface

data class PanelButtonStyle(
    val backColor: Int? = null,
    val frontColor: Int? = null,
    val titleColor: Int? = null,
    val titleTextSize: Float? = null,
    val titleTypeface: Typeface? = null,
    val subtitleColor: Int? = null,
    val subtitleTextSize: Float? = null,
    val subtitleTypeface: Typeface? = null
)
