package com.dalnedex.app.proto.dmview;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DmSegConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final DmSegConfig DEFAULT_INSTANCE;
    public static final int PAGESIZE_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    public static final int TOTAL_FIELD_NUMBER = 2;
    private long pageSize_;
    private long total_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(DmSegConfig.DEFAULT_INSTANCE);
        }
    }

    static {
        DmSegConfig instance = new DmSegConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(DmSegConfig.class, instance);
    }

    private DmSegConfig() {
    }

    public static DmSegConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(DmSegConfig dmSegConfig) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(dmSegConfig);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0002\u0002\u0002", new Object[]{"pageSize_", "total_"});
            case 3:
                return new DmSegConfig();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DmSegConfig.class) {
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

    public long getPageSize() {
        return this.pageSize_;
    }

    public long getTotal() {
        return this.total_;
    }
}
