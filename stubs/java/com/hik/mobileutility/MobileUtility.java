// Stand-in for the vendor mobile utility library (AES helpers), not the vendor library: AES/CBC with the JDK's ciphers.
package com.hik.mobileutility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MobileUtility {

    private static final MobileUtility instance = new MobileUtility();
    private final SecureRandom random = new SecureRandom();

    public static MobileUtility getInstance() {
        return instance;
    }

    /** AES-128 key: the first 16 bytes of the SHA-256 of the key string. */
    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /** Returns Base64 of a random IV followed by the ciphertext, or "" on failure. */
    public String AES_CBC_Encrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }

    /** Reverses AES_CBC_Encrypt; "" when the text is not such a ciphertext or the key differs. */
    public String AES_CBC_Decrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            byte[] in = Base64.getDecoder().decode(text);
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
