/*
 * Retry settings for server authentication: a count of 10 and a 2000 ms timeout unless remote
 * values override them.
 */
package com.braririx.app.model.properties

import javax.inject.Inject

class ServerAuthProperties
@Inject constructor(): RemoteProperties() {

    val retry_count by Delegate("auth.server.retry_count", 10)
    val retry_timeout_millis by Delegate("auth.server.retry_timeout_millis", 2000L)
}
