/*
 * Encrypts a string with a block cipher set up from a key and an initialization vector, then
 * returns the ciphertext as single-line Base64 text. encrypt supplies the class-wide key and
 * vector and turns null or empty input into an empty string without encrypting.
 */
package com.test.rommatch.util;

import android.text.TextUtils;
import android.util.Base64;

import com.xmiles.step_xmiles.AppLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    private static String secretKey = AppLog.text("");
    private static String iv = AppLog.text("");

    /**
     * The key and IV bytes come from getBytes() in the platform default charset, while the content
     * and the Base64 text use charsetName. init throws if the key length does not suit the key
     * algorithm or the IV length does not match the cipher's block size.
     */
    public static String aesEncrypt(String content, String charsetName, String secretKey, String ivx) throws Exception {
        Cipher cipher = Cipher.getInstance(AppLog.text(""));
        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AppLog.text(""));
        IvParameterSpec iv = new IvParameterSpec(ivx.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(content.getBytes(charsetName));
        String encode = new String(android.util.Base64.encode(encrypted, android.util.Base64.NO_WRAP), charsetName); // 此处使用Base64做转码功能
        return encode.trim();// 去除换行符
    }

    public static String encrypt(String string) throws Exception {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return AesEncryptor.aesEncrypt(string, StandardCharsets.UTF_8.name(), secretKey, iv);
    }

}
