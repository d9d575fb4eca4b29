package com.dorteza.utils

/**
 * Base64 with Android's flag values: URL_SAFE takes the "-_" alphabet, NO_WRAP leaves out the line
 * breaks (otherwise a line ends every 76 characters and at the end).
 */
object Base64 {
    const val NO_WRAP = 2
    const val URL_SAFE = 8

    @JvmStatic
    fun encode(input: ByteArray, flags: Int): ByteArray {
        val encoder = if (flags and URL_SAFE != 0) java.util.Base64.getUrlEncoder() else java.util.Base64.getEncoder()
        val text = encoder.encodeToString(input)
        if (flags and NO_WRAP != 0 || text.isEmpty()) return text.toByteArray(Charsets.US_ASCII)
        return text.chunked(76).joinToString("\n", postfix = "\n").toByteArray(Charsets.US_ASCII)
    }

    @JvmStatic
    fun decode(str: String, flags: Int): ByteArray {
        val text = str.filterNot { it.isWhitespace() }
        val decoder = if (flags and URL_SAFE != 0) java.util.Base64.getUrlDecoder() else java.util.Base64.getDecoder()
        return decoder.decode(text)
    }
}
