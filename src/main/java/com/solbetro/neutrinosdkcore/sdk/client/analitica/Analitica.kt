/*
 * Contract for logging a text message or a throwable.
 */
package com.solbetro.neutrinosdkcore.sdk.client.analitica

interface Analitica {
    fun log(msg: String)
    fun log(thr: Throwable)
}
