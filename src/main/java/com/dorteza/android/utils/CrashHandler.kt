/*
 * Installs a process-wide uncaught-exception handler that writes each crash's message and stack
 * trace to a text file under the package's logs folder on external storage, then passes the
 * exception to the handler installed before init. All writing runs inside safely, which swallows
 * any Throwable and logs it only when debug is true.
 */
package com.dorteza.android.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import com.dorteza.extentions.generateMessage
import com.dorteza.extentions.generateStackTrace
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Locale

object CrashHandler {
	private const val TAG = "CrashHandler"

	var debug = false

	@JvmStatic
	fun init(context: Context) {
		val oldHandler = Thread.getDefaultUncaughtExceptionHandler()

		val newHandler = object : Thread.UncaughtExceptionHandler {
			override fun uncaughtException(thread: Thread, e: Throwable) {
				// skip failures raised by this handler itself
				if (e is CrashHandler.InnerException) {
					return
				}

				safely {
					val dateFormat = SimpleDateFormat("d-MMM_HH:mm:ss", Locale.US)

					// crash logs dir
					val logDir = File(Environment.getExternalStorageDirectory(), context.packageName + "/logs")

					if (logDir.exists() && !logDir.isDirectory) {
						logDir.delete()
					}
					// mkdirs can return false when the folder appeared in between, so existence is
					// checked again before giving up.
					if (!logDir.exists() && !logDir.mkdirs() && !logDir.exists()) {
						throw InnerException("can not create dirs [$logDir]!")
					}

					// Names carry day, month and time to the second, so a second crash on the same
					// thread within one second replaces the earlier file.
					val fileName = "crash_" + thread.name + "_" + dateFormat.format(System.currentTimeMillis()) + ".txt"
					val file = File(logDir, fileName)
					if (file.exists()) {
						file.delete()
					}
					file.createNewFile()
					if (!file.canWrite()) {
						throw InnerException("can not write into file [$file]!")
					}

					val trace = e.generateStackTrace()
					val message = e.generateMessage()

					val fos = FileOutputStream(file)
					val writer = OutputStreamWriter(fos)

					if (message.isNotEmpty() && !message.isBlank()) {
						writer.write(message)
						writer.write(": ")
					}
					writer.write(trace)
					writer.flush()

					safely {
						writer.close()
					}
					safely {
						fos.close()
					}
				}
			}
		}

		// Because the writer's failures are swallowed by safely, the previous handler, if any,
		// still runs after it.
		Thread.setDefaultUncaughtExceptionHandler { thread, e ->
			newHandler.uncaughtException(thread, e)
			oldHandler?.uncaughtException(thread, e)
		}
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

	private class InnerException(message: String) : RuntimeException(message)
}
