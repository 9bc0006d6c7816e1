// Stands in for the server side of one connection's session: answers the client's handshake
// (NettyService.handshake) and opens and seals payloads with the agreed secret, using the app's
// own PacketBean, PayLoadBean and utils so that both ends share one wire format.
package com.galmevik.server;

import com.galmevik.bean.PacketBean;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.CryptoType;
import com.galmevik.proto.HandshakeRequest;
import com.galmevik.proto.HandshakeResponse;
import com.galmevik.utils.CompressionUtils;
import com.galmevik.utils.ECDHUtil;
import com.galmevik.utils.RSAUtil;
import com.galmevik.utils.SHA1Util;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Arrays;
import java.util.Base64;

public class ServerSession {

    private static final int COMPRESS_THRESHOLD = 512;

    private volatile String secretStr;
    private volatile byte[] transNonce;

    /** True for the client's handshake: the request with sequence 1 before any secret. */
    public boolean isHandshakeRequest(PacketBean packet) {
        return secretStr == null && packet.getCommandType() == PacketBean.COMMAND_REQUEST
                && packet.getSequenceId() == PacketBean.HANDSHAKE_SEQUENCE;
    }

    /**
     * Checks the client's handshake, agrees the secret and returns the reply packet.
     *
     * @throws IllegalArgumentException when the request is malformed or its signature is wrong
     */
    public PacketBean answerHandshake(PacketBean packet) {
        HandshakeRequest request;
        try {
            request = HandshakeRequest.parseFrom(CompressionUtils.decompress(packet.getPayload(), packet.getPayloadCompressType()));
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("bad handshake", e);
        }
        byte[] encryptedKey = request.getExhangeKey().toByteArray();
        String expected = SHA1Util.getSignature(Base64.getEncoder().encodeToString(encryptedKey) + request.getNonce());
        if (request.getExhangeKeyCryptoType() != CryptoType.ct_rsa || !expected.equals(request.getSignature())
                || request.getTransNonceData().size() != 13) {
            throw new IllegalArgumentException("handshake refused");
        }
        byte[] clientKey = RSAUtil.decryptRSA(encryptedKey, ServerKeys.privateKey());
        ECDHUtil serverPair = new ECDHUtil();
        byte[] secret = serverPair.agree(clientKey);
        transNonce = Arrays.copyOfRange(request.getTransNonceData().toByteArray(), 1, 13);
        secretStr = Base64.getEncoder().encodeToString(secret);
        byte[] reply = HandshakeResponse.newBuilder()
                .setExhangeKey(ByteString.copyFrom(RSAUtil.encryptRSA(serverPair.getPublicKey(), ServerKeys.privateKey())))
                .build().toByteArray();
        return new PacketBean(PacketBean.HANDSHAKE_SEQUENCE, (short) 1, PacketBean.COMMAND_RESPONSE, (short) 2,
                CompressionUtils.compressSnappy(reply));
    }

    /** The command id and proto bytes of a client packet. */
    public PayLoadBean open(PacketBean packet) {
        return new PayLoadBean(packet.getPayload(), secretStr, transNonce, packet.getPayloadCompressType());
    }

    /**
     * A packet to the client: a response (carrying the request's sequence) or a notification;
     * compressed with Snappy from 512 proto bytes on, encrypted with AES-GCM.
     */
    public PacketBean seal(int sequence, short commandType, int commandId, byte[] proto) {
        int compressType = proto.length < COMPRESS_THRESHOLD ? 0 : 2;
        byte[] payload = new PayLoadBean(commandId, proto)
                .getEncryptionByte(compressType, PayLoadBean.ENCRYPT_AES_GCM, secretStr, transNonce);
        return new PacketBean(sequence, (short) 1, commandType, (short) compressType, payload);
    }

    public String getSecretStr() {
        return secretStr;
    }

    public byte[] getTransNonce() {
        return transNonce;
    }
}
