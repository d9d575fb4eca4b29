/*
 * Declares an exception type that carries no message or cause.
 */
package com.braririx.app.repositories.common.utils

class AtomicException : Exception()
