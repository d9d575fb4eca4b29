/*
 * Answers questions about processes by running shell commands and reading /proc. exec starts a
 * command, reads all of its standard output as text, then waits for it to exit. The pid helpers
 * parse ps output by finding the PID column in the header row. processName is read once from this
 * process's cmdline file and then cached, and runningEqualsProcessCount counts how often that name
 * appears in ps output.
 */
package com.braririx.app.utils

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

object Shell {

    val myPid: Int
        get() = android.os.Process.myPid()

    val user: String
        get() = Shell.exec("whoami")

    fun getProcessPid(processName: String): Int? {
        val processes = getProcessPids(processName)
        // Returns the pid from the first data row of ps, or null when there are no rows.
        return if (processes.isEmpty()) null else processes[0]
    }

    fun getProcessPids(processName: String): List<Int> {
        val output = Shell.exec("ps -fC $processName")
        val lines = output.trim().split("\n")
        if (lines.size > 1) {
            // The header columns are split on runs of spaces, so for a header like "UID PID PPID"
            // the pidIndex is 1 and each later row is read at that index.
            val firstLine = lines[0].trim().split(" ").filter { !it.isBlank() }
            val pidIndex = firstLine.indexOf("PID")
            return ((1 until lines.size).map { i -> lines[i].trim().split(" ").filter { !it.isBlank() }.let { it[pidIndex].toInt() } })
        } else {
            return emptyList()
        }
    }

    val runningEqualsProcessCount: Int
        get() = getRunningEqualsProcessCount(processName)

    /**
     * This counts every textual match in the whole ps output, not only in the command column, so a
     * name that appears in other columns is counted too.
     */
    fun getRunningEqualsProcessCount(processName: String): Int = Shell.exec("ps -fC $processName").count(processName)

    // Counts non-overlapping occurrences of subString
    private fun String.count(subString: String): Int =
        generateSequence(indexOf(subString).takeIf { it != -1 }, { previousIndex -> indexOf(subString, previousIndex + subString.length).takeIf { it != -1 } }).count()

    // The process name is the NUL-terminated first entry of /proc/<pid>/cmdline
    val processName: String by lazy {
        var cmdlineStream: FileInputStream? = null
        var cmdlineReader: InputStreamReader? = null
        var cmdlineBufferedReader: BufferedReader? = null
        try {
            cmdlineStream = FileInputStream("/proc/$myPid/cmdline")
            // iso-8859-1 maps each byte to exactly one char, so reading byte by byte stays
            // aligned.
            cmdlineReader = InputStreamReader(cmdlineStream, "iso-8859-1")
            cmdlineBufferedReader = BufferedReader(cmdlineReader)
            val sb = StringBuilder()

            var c: Int = cmdlineBufferedReader.read()
            // Reading stops at the first NUL (0) or at end of stream (-1), which keeps only the
            // first argument.
            while (c > 0) {
                sb.append(c.toChar())
                c = cmdlineBufferedReader.read()
            }
            sb.toString()
        } finally {
            try {
                cmdlineStream?.close()
                cmdlineReader?.close()
                cmdlineBufferedReader?.close()
            } catch (e: Throwable) {
                // errors while closing are ignored
            }
        }
    }

    private const val TAG: String = "Shell"

    fun exec(command: String): String {
        val charset = Charset.defaultCharset()
        return exec(command, charset)
    }

    fun exec(command: String, charset: Charset): String {
        val process = Runtime.getRuntime().exec(command)
        val reader = BufferedReader(InputStreamReader(process.inputStream, charset))

        val buffer = CharArray(4096)
        val output = StringBuffer()
        var read: Int = reader.read(buffer)
        // A read of -1 means stdout has closed, so the loop ends before waitFor blocks on the
        // process exit.
        while (read > 0) {
            output.append(buffer, 0, read)
            read = reader.read(buffer)
        }
        reader.close()
        process.waitFor()
        return output.toString()
    }
}
