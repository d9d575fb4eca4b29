/*
 * Holds one log line's text together with its id and severity level, which defaults to NONE.
 */
package com.torbelia.scout.model

import java.io.Serializable

data class LogInfo(val id:Long, val text:String, val level: Level=Level.NONE):Serializable {
    enum class Level:Serializable{INFO,WARN,NONE,DEBUG,ERROR,ASSERT, VERBOSE}
}
