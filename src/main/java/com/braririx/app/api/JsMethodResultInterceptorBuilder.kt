/*
 * Builds JS method result interceptors, with or without a namespace.
 */
package com.braririx.app.api

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor

interface JsMethodResultInterceptorBuilder {
    fun build(): JsMethodResultInterceptor
    fun build(namespace: String): JsMethodResultInterceptor
}
