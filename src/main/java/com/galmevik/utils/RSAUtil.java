package com.galmevik.utils;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA (2048 bits, PKCS#1 v1.5 padding) for the handshake. The app holds only the server's public
 * key: it encrypts its exchange key with it, and opens the server's exchange key, which the
 * server encrypted with its private key.
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** The server's public key, X.509 (SubjectPublicKeyInfo) in Base64. */
    private static final String SERVER_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4UFHYz4z5+O149E6HRi7pxz6qMEDLDiFsLkoCYvryxmj/KwOmVM3YoHPEM6HrOGjqBZMerzYdJuwEzCyRCkjo6rvQcYGddrQ/+KOuJxmo4gRuWKQF4AbvJyeH2P21iSrlH9aM/uLlnGwcthT1HSGCBbkpw5k3fSwK/f5y4EN1z0lnx9tuUXgJz4k7cJpA8vEArYQsNKhxn1UX6Q+tgC1lg7Xiowp5yb+ScdkFOlMUZP/+iE4NROtCzOXfEEwVhKtyHGLvLrv6MDTNnFpOD+LQBPSm2M2ys4alp9oz7Trk6c8M4IQgFAVtkYvcSDialnin7XvOaGT4DWXUck34k4jzQIDAQAB";

    private static volatile PublicKey serverPublicKey;

    public static PublicKey getServerPublicKey() {
        if (serverPublicKey == null) {
            try {
                serverPublicKey = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(SERVER_PUBLIC_KEY)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return serverPublicKey;
    }

    public static byte[] encryptRSA(byte[] data) {
        return encryptRSA(data, getServerPublicKey());
    }

    public static byte[] decryptRSA(byte[] data) {
        return decryptRSA(data, getServerPublicKey());
    }

    public static byte[] encryptRSA(byte[] data, Key key) {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * @throws IllegalStateException when the data was not encrypted with the matching key
     */
    public static byte[] decryptRSA(byte[] data, Key key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA failed", e);
        }
    }
}
