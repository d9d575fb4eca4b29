/*
 * An exception with no message or cause; only its type carries meaning.
 */
package com.braririx.app.repositories

class NotFoundNextSuspectException: Exception()
