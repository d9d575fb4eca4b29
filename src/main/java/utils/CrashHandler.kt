/*
 * Installs a process-wide uncaught-exception handler that writes each crash's message and stack
 * trace to a timestamped text file under external storage, then passes the exception to whatever
 * handler was installed before. init must run once before the crashes it should record. Every step
 * runs inside safely, so a failure while logging is swallowed (and logged only when debug is true)
 * and never replaces the original crash.
 */
package utils

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale

object CrashHandler {

    class InnerException : RuntimeException {
        constructor(message: String) : super(message)
        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    private const val TAG = "CrashHandler"
    /**
     * When true, failures inside safely are written to Logcat; otherwise they are silent.
     */
    var debug = false

    @JvmStatic
    fun init(context: Context) {
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        val newHandler = Thread.UncaughtExceptionHandler { thread, e ->
            safely {
                // An InnerException reaching this handler is not written to a file, though the
                // previous handler still receives it.
                if (e is InnerException) return@safely
                val format = SimpleDateFormat("d-MMM_HH:mm:ss", Locale.US)
                val parentDir = File(Environment.getExternalStorageDirectory(), context.packageName + "/logs").apply {
                    if (exists() && !isDirectory) delete()
                    // exists() is checked again after mkdirs() fails, so a directory that appears
                    // by other means in the meantime is still accepted.
                    if (!exists() && !mkdirs() && !exists()) {
                        throw InnerException("can not of dirs [$this]!")
                    }
                }
                // Builds a name such as crash_main_<day-month_time>.txt; two crashes on the same
                // thread in the same second share the name, and the earlier file is deleted first.
                val logFile = File(parentDir, "crash_" + thread.name + "_" + format.format(System.currentTimeMillis()) + ".txt").apply {
                    if (exists()) delete()
                    createNewFile()
                    if (!canWrite()) {
                        throw InnerException("can not write into file [$this]!")
                    }
                }
                val sb = StringBuilder()
                val stackTrace = getStackTrace(e)
                val message = e.getMessage()
                // A null message becomes "" through getMessage, so only a non-blank message gets
                // the "message: " prefix.
                if (message.isNotEmpty() && message.isNotBlank()) {
                    sb.append(message).append(": ")
                }
                sb.append(stackTrace)
                val fos = FileOutputStream(logFile)
                val writer = OutputStreamWriter(fos)
                writer.write(sb.toString())
                writer.flush()
                safely { writer.close() }
                safely { fos.close() }
            }
        }
        // The file is written first and the old handler is called after it, so the default crash
        // behaviour still runs even when logging failed.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            newHandler.uncaughtException(thread, e)
            oldHandler?.uncaughtException(thread, e)
        }
    }


    private fun Throwable.getMessage(): String {
        return this.message ?: ""
    }

    private fun getStackTrace(throwable: Throwable): String {
        return StringWriter()
            .apply { throwable.printStackTrace(PrintWriter(this, true)) }
            .buffer
            .toString()
    }

    private inline fun safely(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (debug) {
                Log.e(TAG, "", e)
            }
        }
    }
}
