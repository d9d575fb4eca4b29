package com.torbelia.smartmenudrawer

/**
 * Click callback without an item argument; implementations return a Boolean result.
 */
interface OnMenuItemClickListener0 {
    fun onClick(): Boolean
}
