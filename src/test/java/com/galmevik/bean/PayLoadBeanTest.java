/*
 * Round-trips payloads through PayLoadBean's packing and unpacking for each compress type and
 * encrypt type. It checks that encrypted output differs per packet, and that a wrong secret, a
 * wrong nonce or altered bytes make unpacking throw IllegalStateException. All cases share one
 * Base64 secret and one nonce.
 */
package com.galmevik.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

public class PayLoadBeanTest {

    private static final byte[] NONCE = new byte[12];
    private static final String SECRET = Base64.getEncoder().encodeToString(new byte[32]);

    private static byte[] proto() {
        // The 2000 bytes come from a seeded Random, so every run uses the same data. The first
        // 1500 are then set to 'a', which gives compression something to shrink, while the random
        // tail stays as it is.
        byte[] proto = new byte[2000];
        new Random(3).nextBytes(proto);
        Arrays.fill(proto, 0, 1500, (byte) 'a');
        return proto;
    }

    @Test
    public void roundTripsForEveryCompressAndEncryptType() {
        byte[] proto = proto();
        for (int compressType = 0; compressType <= 2; compressType++) {
            for (short encryptType = 0; encryptType <= 1; encryptType++) {
                // Command 3344 must come back unchanged along with the bytes, checked for 3
                // compress types times 2 encrypt types, 6 combinations.
                byte[] wire = new PayLoadBean(3344, proto).getEncryptionByte(compressType, encryptType, SECRET, NONCE);
                PayLoadBean back = new PayLoadBean(wire, SECRET, NONCE, compressType);
                assertEquals(3344, back.getCommandId());
                assertArrayEquals(proto, back.getProtoByte());
                // Type 0 is the uncompressed case; for types 1 and 2 the packed bytes must be
                // fewer than the 2000 input bytes.
                if (compressType != 0) {
                    assertTrue(wire.length < proto.length);
                }
            }
        }
    }

    @Test
    public void encryptedPayloadHidesTheProtoAndVariesPerPacket() {
        byte[] proto = "plain text body".getBytes();
        byte[] a = new PayLoadBean(258, proto).getEncryptionByte(0, PayLoadBean.ENCRYPT_AES_GCM, SECRET, NONCE);
        byte[] b = new PayLoadBean(258, proto).getEncryptionByte(0, PayLoadBean.ENCRYPT_AES_GCM, SECRET, NONCE);
        // Packing the same command, body, secret and nonce twice must still give different bytes.
        assertNotEquals(Arrays.toString(a), Arrays.toString(b));
        // Compress type 0 is used so that the phrase would stay readable if the body went out
        // unencrypted.
        assertTrue(!new String(a).contains("plain text"));
    }

    @Test
    public void wrongSecretOrNonceFails() {
        byte[] wire = new PayLoadBean(258, proto()).getEncryptionByte(2, PayLoadBean.ENCRYPT_AES_GCM, SECRET, NONCE);
        byte[] otherSecret = new byte[32];
        otherSecret[0] = 1;
        String wrong = Base64.getEncoder().encodeToString(otherSecret);
        assertThrows(IllegalStateException.class, () -> new PayLoadBean(wire, wrong, NONCE, 2));
        byte[] otherNonce = new byte[12];
        otherNonce[11] = 1;
        assertThrows(IllegalStateException.class, () -> new PayLoadBean(wire, SECRET, otherNonce, 2));
        byte[] tampered = wire.clone();
        // Flipping one bit of the last byte must be enough to make unpacking fail.
        tampered[tampered.length - 1] ^= 1;
        assertThrows(IllegalStateException.class, () -> new PayLoadBean(tampered, SECRET, NONCE, 2));
    }
}
