// Stand-in for the Flutter embedding (io.flutter), which the registry does not serve, written from
// the project's callers: the engine's message link. This object is the host's end;
// no Dart runs here, so getDartSide() gives the other end to whoever stands in for Dart (a test):
// what it sends reaches the handlers the host set, and what the host sends reaches the handlers it
// set (no handler: the reply is null, "not implemented"). Messages are handed on in the sender's
// thread.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> hostHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger dartSide = new End(hostHandlers, dartHandlers);
    private final BinaryMessenger hostSide = new End(dartHandlers, hostHandlers);

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        hostSide.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        hostSide.setMessageHandler(channel, handler);
    }

    /** The end of the link that stands for Dart. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    private static final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> receivers;
        private final Map<String, BinaryMessageHandler> own;

        End(Map<String, BinaryMessageHandler> receivers, Map<String, BinaryMessageHandler> own) {
            this.receivers = receivers;
            this.own = own;
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryReply reply = callback != null ? callback : r -> { };
            BinaryMessageHandler handler = receivers.get(channel);
            if (handler == null) {
                reply.reply(null);
            } else {
                handler.onMessage(message, reply);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                own.remove(channel);
            } else {
                own.put(channel, handler);
            }
        }
    }
}
