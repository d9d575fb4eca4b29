/*
 * Optional title and subtitle text for a panel button.
 */
package com.torbelia.smartmenudrawer.views

data class PanelButtonTitles(val title: CharSequence? = null, val subtitle: CharSequence? = null)
