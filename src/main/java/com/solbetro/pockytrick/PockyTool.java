/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, packing a fresh random IV
 * together with the ciphertext into one Base64 token. en takes 16 random bytes from b(), encrypts
 * through encryptBytes, joins the Base64 IV and Base64 ciphertext with a semicolon and
 * Base64-encodes that whole string again; de peels those layers in reverse and passes the IV and
 * inner ciphertext to decryptBytes. The key bytes are used as given, so Cipher.init accepts only
 * 16, 24 or 32 bytes. Cipher errors are rethrown as IllegalStateException.
 */
package com.solbetro.pockytrick;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PockyTool {
    private static final String ENCODING = "UTF-8";
    private static final String ALGORITHM_NAME = "AES";
    private static final String FULL_ALGORITHM_NAME = "AES/CBC/PKCS5PADDING";

    // Returns 16 random bytes, used as IV or random filler.
    public static byte[] b() {
        SecureRandom secureRandom = new SecureRandom();
        // 16 matches the AES block size, which CBC needs as the IV length.
        byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);

        return iv;
    }

    /**
     * The key string becomes UTF-8 bytes here; its length is checked only later, by Cipher.init.
     */
    private static String encryptText(String key, byte[] iv, String text) {
        try {
            return encryptBytes(key.getBytes(ENCODING), iv, text);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Returns only the Base64 ciphertext without the IV, so the caller must keep the IV itself, as
     * en does.
     */
    private static String encryptBytes(byte[] key, byte[] iv, String text) {
        try {
            IvParameterSpec spec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM_NAME);
            Cipher cipher = Cipher.getInstance(FULL_ALGORITHM_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);

            // Plaintext bytes come from the platform default charset, the same charset
            // decryptBytes uses in new String.
            byte[] encrypted = cipher.doFinal(text.getBytes());

            return PockyKit.toBase64String(encrypted);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A 16-character ASCII key gives 16 UTF-8 bytes, which is an AES-128 key.
     */
    public static String en(String key, String text) {
        try {
            return en(key.getBytes(ENCODING), text);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String en(byte[] key, String text) {
        // A new IV on each call means the same text encrypted twice yields different tokens.
        byte[] iv = PockyTool.b();
        String encryptedText = encryptBytes(key, iv, text);
        // Sixteen IV bytes give 24 padded Base64 characters, so the packed form is 24 characters,
        // a semicolon, then the ciphertext; URL-safe Base64 never contains a semicolon.
        String packedCypherText = String.format("%s;%s", PockyKit.toBase64String(iv), encryptedText);

        return PockyKit.toBase64String(packedCypherText);
    }

    private static String decryptText(String key, byte[] iv, String cypher) {
        try {
            return decryptBytes(key.getBytes(ENCODING), iv, cypher);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String decryptBytes(byte[] key, byte[] iv, String cypher) {
        try {
            IvParameterSpec spec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM_NAME);
            Cipher cipher = Cipher.getInstance(FULL_ALGORITHM_NAME);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);

            byte[] text = cipher.doFinal(PockyKit.fromBase64(cypher.getBytes()));

            return new String(text);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Even the UTF-8 encoding step and the whole decrypt path surface as IllegalStateException
     * here.
     */
    public static String de(String key, String packedCypherTextBase64) {
        try {
            return de(key.getBytes(ENCODING), packedCypherTextBase64);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String de(byte[] key, String packedCypherTextBase64) {
        // Undoes the outer Base64 layer added by en, leaving the iv;ciphertext string.
        packedCypherTextBase64 = new String(PockyKit.fromBase64(packedCypherTextBase64.getBytes()));
        String[] parts = packedCypherTextBase64.split(";");
        // A valid token splits into exactly two pieces; anything else is rejected before any
        // decoding of the IV.
        if (parts.length != 2) {
            throw new IllegalStateException("Cypher text parts invalid count");
        }

        String ivBase64 = parts[0];
        byte[] iv = PockyKit.fromBase64(ivBase64.getBytes());

        return decryptBytes(key, iv, parts[1]);
    }
}
