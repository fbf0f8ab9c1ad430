/*
 * Stand-in for com.goodl.aes.FooTools, the encryption library the app calls (not served here).
 * A small working replacement with its own key: method01 encrypts text to hex, method02 decrypts
 * such hex back to text. The stub backend in stubs/backend uses the same class, so both ends of
 * the app's exchange (EncryptionInterceptor) agree. Text encrypted with the original library's key
 * does not decrypt here: method02 throws.
 */
package com.goodl.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FooTools {
    private static final byte[] KEY = "stand-in-FooTools-key-0123456789".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    private FooTools() {
    }

    /** Encrypts UTF-8 text with AES-CBC; returns the hex of a random 16-byte IV followed by the cipher text. */
    public static String method01(String plain) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /** Decrypts hex made by method01; throws IllegalArgumentException when it is not such text. */
    public static String method02(String hex) {
        String text = hex.trim();
        if (text.length() % 2 != 0 || text.length() < 64) {
            throw new IllegalArgumentException("not FooTools cipher text");
        }
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex text");
            }
            data[i] = (byte) ((hi << 4) | lo);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("does not decrypt with this key", e);
        }
    }
}
