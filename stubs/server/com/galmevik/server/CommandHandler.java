// Part of the stand-in backend: one command of the TCP protocol.
package com.galmevik.server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

/** Answers one request body; the returned message goes back as the reply (null: no reply). */
public interface CommandHandler {
    Message handle(Session session, byte[] body) throws InvalidProtocolBufferException;
}
