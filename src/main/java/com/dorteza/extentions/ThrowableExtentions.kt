/*
 * Turns a Throwable into text, either its full printed stack trace or its message with null mapped
 * to an empty string.
 */
package com.dorteza.extentions

import java.io.PrintWriter
import java.io.StringWriter

/** 生成当前堆栈信息. */
fun Throwable.generateStackTrace(): String {
    val w = StringWriter()
    val p = PrintWriter(w, true)
    printStackTrace(p)
    return w.buffer.toString()
}

/** 生成当前异常描述. */
fun Throwable.generateMessage(): String {
    return message ?: ""
}
