/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding. decrypt builds the key from the raw
 * bytes of the key string, decodes the input through Base64Util.decode, and returns the trimmed
 * plaintext.
 */
package com.lanrenia.smsdk.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 解密；密文为 Base64 编码。
 */
public class AesDecryptor {

    public static String decrypt(String secretKey, String data) {
        byte[] decryptFrom = null;
        try {
            Key key = createKey(secretKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            decryptFrom = cipher.doFinal(Base64Util.decode(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A wrong key, bad padding or invalid Base64 gives an empty string, which is no JSON.
        return decryptFrom == null ? "" : new String(decryptFrom).trim();
    }

    private static Key createKey(String secretKey) throws Exception {
        SecretKeySpec keySpec = null;
        try {
            // SecretKeySpec takes any non-empty byte array, but Cipher.init rejects lengths other
            // than 16, 24 or 32 bytes. getBytes uses the platform default charset, so non-ASCII
            // keys can change length.
            keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return keySpec;
    }

}
