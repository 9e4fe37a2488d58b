package com.velvevan.utilidades;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC/PKCS5Padding with the key derived as SHA-256 of the password (UTF-8) and an IV of
 * zeros, so the same password and text always give the same Base64 output.
 */
public class AESCrypt {

    private static final String AES_MODE = "AES/CBC/PKCS5Padding";

    // IV de ceros (16 bytes)
    private static final byte[] ivBytes = new byte[16];

    public static String encrypt(String password, String message) throws Exception {
        SecretKeySpec key = generateKey(password);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        byte[] cifrado = cipher.doFinal(message.getBytes("UTF-8"));

        return Base64.encodeToString(cifrado, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64EncodedCipherText) throws Exception {
        SecretKeySpec key = generateKey(password);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
        byte[] cifrado = Base64.decode(base64EncodedCipherText, Base64.DEFAULT);

        return new String(cipher.doFinal(cifrado), "UTF-8");
    }

    // Llave de 256 bits: SHA-256 de la contraseña
    private static SecretKeySpec generateKey(String password) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] key = sha.digest(password.getBytes("UTF-8"));

        return new SecretKeySpec(key, "AES");
    }

}
