/*
 * Defines a no-argument drawer action callback that returns a Boolean.
 */
package com.torbelia.smartmenudrawer

interface OnDrawerActionClickListener {
    fun onClick(): Boolean
}
