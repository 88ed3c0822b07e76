package com.core.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request body encryption: AES/CBC/PKCS5Padding, the ciphertext as Base64. The server decrypts it
 * with the same key and IV.
 */
public class AesUtil {

    private static final String KEY = "TopSdkAesKey2020";
    private static final String IV = "TopSdkAesIv20201";

    public static String encode(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64Utils.encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // AES/CBC/PKCS5Padding is always available
            throw new IllegalStateException(e);
        }
    }
}
