/*
 * Holds the details of one stored file, tagged as either a crash report or a log file.
 */
package com.torbelia.scout.model

import java.io.Serializable

data class FileInfo(
    val id: Long,
    val path: String,
    val name: String,
    val date: String,
    val size: String,
    val type: Type
) : Serializable {
    enum class Type : Serializable {
        CRASH, LOGS
    }
}
