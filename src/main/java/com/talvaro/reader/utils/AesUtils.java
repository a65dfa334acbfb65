package com.talvaro.reader.utils;

import android.util.Base64;

import com.talvaro.dev.libs.utils.LogUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Decrypts a Base64 AES cipher text with the key (its UTF-8 bytes) in the given mode ("ECB")
     * and PKCS5 padding; null when it cannot be decrypted.
     */
    public static String AES_Decrypt(String cipherText, String key, String mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/" + mode + "/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("AesUtils", "decrypt: " + e);
            return null;
        }
    }
}
