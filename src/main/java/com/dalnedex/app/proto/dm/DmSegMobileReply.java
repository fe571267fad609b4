package com.dalnedex.app.proto.dm;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class DmSegMobileReply extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final DmSegMobileReply DEFAULT_INSTANCE;
    public static final int ELEMS_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private Internal.ProtobufList<DanmakuElem> elems_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(DmSegMobileReply.DEFAULT_INSTANCE);
        }
    }

    static {
        DmSegMobileReply instance = new DmSegMobileReply();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(DmSegMobileReply.class, instance);
    }

    private DmSegMobileReply() {
    }

    public static DmSegMobileReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DmSegMobileReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"elems_", DanmakuElem.class});
            case 3:
                return new DmSegMobileReply();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DmSegMobileReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public List<DanmakuElem> getElemsList() {
        return this.elems_;
    }
}
