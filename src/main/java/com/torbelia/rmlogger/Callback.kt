/*
 * Single-method listener that receives one value of type T when invoked.
 */
package com.torbelia.rmlogger

interface Callback<T> {
    fun call(param: T)
}
