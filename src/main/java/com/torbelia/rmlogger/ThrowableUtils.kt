/*
 * Formats a throwable into one log string: the bracketed thread name, the message if it is not
 * blank, then stack trace text in which generateStackTrace appends each cause after a "Cause
 * error:" label, recursing down the chain.
 */
package com.torbelia.rmlogger

import java.io.PrintWriter
import java.io.StringWriter

internal object ThrowableUtils {

    /**
     * Recursion stops once level reaches this value, so at most 11 traces are printed (levels 0 to
     * 10).
     */
    private const val STACKTRACE_DEEP = 10

    @JvmStatic
    fun createLog(thread: Thread, throwable: Throwable): String {
        val message = generateMessage(throwable)
        return StringBuilder().apply {
            append("[${thread.name}]: ")
            if (message.isNotBlank()) {
                append(message).append(": ")
            }
            append(generateStackTrace(throwable))
        }.toString()
    }

    @JvmStatic
    private fun generateStackTrace(e: Throwable, level: Int = 0): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw, true)
        e.printStackTrace(pw)
        e.cause?.also { cause ->
            if (cause != e && level < STACKTRACE_DEEP) {
                pw.print('\n')
                pw.print("Cause error: ")
                pw.print(generateStackTrace(cause, level.inc()))
            }
        }

        return sw.buffer.toString()
    }

    @JvmStatic
    private fun generateMessage(throwable: Throwable): String = throwable.message ?: ""

}
