/*
 * Names two color styles, dark and light, as enum constants.
 */
package com.torbelia.browserview

enum class ColorStyle {
    DARK,
    LIGHT
}
