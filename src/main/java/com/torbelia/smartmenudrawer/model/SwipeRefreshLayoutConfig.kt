package com.torbelia.smartmenudrawer.model

/**
 * Colors of the refresh indicator.
 */
data class SwipeRefreshLayoutConfig(
    val colorSchemeColors: IntArray? = null
)
