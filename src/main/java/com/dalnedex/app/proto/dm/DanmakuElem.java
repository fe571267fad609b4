package com.dalnedex.app.proto.dm;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DanmakuElem extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int COLOR_FIELD_NUMBER = 5;
    public static final int CONTENT_FIELD_NUMBER = 7;
    private static final DanmakuElem DEFAULT_INSTANCE;
    public static final int FONTSIZE_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MIDHASH_FIELD_NUMBER = 6;
    public static final int MODE_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int POOL_FIELD_NUMBER = 11;
    public static final int PROGRESS_FIELD_NUMBER = 2;
    public static final int WEIGHT_FIELD_NUMBER = 9;
    private int color_;
    private String content_ = "";
    private int fontsize_;
    private long id_;
    private String midHash_ = "";
    private int mode_;
    private int pool_;
    private int progress_;
    private int weight_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(DanmakuElem.DEFAULT_INSTANCE);
        }
    }

    static {
        DanmakuElem instance = new DanmakuElem();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(DanmakuElem.class, instance);
    }

    private DanmakuElem() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\t\0\0\u0001\u000b\t\0\0\0\u0001\u0002\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u000b\u0006\u0208\u0007\u0208\t\u0004\u000b\u0004", new Object[]{"id_", "progress_", "mode_", "fontsize_", "color_", "midHash_", "content_", "weight_", "pool_"});
            case 3:
                return new DanmakuElem();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DanmakuElem.class) {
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

    public int getColor() {
        return this.color_;
    }

    public String getContent() {
        return this.content_;
    }

    public int getFontsize() {
        return this.fontsize_;
    }

    public long getId() {
        return this.id_;
    }

    public String getMidHash() {
        return this.midHash_;
    }

    public int getMode() {
        return this.mode_;
    }

    public int getPool() {
        return this.pool_;
    }

    public int getProgress() {
        return this.progress_;
    }

    public int getWeight() {
        return this.weight_;
    }
}
