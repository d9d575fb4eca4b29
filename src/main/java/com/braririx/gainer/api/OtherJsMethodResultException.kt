package com.braririx.gainer.api

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

/**
 * Lets a JsMethodResult travel as an exception, still readable by whoever catches it.
 */
class OtherJsMethodResultException(val jsMethodResult: JsMethodResult) : Exception()
