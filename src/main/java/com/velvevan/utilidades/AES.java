package com.velvevan.utilidades;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static state: setKey stores the key for every later call, and decrypt leaves its result in
 * decryptedString, which stays null (or keeps the previous result) if decryption fails.
 * The key is SHA-1 of the text (UTF-8) cut to 16 bytes; AES/ECB/PKCS5Padding, Base64 input.
 */
public class AES {

    private static final String TAG = AES.class.getSimpleName();

    private static SecretKeySpec secretKey;
    private static String decryptedString;

    public static void setKey(String myKey) {
        try {
            byte[] key = myKey.getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16); // se usan solo los primeros 128 bits
            secretKey = new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            Log.e(TAG, "Error al generar la llave: " + e.getMessage());
        }
    }

    public static String getDecryptedString() {
        return decryptedString;
    }

    public static void decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decryptedString = new String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "Error al desencriptar: " + e.getMessage());
        }
    }

}
