package com.torbelia.smartmenudrawer

/**
 * Click callback that receives the clicked item of type T.
 */
interface OnMenuItemClickListener1<T> {
    fun onClick(item: T): Boolean
}
