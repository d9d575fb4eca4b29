/*
 * Holds a log file's name, path and display strings; of() reads them from a File, formatting its
 * date and size through extension helpers.
 */
package com.torbelia.rmlogger.filesAdapter

import com.torbelia.rmlogger.getHumanReadableDate
import com.torbelia.rmlogger.getHumanReadableSize
import java.io.File

internal data class RMLogFile(val name: String, val path: String, val date: String, val size: String) {

    companion object {
        @JvmStatic
        fun of(file: File): RMLogFile {
            return RMLogFile(file.name, file.path, file.getHumanReadableDate(), file.getHumanReadableSize())
        }
    }
}
