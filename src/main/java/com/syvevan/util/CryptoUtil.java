/*
 * Encrypts text with DES in CBC mode and PKCS5 padding, using the caller's key bytes as both the
 * key and the IV, and returns the ciphertext as Base64.
 */
package com.syvevan.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5 with a caller's key (also the IV), Base64 without line breaks: DesCipher's
 * scheme with another key.
 */
public class CryptoUtil {

    public static String encryptDes(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Only the key's first 8 UTF-8 bytes count, for the key and the IV alike. A key shorter
        // than 8 bytes makes the key spec or the IV throw.
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
                new IvParameterSpec(key.getBytes("UTF-8"), 0, 8));
        // NO_WRAP keeps the Base64 on one line.
        return new String(Base64.encode(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP));
    }
}
