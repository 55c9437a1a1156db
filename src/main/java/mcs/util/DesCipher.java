/*
 * Decrypts Base64-encoded DES ciphertext into a string, building the key from a Base64-encoded key
 * string.
 */
package mcs.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesCipher {



    public static String decrypt(String message, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, buildDesKey(key));
        // The decrypted bytes are read with the platform default charset and trimmed, so leading
        // or trailing whitespace in the plaintext is lost.
        return new String(cipher.doFinal(Base64.decode(message, Base64.DEFAULT)), Charset.defaultCharset()).trim();
    }

    public static Key buildDesKey(String desKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESKeySpec uses the first 8 decoded key bytes and throws InvalidKeyException when fewer
        // than 8 are given.
        DESKeySpec keySpec = new DESKeySpec(Base64.decode(desKey, Base64.DEFAULT));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(keySpec);
    }
}
