// Stand-in for the Flutter embedding (io.flutter), which the registry does not serve, written from
// the project's callers: method calls on a named channel of a BinaryMessenger, each with
// one answer (success, error or not implemented). Calls and answers cross the messenger as byte
// buffers; their values (null, strings, numbers, booleans, lists, maps) are Java-serialized.
package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

public class MethodChannel {

    private static final String SUCCESS = "success";
    private static final String ERROR = "error";

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Sends the call to the other end; callback, if any, gets its answer. */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, encode(new Object[]{method, arguments}), reply -> {
            if (callback == null) {
                return;
            }
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            // Flutter logs and swallows a RuntimeException from decoding or from the callback;
            // this stub lets it reach the messenger.
            Object[] envelope = (Object[]) decode(reply);
            if (SUCCESS.equals(envelope[0])) {
                callback.success(envelope[1]);
            } else {
                callback.error((String) envelope[1], (String) envelope[2], envelope[3]);
            }
        });
    }

    /** handler gets the calls the other end sends on this channel; null removes it. */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            Object[] call = (Object[]) decode(message);
            try {
                handler.onMethodCall(new MethodCall((String) call[0], call[1]), new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(encode(new Object[]{SUCCESS, result}));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(encode(new Object[]{ERROR, errorCode, errorMessage, errorDetails}));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // Flutter also logs the exception and sends its stack trace; this stub sends the
                // message only.
                reply.reply(encode(new Object[]{ERROR, "error", e.getMessage(), null}));
            }
        });
    }

    private static ByteBuffer encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unsupported value: " + value, e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    private static Object decode(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
