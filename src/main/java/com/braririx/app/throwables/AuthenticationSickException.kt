/*
 * Exception that carries an AuthenticationHealthStatus value to its handler.
 */
package com.braririx.app.throwables

import com.braririx.app.model.AuthenticationHealthStatus

data class AuthenticationSickException(
        val status: AuthenticationHealthStatus
) : Exception()
