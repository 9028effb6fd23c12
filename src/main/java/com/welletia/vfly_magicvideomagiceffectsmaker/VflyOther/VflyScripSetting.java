/*
 * Decrypts hex-encoded AES-CBC text using a key and an IV taken from the native methods sawq and
 * qwas. decryptHex converts the hex to bytes and decrypts them with no padding removal. It then
 * shortens the result by the number of zero bytes it contains. Any failure is rethrown as an
 * exception whose message starts with "[decrypt]".
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VflyScripSetting {
    public IvParameterSpec iv;
    public SecretKeySpec key;
    public Cipher cipher;

    public VflyScripSetting() {
        // Load keys from JNI during construction
        iv = new IvParameterSpec(qwas().getBytes());
        // AES needs a key of 16, 24 or 32 bytes and a 16-byte IV. Other lengths make cipher.init
        // throw, and decryptHex wraps that exception.
        key = new SecretKeySpec(sawq().getBytes(), "AES");
        try {
            // If getInstance throws, cipher stays null, and every decryptHex call then fails with
            // a wrapped exception.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public byte[] decryptHex(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // With NoPadding, the ciphertext must be a multiple of 16 bytes, or doFinal throws.
            byte[] decrypted = cipher.doFinal(hexToBytes(text));
            // Cut off as many bytes at the end as there are zero bytes
            int padding = 0;
            // The count includes zero bytes at any position. For example, 16 decrypted bytes that
            // contain 3 zeros yield the first 13 bytes.
            for (int i = decrypted.length - 1; i >= 0; i--) {
                if (decrypted[i] == 0) {
                    padding++;
                }
            }
            if (padding > 0) {
                byte[] result = new byte[decrypted.length - padding];
                System.arraycopy(decrypted, 0, result, 0, decrypted.length - padding);
                return result;
            } else {
                return decrypted;
            }
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    private static byte[] hexToBytes(String hex) {
        int i = 0;
        if (hex.length() < 2) {
            return null;
        }
        // The length is halved, so an odd last character is ignored. For example, "0aff" gives
        // 0x0a and 0xff, which is -1 as a Java byte. A non-hex pair makes parseInt throw.
        byte[] bytes = new byte[hex.length() / 2];
        while (i < bytes.length) {
            int j = i * 2;
            bytes[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);
            i++;
        }
        return bytes;
    }

    public static native String qwas();
    public static native String sawq();

}
