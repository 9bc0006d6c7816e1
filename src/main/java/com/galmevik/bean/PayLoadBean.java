package com.galmevik.bean;

import com.galmevik.socket.NettyService;
import com.galmevik.utils.CompressionUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload of a non-handshake packet. Plain form: a 4-byte big-endian command id followed by
 * the proto bytes. On the wire:
 *
 * <pre>
 * 1 byte   encrypt type: 0 none, 1 AES-256-GCM
 * rest     type 0: the plain form, compressed by the packet's compress type
 *          type 1: a 12-byte IV, then the AES-GCM ciphertext (with its 16-byte tag) of the
 *                  compressed plain form
 * </pre>
 * <p>
 * The AES key is SHA-256 of the handshake's shared secret (the raw bytes behind secretStr)
 * followed by the 12-byte transNonce; the IV is random for every payload. Compression comes
 * before encryption, decryption before decompression.
 */
public class PayLoadBean {

    public static final short ENCRYPT_NONE = 0;
    public static final short ENCRYPT_AES_GCM = 1;

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int commandId;
    private final byte[] protoByte;

    /**
     * An outgoing payload.
     */
    public PayLoadBean(int commandId, byte[] protoByte) {
        this.commandId = commandId;
        this.protoByte = protoByte == null ? new byte[0] : protoByte;
    }

    /**
     * An incoming payload, decrypted with the session's secret and the transNonce of
     * NettyService.
     *
     * @throws IllegalStateException when the payload does not decrypt or is malformed
     */
    public PayLoadBean(byte[] payload, String secretStr, int compressType) {
        this(payload, secretStr, NettyService.getInstance().getTransNonce(), compressType);
    }

    /**
     * An incoming payload, decrypted with the given session secret and transNonce.
     *
     * @throws IllegalStateException when the payload does not decrypt or is malformed
     */
    public PayLoadBean(byte[] payload, String secretStr, byte[] transNonce, int compressType) {
        if (payload == null || payload.length < 1) {
            throw new IllegalStateException("empty payload");
        }
        byte[] body = Arrays.copyOfRange(payload, 1, payload.length);
        switch (payload[0]) {
            case ENCRYPT_NONE:
                break;
            case ENCRYPT_AES_GCM:
                body = crypt(Cipher.DECRYPT_MODE, body, secretStr, transNonce);
                break;
            default:
                throw new IllegalStateException("unknown encrypt type " + payload[0]);
        }
        byte[] plain = CompressionUtils.decompress(body, compressType);
        if (plain.length < 4) {
            throw new IllegalStateException("payload without command id");
        }
        commandId = ByteBuffer.wrap(plain).getInt();
        protoByte = Arrays.copyOfRange(plain, 4, plain.length);
    }

    /**
     * The packet payload, with the session secret and transNonce of NettyService.
     */
    public byte[] getEncryptionByte(int compressType, short encryptType) {
        NettyService service = NettyService.getInstance();
        return getEncryptionByte(compressType, encryptType, service.getSecretStr(), service.getTransNonce());
    }

    public byte[] getEncryptionByte(int compressType, short encryptType, String secretStr, byte[] transNonce) {
        byte[] plain = ByteBuffer.allocate(4 + protoByte.length).putInt(commandId).put(protoByte).array();
        byte[] body = CompressionUtils.compress(plain, compressType);
        switch (encryptType) {
            case ENCRYPT_NONE:
                break;
            case ENCRYPT_AES_GCM:
                body = crypt(Cipher.ENCRYPT_MODE, body, secretStr, transNonce);
                break;
            default:
                throw new IllegalArgumentException("unknown encrypt type " + encryptType);
        }
        byte[] payload = new byte[1 + body.length];
        payload[0] = (byte) encryptType;
        System.arraycopy(body, 0, payload, 1, body.length);
        return payload;
    }

    public int getCommandId() {
        return commandId;
    }

    public byte[] getProtoByte() {
        return protoByte;
    }

    /**
     * Encrypts to IV + ciphertext, or decrypts IV + ciphertext.
     */
    private static byte[] crypt(int mode, byte[] data, String secretStr, byte[] transNonce) {
        if (secretStr == null || secretStr.isEmpty() || transNonce == null) {
            throw new IllegalStateException("no session secret");
        }
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(Base64.getDecoder().decode(secretStr.getBytes(StandardCharsets.US_ASCII)));
            sha256.update(transNonce);
            SecretKeySpec key = new SecretKeySpec(sha256.digest(), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[IV_LENGTH];
                RANDOM.nextBytes(iv);
                cipher.init(mode, key, new GCMParameterSpec(TAG_BITS, iv));
                byte[] sealed = cipher.doFinal(data);
                byte[] out = new byte[IV_LENGTH + sealed.length];
                System.arraycopy(iv, 0, out, 0, IV_LENGTH);
                System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
                return out;
            }
            if (data.length < IV_LENGTH) {
                throw new IllegalStateException("encrypted payload too short");
            }
            cipher.init(mode, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("payload cipher failed", e);
        }
    }
}
