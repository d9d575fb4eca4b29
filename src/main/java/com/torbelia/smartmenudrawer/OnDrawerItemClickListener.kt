/*
 * Defines a generic callback that receives the clicked item of type T and returns a Boolean.
 */
package com.torbelia.smartmenudrawer

interface OnDrawerItemClickListener<T> {
    fun onClick(item: T): Boolean
}
