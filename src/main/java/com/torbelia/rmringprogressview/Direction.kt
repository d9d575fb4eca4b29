package com.torbelia.rmringprogressview

/**
 * The way the rings fill, seen from the gap at the bottom.
 */
enum class Direction {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
