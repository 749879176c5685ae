/*
 * Encrypts and decrypts with the RSA public key stored in SPStaticUtils as Base64 X.509 text,
 * optionally wrapped in PEM header lines. Each call rebuilds the key from storage. doFinal then
 * splits the input into chunks no larger than one RSA block and joins the per-chunk outputs.
 * decryptPublicKey only forwards to decryptByPublicKey.
 */
package com.drareza.xuejidao.util;

import android.util.Base64;

import com.blankj.utilcode.util.SPStaticUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（RSA/ECB/PKCS1Padding）加解密，公钥为接口下发并存在本地的 RSA_PublicKey（Base64 的 X.509 公钥）。
 * 数据超过一块的长度时分段处理，结果为 Base64。
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static RSAPublicKey getPublicKey() throws Exception {
        // Removes the PEM markers and all whitespace, including line breaks, so only the Base64
        // body is decoded.
        String key = SPStaticUtils.getString("RSA_PublicKey")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 公钥加密
     *
     * @param data 明文
     * @return Base64 密文
     */
    public static String encryptByPublicKey(String data) throws Exception {
        RSAPublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding uses 11 bytes of each block, so a 2048-bit key (256 bytes) encrypts
        // at most 245 plaintext bytes per chunk; longer UTF-8 input becomes several 256-byte
        // ciphertext blocks joined together.
        byte[] result = doFinal(cipher, data.getBytes(StandardCharsets.UTF_8), publicKey.getModulus().bitLength() / 8 - 11);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * 公钥解密（服务端私钥加密的数据）
     *
     * @param data Base64 密文
     * @return 明文
     */
    public static String decryptByPublicKey(String data) throws Exception {
        RSAPublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // Ciphertext is read in whole key-length blocks, 256 bytes for a 2048-bit key, and each
        // block decrypts to its own plaintext piece.
        byte[] result = doFinal(cipher, Base64.decode(data, Base64.DEFAULT), publicKey.getModulus().bitLength() / 8);
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * 公钥解密（同 decryptByPublicKey，用于手机号、身份证号等加密字段）
     */
    public static String decryptPublicKey(String data) throws Exception {
        return decryptByPublicKey(data);
    }

    private static byte[] doFinal(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data runs no iteration and returns an empty array. The last chunk takes only the
        // bytes left: 300 bytes with a 245-byte block give chunks of 245 and 55.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
