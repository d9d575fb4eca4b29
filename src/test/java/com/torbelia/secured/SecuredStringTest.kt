package com.torbelia.secured

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Test

class SecuredStringTest {

    @Test
    fun keepsTheValueMaskedAndGivesItBackAfterStorageAndConcatenation() {
        val secured = SecuredString.from("session-value")
        val stored = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(secured) }.toByteArray()

        // ISO-8859-1 maps each byte to one char, so a plain copy of the value in the serialized
        // bytes would show up as a substring.
        assertFalse(String(stored, Charsets.ISO_8859_1).contains("session-value"))
        val restored = ObjectInputStream(ByteArrayInputStream(stored)).readObject() as SecuredString
        assertEquals("session-value", restored.decrypted())
        assertEquals("session-value!", SecuredString.plus(restored, SecuredString.from("!")).decrypted())
    }
}
