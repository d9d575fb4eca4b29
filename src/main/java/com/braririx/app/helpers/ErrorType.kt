/*
 * Error categories for ErrorsHandler; ALL is the only value and the default.
 */
package com.braririx.app.helpers

enum class ErrorType {
    ALL
}
