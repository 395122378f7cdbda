package com.xiaomi.tinygame.proto.account;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class HonorInfoOuterClass {
    private HonorInfoOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class HonorInfo extends GeneratedMessageLite<HonorInfo, HonorInfo.Builder> implements HonorInfoOrBuilder {
        public static final int BIGPICURL_FIELD_NUMBER = 6;
        public static final int CANACTIVE_FIELD_NUMBER = 5;
        public static final int CANUSE_FIELD_NUMBER = 4;
        public static final int DESCRPTION_FIELD_NUMBER = 9;
        public static final int ID_FIELD_NUMBER = 1;
        private static final HonorInfo DEFAULT_INSTANCE = new HonorInfo();
        public static final int NAME_FIELD_NUMBER = 3;
        public static final int NOACTIVEPICURL_FIELD_NUMBER = 11;
        public static final int OWNERCNT_FIELD_NUMBER = 8;
        private static volatile Parser<HonorInfo> PARSER = null;
        public static final int RULE_FIELD_NUMBER = 10;
        public static final int SMALLPICURL_FIELD_NUMBER = 7;
        public static final int TYPE_FIELD_NUMBER = 2;
        private int bitField0_;
        private boolean canActive_;
        private boolean canUse_;
        private int id_;
        private int ownerCnt_;
        private int type_;
        private String name_ = "";
        private String bigPicUrl_ = "";
        private String smallPicUrl_ = "";
        private String descrption_ = "";
        private String rule_ = "";
        private String noActivePicUrl_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(HonorInfo.class, DEFAULT_INSTANCE);
        }

        private HonorInfo() {
        }

        private void clearBigPicUrl() {
            this.bitField0_ &= -33;
            this.bigPicUrl_ = getDefaultInstance().getBigPicUrl();
        }

        private void clearCanActive() {
            this.bitField0_ &= -17;
            this.canActive_ = false;
        }

        private void clearCanUse() {
            this.bitField0_ &= -9;
            this.canUse_ = false;
        }

        private void clearDescrption() {
            this.bitField0_ &= -257;
            this.descrption_ = getDefaultInstance().getDescrption();
        }

        private void clearId() {
            this.bitField0_ &= -2;
            this.id_ = 0;
        }

        private void clearName() {
            this.bitField0_ &= -5;
            this.name_ = getDefaultInstance().getName();
        }

        private void clearNoActivePicUrl() {
            this.bitField0_ &= -1025;
            this.noActivePicUrl_ = getDefaultInstance().getNoActivePicUrl();
        }

        private void clearOwnerCnt() {
            this.bitField0_ &= -129;
            this.ownerCnt_ = 0;
        }

        private void clearRule() {
            this.bitField0_ &= -513;
            this.rule_ = getDefaultInstance().getRule();
        }

        private void clearSmallPicUrl() {
            this.bitField0_ &= -65;
            this.smallPicUrl_ = getDefaultInstance().getSmallPicUrl();
        }

        private void clearType() {
            this.bitField0_ &= -3;
            this.type_ = 0;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static HonorInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static HonorInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        private void setBigPicUrl(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 32;
            this.bigPicUrl_ = value;
        }

        private void setBigPicUrlBytes(ByteString value) {
            this.bigPicUrl_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        private void setCanActive(boolean value) {
            this.bitField0_ |= 16;
            this.canActive_ = value;
        }

        private void setCanUse(boolean value) {
            this.bitField0_ |= 8;
            this.canUse_ = value;
        }

        private void setDescrption(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 256;
            this.descrption_ = value;
        }

        private void setDescrptionBytes(ByteString value) {
            this.descrption_ = value.toStringUtf8();
            this.bitField0_ |= 256;
        }

        private void setId(int value) {
            this.bitField0_ |= 1;
            this.id_ = value;
        }

        private void setName(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 4;
            this.name_ = value;
        }

        private void setNameBytes(ByteString value) {
            this.name_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        private void setNoActivePicUrl(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 1024;
            this.noActivePicUrl_ = value;
        }

        private void setNoActivePicUrlBytes(ByteString value) {
            this.noActivePicUrl_ = value.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        private void setOwnerCnt(int value) {
            this.bitField0_ |= 128;
            this.ownerCnt_ = value;
        }

        private void setRule(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 512;
            this.rule_ = value;
        }

        private void setRuleBytes(ByteString value) {
            this.rule_ = value.toStringUtf8();
            this.bitField0_ |= 512;
        }

        private void setSmallPicUrl(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 64;
            this.smallPicUrl_ = value;
        }

        private void setSmallPicUrlBytes(ByteString value) {
            this.smallPicUrl_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        private void setType(int value) {
            this.bitField0_ |= 2;
            this.type_ = value;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HonorInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u100b\u0001\u0003\u1008\u0002\u0004\u1007\u0003\u0005\u1007\u0004\u0006\u1008\u0005\u0007\u1008\u0006\b\u100b\u0007\t\u1008\b\n\u1008\t\u000b\u1008\n", new Object[]{"bitField0_", "id_", "type_", "name_", "canUse_", "canActive_", "bigPicUrl_", "smallPicUrl_", "ownerCnt_", "descrption_", "rule_", "noActivePicUrl_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<HonorInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (HonorInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static HonorInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HonorInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HonorInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Parser<HonorInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder(HonorInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static HonorInfo parseDelimitedFrom(InputStream inputStream2, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream2, extensionRegistryLite);
        }

        public static HonorInfo parseFrom(ByteBuffer byteBuffer2, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer2, extensionRegistryLite);
        }

        public static HonorInfo parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data2, extensionRegistryLite);
        }

        public static HonorInfo parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data2, extensionRegistryLite);
        }

        public static HonorInfo parseFrom(InputStream input2, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2, extensionRegistryLite);
        }

        public static HonorInfo parseFrom(CodedInputStream input2) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2);
        }

        public static HonorInfo parseFrom(CodedInputStream input3, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input3, extensionRegistryLite);
        }

        public static HonorInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public String getBigPicUrl() {
            return this.bigPicUrl_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public ByteString getBigPicUrlBytes() {
            return ByteString.copyFromUtf8(this.bigPicUrl_);
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean getCanActive() {
            return this.canActive_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean getCanUse() {
            return this.canUse_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public String getDescrption() {
            return this.descrption_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public ByteString getDescrptionBytes() {
            return ByteString.copyFromUtf8(this.descrption_);
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public int getId() {
            return this.id_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public String getName() {
            return this.name_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public String getNoActivePicUrl() {
            return this.noActivePicUrl_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public ByteString getNoActivePicUrlBytes() {
            return ByteString.copyFromUtf8(this.noActivePicUrl_);
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public int getOwnerCnt() {
            return this.ownerCnt_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public String getRule() {
            return this.rule_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public ByteString getRuleBytes() {
            return ByteString.copyFromUtf8(this.rule_);
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public String getSmallPicUrl() {
            return this.smallPicUrl_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public ByteString getSmallPicUrlBytes() {
            return ByteString.copyFromUtf8(this.smallPicUrl_);
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public int getType() {
            return this.type_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasBigPicUrl() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasCanActive() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasCanUse() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasDescrption() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasName() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasNoActivePicUrl() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasOwnerCnt() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasRule() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasSmallPicUrl() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
        public boolean hasType() {
            return (this.bitField0_ & 2) != 0;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<HonorInfo, HonorInfo.Builder> implements HonorInfoOrBuilder {
            public Builder clearBigPicUrl() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearBigPicUrl();
                return this;
            }

            public Builder clearCanActive() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearCanActive();
                return this;
            }

            public Builder clearCanUse() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearCanUse();
                return this;
            }

            public Builder clearDescrption() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearDescrption();
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearId();
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearName();
                return this;
            }

            public Builder clearNoActivePicUrl() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearNoActivePicUrl();
                return this;
            }

            public Builder clearOwnerCnt() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearOwnerCnt();
                return this;
            }

            public Builder clearRule() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearRule();
                return this;
            }

            public Builder clearSmallPicUrl() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearSmallPicUrl();
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((HonorInfo) this.instance).clearType();
                return this;
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public String getBigPicUrl() {
                return this.instance.getBigPicUrl();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public ByteString getBigPicUrlBytes() {
                return this.instance.getBigPicUrlBytes();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean getCanActive() {
                return this.instance.getCanActive();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean getCanUse() {
                return this.instance.getCanUse();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public String getDescrption() {
                return this.instance.getDescrption();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public ByteString getDescrptionBytes() {
                return this.instance.getDescrptionBytes();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public int getId() {
                return this.instance.getId();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public String getName() {
                return this.instance.getName();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public ByteString getNameBytes() {
                return this.instance.getNameBytes();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public String getNoActivePicUrl() {
                return this.instance.getNoActivePicUrl();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public ByteString getNoActivePicUrlBytes() {
                return this.instance.getNoActivePicUrlBytes();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public int getOwnerCnt() {
                return this.instance.getOwnerCnt();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public String getRule() {
                return this.instance.getRule();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public ByteString getRuleBytes() {
                return this.instance.getRuleBytes();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public String getSmallPicUrl() {
                return this.instance.getSmallPicUrl();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public ByteString getSmallPicUrlBytes() {
                return this.instance.getSmallPicUrlBytes();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public int getType() {
                return this.instance.getType();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasBigPicUrl() {
                return this.instance.hasBigPicUrl();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasCanActive() {
                return this.instance.hasCanActive();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasCanUse() {
                return this.instance.hasCanUse();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasDescrption() {
                return this.instance.hasDescrption();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasId() {
                return this.instance.hasId();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasName() {
                return this.instance.hasName();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasNoActivePicUrl() {
                return this.instance.hasNoActivePicUrl();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasOwnerCnt() {
                return this.instance.hasOwnerCnt();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasRule() {
                return this.instance.hasRule();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasSmallPicUrl() {
                return this.instance.hasSmallPicUrl();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.HonorInfoOrBuilder
            public boolean hasType() {
                return this.instance.hasType();
            }

            public Builder setBigPicUrl(String value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setBigPicUrl(value);
                return this;
            }

            public Builder setBigPicUrlBytes(ByteString value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setBigPicUrlBytes(value);
                return this;
            }

            public Builder setCanActive(boolean value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setCanActive(value);
                return this;
            }

            public Builder setCanUse(boolean value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setCanUse(value);
                return this;
            }

            public Builder setDescrption(String value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setDescrption(value);
                return this;
            }

            public Builder setDescrptionBytes(ByteString value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setDescrptionBytes(value);
                return this;
            }

            public Builder setId(int value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setId(value);
                return this;
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setName(value);
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setNameBytes(value);
                return this;
            }

            public Builder setNoActivePicUrl(String value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setNoActivePicUrl(value);
                return this;
            }

            public Builder setNoActivePicUrlBytes(ByteString value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setNoActivePicUrlBytes(value);
                return this;
            }

            public Builder setOwnerCnt(int value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setOwnerCnt(value);
                return this;
            }

            public Builder setRule(String value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setRule(value);
                return this;
            }

            public Builder setRuleBytes(ByteString value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setRuleBytes(value);
                return this;
            }

            public Builder setSmallPicUrl(String value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setSmallPicUrl(value);
                return this;
            }

            public Builder setSmallPicUrlBytes(ByteString value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setSmallPicUrlBytes(value);
                return this;
            }

            public Builder setType(int value) {
                copyOnWrite();
                ((HonorInfo) this.instance).setType(value);
                return this;
            }

            private Builder() {
                super(HonorInfo.DEFAULT_INSTANCE);
            }
        }
    }

    public interface HonorInfoOrBuilder extends MessageLiteOrBuilder {
        String getBigPicUrl();

        ByteString getBigPicUrlBytes();

        boolean getCanActive();

        boolean getCanUse();

        String getDescrption();

        ByteString getDescrptionBytes();

        int getId();

        String getName();

        ByteString getNameBytes();

        String getNoActivePicUrl();

        ByteString getNoActivePicUrlBytes();

        int getOwnerCnt();

        String getRule();

        ByteString getRuleBytes();

        String getSmallPicUrl();

        ByteString getSmallPicUrlBytes();

        int getType();

        boolean hasBigPicUrl();

        boolean hasCanActive();

        boolean hasCanUse();

        boolean hasDescrption();

        boolean hasId();

        boolean hasName();

        boolean hasNoActivePicUrl();

        boolean hasOwnerCnt();

        boolean hasRule();

        boolean hasSmallPicUrl();

        boolean hasType();
    }

    public static final class WoreHonorInfo extends GeneratedMessageLite<WoreHonorInfo, WoreHonorInfo.Builder> implements WoreHonorInfoOrBuilder {
        public static final int GAINTIME_FIELD_NUMBER = 2;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int INFO_FIELD_NUMBER = 3;
        private static final WoreHonorInfo DEFAULT_INSTANCE = new WoreHonorInfo();
        private static volatile Parser<WoreHonorInfo> PARSER;
        private int bitField0_;
        private long gainTime_;
        private int id_;
        private HonorInfo info_;
        private byte memoizedIsInitialized = 2;

        static {
            GeneratedMessageLite.registerDefaultInstance(WoreHonorInfo.class, DEFAULT_INSTANCE);
        }

        private WoreHonorInfo() {
        }

        private void clearGainTime() {
            this.bitField0_ &= -3;
            this.gainTime_ = 0;
        }

        private void clearId() {
            this.bitField0_ &= -2;
            this.id_ = 0;
        }

        private void clearInfo() {
            this.info_ = null;
            this.bitField0_ &= -5;
        }

        private void mergeInfo(HonorInfo value) {
            Objects.requireNonNull(value);
            HonorInfo honorInfo = this.info_;
            if (honorInfo == null || honorInfo == HonorInfo.getDefaultInstance()) {
                this.info_ = value;
            } else {
                this.info_ = HonorInfo.newBuilder(this.info_).mergeFrom(value).buildPartial();
            }
            this.bitField0_ |= 4;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static WoreHonorInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static WoreHonorInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        private void setGainTime(long value) {
            this.bitField0_ |= 2;
            this.gainTime_ = value;
        }

        private void setId(int value) {
            this.bitField0_ |= 1;
            this.id_ = value;
        }

        private void setInfo(HonorInfo value) {
            Objects.requireNonNull(value);
            this.info_ = value;
            this.bitField0_ |= 4;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new WoreHonorInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u150b\u0000\u0002\u1003\u0001\u0003\u1009\u0002", new Object[]{"bitField0_", "id_", "gainTime_", "info_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<WoreHonorInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (WoreHonorInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return this.memoizedIsInitialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static WoreHonorInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WoreHonorInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static WoreHonorInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Parser<WoreHonorInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder(WoreHonorInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static WoreHonorInfo parseDelimitedFrom(InputStream inputStream2, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream2, extensionRegistryLite);
        }

        public static WoreHonorInfo parseFrom(ByteBuffer byteBuffer2, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer2, extensionRegistryLite);
        }

        public static WoreHonorInfo parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data2, extensionRegistryLite);
        }

        public static WoreHonorInfo parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data2, extensionRegistryLite);
        }

        public static WoreHonorInfo parseFrom(InputStream input2, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2, extensionRegistryLite);
        }

        public static WoreHonorInfo parseFrom(CodedInputStream input2) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2);
        }

        public static WoreHonorInfo parseFrom(CodedInputStream input3, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input3, extensionRegistryLite);
        }

        public static WoreHonorInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
        public long getGainTime() {
            return this.gainTime_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
        public int getId() {
            return this.id_;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
        public HonorInfo getInfo() {
            HonorInfo honorInfo = this.info_;
            return honorInfo == null ? HonorInfo.getDefaultInstance() : honorInfo;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
        public boolean hasGainTime() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
        public boolean hasInfo() {
            return (this.bitField0_ & 4) != 0;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<WoreHonorInfo, WoreHonorInfo.Builder> implements WoreHonorInfoOrBuilder {
            public Builder clearGainTime() {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).clearGainTime();
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).clearId();
                return this;
            }

            public Builder clearInfo() {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).clearInfo();
                return this;
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
            public long getGainTime() {
                return this.instance.getGainTime();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
            public int getId() {
                return this.instance.getId();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
            public HonorInfo getInfo() {
                return this.instance.getInfo();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
            public boolean hasGainTime() {
                return this.instance.hasGainTime();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
            public boolean hasId() {
                return this.instance.hasId();
            }

            @Override // com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfoOrBuilder
            public boolean hasInfo() {
                return this.instance.hasInfo();
            }

            public Builder mergeInfo(HonorInfo value) {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).mergeInfo(value);
                return this;
            }

            public Builder setGainTime(long value) {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).setGainTime(value);
                return this;
            }

            public Builder setId(int value) {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).setId(value);
                return this;
            }

            public Builder setInfo(HonorInfo value) {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).setInfo(value);
                return this;
            }

            private Builder() {
                super(WoreHonorInfo.DEFAULT_INSTANCE);
            }

            public Builder setInfo(HonorInfo.Builder builderForValue) {
                copyOnWrite();
                ((WoreHonorInfo) this.instance).setInfo(builderForValue.build());
                return this;
            }
        }
    }

    public interface WoreHonorInfoOrBuilder extends MessageLiteOrBuilder {
        long getGainTime();

        int getId();

        HonorInfo getInfo();

        boolean hasGainTime();

        boolean hasId();

        boolean hasInfo();
    }
}
