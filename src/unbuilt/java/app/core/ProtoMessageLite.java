/*
 * A protobuf-lite style message with version, payload and lastPayload fields; a shared default
 * instance is created and registered when the class loads. dynamicMethod maps its code n like
 * this: 1 returns the byte 1, 3 a MessageInfo over the default instance, 4 a new empty message, 5
 * a new MessageBuilder(2), 6 the default instance, and any other n, including 2, returns null.
 */
package app.core;

public final class ProtoMessageLite extends GeneratedMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int bitField0_;
    private ByteString lastPayload_;
    private ByteString payload_;
    private int version_;

    static {
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
    }

    /**
     * Both byte fields start as ByteString.EMPTY rather than null.
     */
    public ProtoMessageLite() {
        ByteString empty = ByteString.EMPTY;
        this.payload_ = empty;
        this.lastPayload_ = empty;
    }

    @Override
    public final Object dynamicMethod(int n, Object obj, Object obj2) {
        int method = n - 1;
        if (method == 0) {
            return (byte)1;
        }
        if (method == 2) {
            Object[] objects = {"", "", "", ""};
            return new MessageInfo(ProtoMessageLite.DEFAULT_INSTANCE, "", objects);
        }
        if (method == 3) {
            return new ProtoMessageLite();
        }
        if (method == 4) {
            return new MessageBuilder(2);
        }
        return method == 5 ? ProtoMessageLite.DEFAULT_INSTANCE : null;
    }

    public static ProtoMessageLite getDefaultInstance() {
        return ProtoMessageLite.DEFAULT_INSTANCE;
    }
}
