/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * AES (ECB, PKCS5 padding, Base64 text) under one fixed stand-in key. */
package kd.bos.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncrypterFactory {
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "stand-in-aes-key".getBytes(StandardCharsets.UTF_8), "AES");

    private static final Encrypter AES = new Encrypter() {
        @Override
        public String encrypt(String plain) {
            return plain == null ? null
                    : Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public String decrypt(String encrypted) {
            return encrypted == null ? null
                    : new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        }
    };

    public static Encrypter getAesEncrypter() {
        return AES;
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
        }
    }
}
