/*
 * Encrypts a UTF-8 string with DES in ECB mode using PKCS5 padding and the fixed key in this
 * class. It returns the ciphertext as single-line Base64. A new key and cipher are built on each
 * call.
 */
package com.selsatia.pension.base.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密：DES/ECB/PKCS5Padding，密钥为"selsatia"，结果为Base64（不换行）
 */
public class DES {

    /** 密钥（8字节），服务器用同一密钥解密 **/
    private static final String KEY = "selsatia";

    /**
     * 加密
     *
     * @param data 明文（UTF-8）
     * @return 密文的Base64字符串
     */
    public static String encode(String data) throws Exception {
        // DESKeySpec takes the first 8 bytes of the key bytes and throws if there are fewer than
        // 8.
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes("UTF-8"));
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        // In ECB mode, equal plaintexts always give equal ciphertexts. The padding rounds the
        // input up to a multiple of 8 bytes: a 5-byte input becomes 8 bytes, which is 12 Base64
        // characters.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
        // NO_WRAP keeps the output on one line, with no newline every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
