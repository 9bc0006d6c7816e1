package com.galmevik.bean;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One packet on the TCP connection. Each packet is a 14-byte header followed by the payload, all
 * numbers big-endian:
 *
 * <pre>
 * offset  size  field
 *  0      4     packet length, header included
 *  4      2     version (always 1)
 *  6      2     command type: 0 request, 1 response, 2 notification, 4 acknowledgement
 *  8      2     payload compress type: 0 none, 1 zlib, 2 Snappy
 * 10      4     sequence id
 * 14      n     payload (see PayLoadBean; the handshake carries its bare, compressed proto)
 * </pre>
 * <p>
 * The client's handshake goes out as a request with sequence 1; the server's handshake reply is
 * the response with sequence 1 (the client's sequence never returns to 1 after the handshake).
 */
public class PacketBean {

    public static final int HEADER_LENGTH = 14;
    /** A length field beyond this means the stream is out of step. */
    public static final int MAX_PACKET_LENGTH = 16 * 1024 * 1024;

    public static final short COMMAND_REQUEST = 0;
    public static final short COMMAND_RESPONSE = 1;
    public static final short COMMAND_NOTIFICATION = 2;
    public static final short COMMAND_ACK = 4;

    public static final int HANDSHAKE_SEQUENCE = 1;

    private final int sequenceId;
    private final short version;
    private final short commandType;
    private final short payloadCompressType;
    private final byte[] payload;

    public PacketBean(int sequenceId, short version, short commandType, short payloadCompressType, byte[] payload) {
        this.sequenceId = sequenceId;
        this.version = version;
        this.commandType = commandType;
        this.payloadCompressType = payloadCompressType;
        this.payload = payload == null ? new byte[0] : payload;
    }

    /**
     * Reads one whole packet, as cut from the stream by {@link #packetLength}.
     */
    public static PacketBean fromPacketByte(byte[] packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        int length = buffer.getInt();
        if (length != packet.length || length < HEADER_LENGTH) {
            throw new IllegalArgumentException("bad packet length " + length + " for " + packet.length + " bytes");
        }
        short version = buffer.getShort();
        short commandType = buffer.getShort();
        short compressType = buffer.getShort();
        int sequenceId = buffer.getInt();
        return new PacketBean(sequenceId, version, commandType, compressType,
                Arrays.copyOfRange(packet, HEADER_LENGTH, packet.length));
    }

    /**
     * The length of the packet that starts with these four bytes (big-endian), checked against
     * the header size and {@link #MAX_PACKET_LENGTH}.
     */
    public static int packetLength(int lengthField) {
        if (lengthField < HEADER_LENGTH || lengthField > MAX_PACKET_LENGTH) {
            throw new IllegalStateException("bad packet length " + lengthField);
        }
        return lengthField;
    }

    public byte[] toPacketByte() {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + payload.length);
        buffer.putInt(HEADER_LENGTH + payload.length);
        buffer.putShort(version);
        buffer.putShort(commandType);
        buffer.putShort(payloadCompressType);
        buffer.putInt(sequenceId);
        buffer.put(payload);
        return buffer.array();
    }

    public boolean isHandshakeResponse() {
        return commandType == COMMAND_RESPONSE && sequenceId == HANDSHAKE_SEQUENCE;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public short getCommandType() {
        return commandType;
    }

    public short getPayloadCompressType() {
        return payloadCompressType;
    }

    public byte[] getPayload() {
        return payload;
    }
}
