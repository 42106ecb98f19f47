/*
 * Round-trips text through the cipher: encrypt turns UTF-8 bytes into ciphertext and then Base64,
 * and decrypt runs the same steps in reverse.
 */
package com.telvinix.university.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密：AES/CBC/PKCS5Padding，密文为 Base64 字符串。
 * App 与替代服务端共用此类，密钥与 IV 为双方约定的常量。
 */
public class AesUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "tlvx-univ-aeskey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "tlvx-univ-aes-iv".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) throws Exception {
        // A new Cipher is created on each call, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // doFinal pads the input to a whole block, so even an empty string yields one encrypted
        // block.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // Input that is not valid Base64 throws IllegalArgumentException; a wrong key or damaged
        // text usually fails the padding check.
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
