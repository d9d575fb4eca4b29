/*
 * Declares four method names, each overloaded to take a message string alone or with a Throwable.
 */
package com.braririx.data.contract.utils

interface TargetLogs {
    fun de(msg: String)
    fun de(msg: String, thr: Throwable)
    fun di(msg: String)
    fun di(msg: String, thr: Throwable)
    fun e(msg: String)
    fun e(msg: String, thr: Throwable)
    fun i(msg: String)
    fun i(msg: String, thr: Throwable)
}
