/*
 * Defines a callback whose single refresh method takes nothing and returns a Boolean.
 */
package com.torbelia.smartmenudrawer

interface OnRefreshListener {
    fun refresh(): Boolean
}
