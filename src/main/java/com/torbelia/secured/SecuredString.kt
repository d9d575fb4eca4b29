package com.torbelia.secured

import java.io.Serializable
import java.util.Random

/**
 * A string kept in memory masked: its chars are stored XOR-ed with a random key made for this
 * instance, so the plain text never sits in a field. decrypted() gives it back.
 */
class SecuredString private constructor(value: String) : Serializable {
    /**
     * One key char per value char, each drawn from the full 16-bit char range.
     */
    private val key: CharArray = CharArray(value.length) { RANDOM.nextInt(Char.MAX_VALUE.code + 1).toChar() }
    /**
     * XOR with the same key undoes itself: 'A' (0x41) with key 0x0F is stored as 0x4E, and 0x4E
     * xor 0x0F gives 0x41 back.
     */
    private val data: CharArray = CharArray(value.length) { (value[it].code xor key[it].code).toChar() }

    fun decrypted(): String = String(CharArray(data.size) { (data[it].code xor key[it].code).toChar() })

    companion object {
        private val RANDOM = Random()

        @JvmStatic
        fun from(value: String): SecuredString = SecuredString(value)

        @JvmStatic
        fun plus(a: SecuredString, b: SecuredString): SecuredString = SecuredString(a.decrypted() + b.decrypted())
    }
}
