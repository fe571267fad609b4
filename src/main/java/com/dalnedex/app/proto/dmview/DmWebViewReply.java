package com.dalnedex.app.proto.dmview;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DmWebViewReply extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 8;
    public static final int DMSETTING_FIELD_NUMBER = 10;
    public static final int DMSGE_FIELD_NUMBER = 4;
    private static final DmWebViewReply DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int STATE_FIELD_NUMBER = 1;
    public static final int TEXTSIDE_FIELD_NUMBER = 3;
    public static final int TEXT_FIELD_NUMBER = 2;
    private int bitField0_;
    private long count_;
    private DanmuWebPlayerConfig dmSetting_;
    private DmSegConfig dmSge_;
    private int state_;
    private String text_ = "";
    private String textSide_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(DmWebViewReply.defaultInstance());
        }

        public Builder clearCount() {
            copyOnWrite();
            ((DmWebViewReply) this.instance).clearCount();
            return this;
        }

        public Builder clearDmSetting() {
            copyOnWrite();
            ((DmWebViewReply) this.instance).clearDmSetting();
            return this;
        }

        public Builder clearDmSge() {
            copyOnWrite();
            ((DmWebViewReply) this.instance).clearDmSge();
            return this;
        }

        public Builder clearState() {
            copyOnWrite();
            ((DmWebViewReply) this.instance).clearState();
            return this;
        }

        public Builder clearText() {
            copyOnWrite();
            ((DmWebViewReply) this.instance).clearText();
            return this;
        }

        public Builder clearTextSide() {
            copyOnWrite();
            ((DmWebViewReply) this.instance).clearTextSide();
            return this;
        }

        public long getCount() {
            return ((DmWebViewReply) this.instance).getCount();
        }

        public DanmuWebPlayerConfig getDmSetting() {
            return ((DmWebViewReply) this.instance).getDmSetting();
        }

        public DmSegConfig getDmSge() {
            return ((DmWebViewReply) this.instance).getDmSge();
        }

        public int getState() {
            return ((DmWebViewReply) this.instance).getState();
        }

        public String getText() {
            return ((DmWebViewReply) this.instance).getText();
        }

        public ByteString getTextBytes() {
            return ((DmWebViewReply) this.instance).getTextBytes();
        }

        public String getTextSide() {
            return ((DmWebViewReply) this.instance).getTextSide();
        }

        public ByteString getTextSideBytes() {
            return ((DmWebViewReply) this.instance).getTextSideBytes();
        }

        public boolean hasDmSetting() {
            return ((DmWebViewReply) this.instance).hasDmSetting();
        }

        public boolean hasDmSge() {
            return ((DmWebViewReply) this.instance).hasDmSge();
        }

        public Builder mergeDmSetting(DanmuWebPlayerConfig danmuWebPlayerConfig) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).mergeDmSetting(danmuWebPlayerConfig);
            return this;
        }

        public Builder mergeDmSge(DmSegConfig dmSegConfig) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).mergeDmSge(dmSegConfig);
            return this;
        }

        public Builder setCount(long count) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setCount(count);
            return this;
        }

        public Builder setDmSetting(DanmuWebPlayerConfig.Builder builder) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setDmSetting((DanmuWebPlayerConfig) builder.build());
            return this;
        }

        public Builder setState(int state) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setState(state);
            return this;
        }

        public Builder setText(String value) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setText(value);
            return this;
        }

        public Builder setTextBytes(ByteString value) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setTextBytes(value);
            return this;
        }

        public Builder setTextSide(String value) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setTextSide(value);
            return this;
        }

        public Builder setTextSideBytes(ByteString value) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setTextSideBytes(value);
            return this;
        }

        public Builder setDmSetting(DanmuWebPlayerConfig danmuWebPlayerConfig) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setDmSetting(danmuWebPlayerConfig);
            return this;
        }

        public Builder setDmSge(DmSegConfig.Builder builder) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setDmSge((DmSegConfig) builder.build());
            return this;
        }

        public Builder setDmSge(DmSegConfig dmSegConfig) {
            copyOnWrite();
            ((DmWebViewReply) this.instance).setDmSge(dmSegConfig);
            return this;
        }

        public Builder(int i) {
            this();
        }
    }

    static {
        DmWebViewReply instance = new DmWebViewReply();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(DmWebViewReply.class, instance);
    }

    private DmWebViewReply() {
    }

    private void clearCount() {
        this.count_ = 0L;
    }

    private void clearDmSetting() {
        this.dmSetting_ = null;
        this.bitField0_ &= -3;
    }

    private void clearDmSge() {
        this.dmSge_ = null;
        this.bitField0_ &= -2;
    }

    private void clearState() {
        this.state_ = 0;
    }

    private void clearText() {
        this.text_ = getDefaultInstance().getText();
    }

    private void clearTextSide() {
        this.textSide_ = getDefaultInstance().getTextSide();
    }

    public static DmWebViewReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeDmSetting(DanmuWebPlayerConfig danmuWebPlayerConfig) {
        danmuWebPlayerConfig.getClass();
        DanmuWebPlayerConfig danmuWebPlayerConfig2 = this.dmSetting_;
        if (danmuWebPlayerConfig2 == null || danmuWebPlayerConfig2 == DanmuWebPlayerConfig.getDefaultInstance()) {
            this.dmSetting_ = danmuWebPlayerConfig;
        } else {
            this.dmSetting_ = (DanmuWebPlayerConfig) ((DanmuWebPlayerConfig.Builder) DanmuWebPlayerConfig.newBuilder(this.dmSetting_).mergeFrom(danmuWebPlayerConfig)).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    private void mergeDmSge(DmSegConfig dmSegConfig) {
        dmSegConfig.getClass();
        DmSegConfig dmSegConfig2 = this.dmSge_;
        if (dmSegConfig2 == null || dmSegConfig2 == DmSegConfig.getDefaultInstance()) {
            this.dmSge_ = dmSegConfig;
        } else {
            this.dmSge_ = (DmSegConfig) ((DmSegConfig.Builder) DmSegConfig.newBuilder(this.dmSge_).mergeFrom(dmSegConfig)).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DmWebViewReply parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DmWebViewReply parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCount(long value) {
        this.count_ = value;
    }

    private void setDmSetting(DanmuWebPlayerConfig danmuWebPlayerConfig) {
        danmuWebPlayerConfig.getClass();
        this.dmSetting_ = danmuWebPlayerConfig;
        this.bitField0_ |= 2;
    }

    private void setDmSge(DmSegConfig dmSegConfig) {
        dmSegConfig.getClass();
        this.dmSge_ = dmSegConfig;
        this.bitField0_ |= 1;
    }

    private void setState(int value) {
        this.state_ = value;
    }

    private void setText(String value) {
        value.getClass();
        this.text_ = value;
    }

    private void setTextBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.text_ = value.toStringUtf8();
    }

    private void setTextSide(String value) {
        value.getClass();
        this.textSide_ = value;
    }

    private void setTextSideBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.textSide_ = value.toStringUtf8();
    }

    public static DmWebViewReply defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\u0001\u0001\n\u0006\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u1009\0\b\u0002\n\u1009\u0001", new Object[]{"bitField0_", "state_", "text_", "textSide_", "dmSge_", "count_", "dmSetting_"});
            case 3:
                return new DmWebViewReply();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DmWebViewReply.class) {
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

    public long getCount() {
        return this.count_;
    }

    public DanmuWebPlayerConfig getDmSetting() {
        DanmuWebPlayerConfig danmuWebPlayerConfig = this.dmSetting_;
        return danmuWebPlayerConfig == null ? DanmuWebPlayerConfig.getDefaultInstance() : danmuWebPlayerConfig;
    }

    public DmSegConfig getDmSge() {
        DmSegConfig dmSegConfig = this.dmSge_;
        return dmSegConfig == null ? DmSegConfig.getDefaultInstance() : dmSegConfig;
    }

    public int getState() {
        return this.state_;
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        return ByteString.copyFromUtf8(this.text_);
    }

    public String getTextSide() {
        return this.textSide_;
    }

    public ByteString getTextSideBytes() {
        return ByteString.copyFromUtf8(this.textSide_);
    }

    public boolean hasDmSetting() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasDmSge() {
        return (this.bitField0_ & 1) != 0;
    }

    public static Builder newBuilder(DmWebViewReply dmWebViewReply) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(dmWebViewReply);
    }

    public static DmWebViewReply parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DmWebViewReply parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DmWebViewReply parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DmWebViewReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DmWebViewReply parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DmWebViewReply parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DmWebViewReply parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DmWebViewReply parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DmWebViewReply parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DmWebViewReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DmWebViewReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
