package com.dalnedex.app.proto.dmview;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DanmuWebPlayerConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int AILEVEL_FIELD_NUMBER = 3;
    public static final int AISWITCH_FIELD_NUMBER = 2;
    public static final int BLOCKBOTTOM_FIELD_NUMBER = 6;
    public static final int BLOCKCOLOR_FIELD_NUMBER = 7;
    public static final int BLOCKSCROLL_FIELD_NUMBER = 5;
    public static final int BLOCKSPECIAL_FIELD_NUMBER = 8;
    public static final int BLOCKTOP_FIELD_NUMBER = 4;
    private static final DanmuWebPlayerConfig DEFAULT_INSTANCE;
    public static final int DMAREA_FIELD_NUMBER = 12;
    public static final int DMSWITCH_FIELD_NUMBER = 1;
    public static final int FONTSIZE_FIELD_NUMBER = 14;
    public static final int OPACITY_FIELD_NUMBER = 11;
    private static volatile Parser PARSER = null;
    public static final int SPEEDPLUS_FIELD_NUMBER = 13;
    private int aiLevel_;
    private boolean aiSwitch_;
    private boolean blockbottom_;
    private boolean blockcolor_;
    private boolean blockscroll_;
    private boolean blockspecial_;
    private boolean blocktop_;
    private int dmarea_;
    private boolean dmSwitch_;
    private float fontsize_;
    private float opacity_;
    private float speedplus_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(DanmuWebPlayerConfig.DEFAULT_INSTANCE);
        }
    }

    static {
        DanmuWebPlayerConfig instance = new DanmuWebPlayerConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(DanmuWebPlayerConfig.class, instance);
    }

    private DanmuWebPlayerConfig() {
    }

    public static DanmuWebPlayerConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(DanmuWebPlayerConfig danmuWebPlayerConfig) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(danmuWebPlayerConfig);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\0\u0001\u000e\f\0\0\0\u0001\u0007\u0002\u0007\u0003\u0004\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\u000b\u0001\f\u0004\r\u0001\u000e\u0001", new Object[]{"dmSwitch_", "aiSwitch_", "aiLevel_", "blocktop_", "blockscroll_", "blockbottom_", "blockcolor_", "blockspecial_", "opacity_", "dmarea_", "speedplus_", "fontsize_"});
            case 3:
                return new DanmuWebPlayerConfig();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DanmuWebPlayerConfig.class) {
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

    public int getAiLevel() {
        return this.aiLevel_;
    }

    public boolean getAiSwitch() {
        return this.aiSwitch_;
    }

    public boolean getBlockbottom() {
        return this.blockbottom_;
    }

    public boolean getBlockcolor() {
        return this.blockcolor_;
    }

    public boolean getBlockscroll() {
        return this.blockscroll_;
    }

    public boolean getBlockspecial() {
        return this.blockspecial_;
    }

    public boolean getBlocktop() {
        return this.blocktop_;
    }

    public int getDmarea() {
        return this.dmarea_;
    }

    public boolean getDmSwitch() {
        return this.dmSwitch_;
    }

    public float getFontsize() {
        return this.fontsize_;
    }

    public float getOpacity() {
        return this.opacity_;
    }

    public float getSpeedplus() {
        return this.speedplus_;
    }
}
