/*
 * Encrypts a string with AES under a fixed key and turns the ciphertext bytes into lowercase hex.
 */
package com.lantenix.shayrihnd.Util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of request values. The server holds the same key to read them.
 */
public class MyEncrypt {

    private static final String KEY = "Sh4yr1Hnd#Key128";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public byte[] encrypt(String text) throws Exception {
        // PKCS5 padding rounds the output up to a whole 16-byte block: 10 bytes of text give 16,
        // and 16 bytes give 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes sign extension. Byte 0xf3 shifts to -1, and & 0x0f turns that into
            // 15, so the pair reads "f3".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
