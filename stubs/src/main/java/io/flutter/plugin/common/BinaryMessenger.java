// Stand-in for the Flutter embedding (io.flutter), which the registry does not serve, written from
// the project's callers: one end of the message link between the host and Dart; messages
// are byte buffers sent on named channels.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends message on channel to the other end; callback gets the reply (null: no handler). */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** handler gets what the other end sends on channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
