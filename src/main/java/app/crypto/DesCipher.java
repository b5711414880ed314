/*
 * Decrypts Base64 text with DES or Triple-DES (DESede), using a key built from a string of at
 * least 24 non-blank characters. The constructor checks the key and the algorithm name, then
 * builds the key spec and key factory once. Each decrypt call builds its own secret key and
 * Cipher, decodes the Base64, decrypts, and reads the bytes back as UTF-8. Checked JCA failures
 * become CryptoException, and bad arguments become IllegalArgumentException.
 */
package app.crypto;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class DesCipher {

    /**
     * Wraps every checked crypto failure, so callers handle a single checked type.
     */
    public static class CryptoException extends Exception {
        public CryptoException(final Throwable e) {
            super(e);
        }
    }

    public String transformation;
    public KeySpec keySpec;
    public SecretKeyFactory keyFactory;

    public DesCipher(String transformation, final String encryptionKey) throws CryptoException {

        if (encryptionKey == null) {
            throw new IllegalArgumentException("encryption key was null");
        }
        // The length is counted after trimming, but the untrimmed string becomes the key bytes.
        // DESede keys read the first 24 bytes, and DES keys read the first 8.
        if (encryptionKey.trim().length() < 24) {
            throw new IllegalArgumentException("encryption key was less than 24 characters");
        }

        this.transformation = transformation;

        try {
            final byte[] keyAsBytes = encryptionKey.getBytes("UTF8");
            // Only the exact names "DESede" and "DES" are accepted. A mode/padding form such as
            // "DES/CBC/PKCS5Padding" falls to the rejection branch.
            if ("DESede".equals(transformation)) {
                this.keySpec = new DESedeKeySpec(keyAsBytes);
            } else if ("DES".equals(transformation)) {
                this.keySpec = new DESKeySpec(keyAsBytes);
            } else {
                throw new IllegalArgumentException(
                        "encryption scheme not supported: " + transformation);
            }
            // The factory uses the same name as the key spec, so generateSecret in decrypt gets a
            // spec it accepts.
            this.keyFactory = SecretKeyFactory.getInstance(transformation);
        } catch (InvalidKeyException e) {
            throw new CryptoException(e);
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * The decrypted bytes must be UTF-8 text, or the invalid sequences are replaced rather than
     * reported.
     */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public String decrypt(String encryptedString) throws CryptoException{
        if (encryptedString == null || encryptedString.length() <= 0) {
            throw new IllegalArgumentException("encrypt string was null or empty");
        }

        try {
            // Base64 text is ASCII, so the platform-default charset of getBytes does not change
            // it.
            final byte[] encryptedText = Base64.decode(encryptedString.getBytes());
            // A new key and Cipher are built on each call, so calls never share Cipher state.
            final SecretKey key = keyFactory.generateSecret(keySpec);
            final Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] rawDecrypted = cipher.doFinal(encryptedText);
            return bytesToString(rawDecrypted);

        } catch (Exception e) {
            // Runtime exceptions are also caught, so every failure while decoding or decrypting
            // reaches the caller as CryptoException.
            throw new CryptoException(e);
        }
    }
}
