package com.galmevik.utils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

/**
 * ECDH on P-256 (secp256r1). Exchange keys travel as X.509 (SubjectPublicKeyInfo) encodings; the
 * shared secret is the 32-byte x coordinate of the agreed point.
 * <p>
 * The static methods serve the client's single connection: each {@link #getExhangeKey()} starts
 * a new key pair, and {@link #generateSecret(byte[])} agrees with it. An instance holds a key
 * pair of its own (one per connection on the server side).
 */
public class ECDHUtil {

    private static volatile ECDHUtil current;

    private final KeyPair keyPair;

    public ECDHUtil() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new key pair for the client; returns its public key.
     */
    public static byte[] getExhangeKey() {
        ECDHUtil pair = new ECDHUtil();
        current = pair;
        return pair.getPublicKey();
    }

    /**
     * The secret shared with the peer whose exchange key is given, for the key pair of the last
     * {@link #getExhangeKey()}.
     */
    public static byte[] generateSecret(byte[] peerExhangeKey) {
        ECDHUtil pair = current;
        if (pair == null) {
            throw new IllegalStateException("no exchange key yet");
        }
        return pair.agree(peerExhangeKey);
    }

    public byte[] getPublicKey() {
        return keyPair.getPublic().getEncoded();
    }

    public byte[] agree(byte[] peerExhangeKey) {
        try {
            PublicKey peer = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(peerExhangeKey));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(peer, true);
            return agreement.generateSecret();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("bad exchange key", e);
        }
    }
}
