/*
 * Carries a single padding value, in pixels, for fifth-section items.
 */
package com.torbelia.smartmenudrawer.model

import androidx.annotation.Px

data class FifthSectionMenuItemsConfig(@Px val padding: Int)
