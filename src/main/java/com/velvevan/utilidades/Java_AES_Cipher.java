package com.velvevan.utilidades;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV taken byte for byte from the given strings (UTF-8), so
 * they must be 16, 24 or 32 bytes (key) and 16 bytes (IV); any other length makes the cipher throw.
 * encrypt returns base64(cifrado) + ":" + base64(iv), and decrypt reads the IV back from that text.
 */
public class Java_AES_Cipher {

    public static String encrypt(String key, String iv, String data) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] ivBytes = iv.getBytes("UTF-8");

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] cifrado = cipher.doFinal(data.getBytes("UTF-8"));

        return Base64.encodeToString(cifrado, Base64.NO_WRAP) + ":" + Base64.encodeToString(ivBytes, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        // data: base64(cifrado) + ":" + base64(iv), as encrypt returns it
        String[] partes = data.split(":");
        byte[] cifrado = Base64.decode(partes[0], Base64.DEFAULT);
        byte[] ivBytes = Base64.decode(partes[1], Base64.DEFAULT);

        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

        return new String(cipher.doFinal(cifrado), "UTF-8");
    }

}
