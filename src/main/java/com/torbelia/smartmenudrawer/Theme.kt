/*
 * Gives the drawer's two themes, from which PanelButtonsSubview picks the light or dark ripple.
 */
package com.torbelia.smartmenudrawer

enum class Theme {
    LIGHT,
    DARK
}
