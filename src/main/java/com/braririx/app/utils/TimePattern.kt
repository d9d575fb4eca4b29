/*
 * Names supported time formats; HH_MM is the only constant.
 */
package com.braririx.app.utils

enum class TimePattern {
    HH_MM
}
