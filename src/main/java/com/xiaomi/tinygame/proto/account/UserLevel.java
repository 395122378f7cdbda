package com.xiaomi.tinygame.proto.account;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UserLevel {
    private UserLevel() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class LevelPb extends GeneratedMessageLite<LevelPb, LevelPb.Builder> implements LevelPbOrBuilder {
        private LevelPb() {
            this.levelName_ = "";
            this.descImage_ = "";
            this.miniImage_ = "";
            this.gameName_ = "";
        }

        private int bitField0_;
        public static final int LEVEL_FIELD_NUMBER = 1;
        private int level_;

        /**
         * @return Whether the level field is set.
         */
        @Override
        public boolean hasLevel() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * @return The level.
         */
        @Override
        public int getLevel() {
            return level_;
        }

        /**
         * @param value The level to set.
         */
        private void setLevel(int value) {
            bitField0_ |= 0x00000001;
            level_ = value;
        }

        private void clearLevel() {
            bitField0_ = (bitField0_ & ~0x00000001);
            level_ = 0;
        }

        public static final int LEVELNAME_FIELD_NUMBER = 2;
        private String levelName_;

        /**
         * @return Whether the levelName field is set.
         */
        @Override
        public boolean hasLevelName() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * @return The levelName.
         */
        @Override
        public String getLevelName() {
            return levelName_;
        }

        /**
         * @return The bytes for levelName.
         */
        @Override
        public ByteString
        getLevelNameBytes() {
            return ByteString.copyFromUtf8(levelName_);
        }

        /**
         * @param value The levelName to set.
         */
        private void setLevelName(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            levelName_ = value;
        }

        /**
         * @param value The bytes for levelName to set.
         */
        private void setLevelNameBytes(
                ByteString value) {
            levelName_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearLevelName() {
            bitField0_ = (bitField0_ & ~0x00000002);
            levelName_ = getDefaultInstance().getLevelName();
        }

        public static final int MINIACTIVEVALUE_FIELD_NUMBER = 3;
        private int miniActiveValue_;

        /**
         * @return Whether the miniActiveValue field is set.
         */
        @Override
        public boolean hasMiniActiveValue() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * @return The miniActiveValue.
         */
        @Override
        public int getMiniActiveValue() {
            return miniActiveValue_;
        }

        /**
         * @param value The miniActiveValue to set.
         */
        private void setMiniActiveValue(int value) {
            bitField0_ |= 0x00000004;
            miniActiveValue_ = value;
        }

        private void clearMiniActiveValue() {
            bitField0_ = (bitField0_ & ~0x00000004);
            miniActiveValue_ = 0;
        }

        public static final int MAXACTIVEVALUE_FIELD_NUMBER = 4;
        private int maxActiveValue_;

        /**
         * @return Whether the maxActiveValue field is set.
         */
        @Override
        public boolean hasMaxActiveValue() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * @return The maxActiveValue.
         */
        @Override
        public int getMaxActiveValue() {
            return maxActiveValue_;
        }

        /**
         * @param value The maxActiveValue to set.
         */
        private void setMaxActiveValue(int value) {
            bitField0_ |= 0x00000008;
            maxActiveValue_ = value;
        }

        private void clearMaxActiveValue() {
            bitField0_ = (bitField0_ & ~0x00000008);
            maxActiveValue_ = 0;
        }

        public static final int DESCIMAGE_FIELD_NUMBER = 5;
        private String descImage_;

        /**
         * @return Whether the descImage field is set.
         */
        @Override
        public boolean hasDescImage() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        /**
         * @return The descImage.
         */
        @Override
        public String getDescImage() {
            return descImage_;
        }

        /**
         * @return The bytes for descImage.
         */
        @Override
        public ByteString
        getDescImageBytes() {
            return ByteString.copyFromUtf8(descImage_);
        }

        /**
         * @param value The descImage to set.
         */
        private void setDescImage(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            descImage_ = value;
        }

        /**
         * @param value The bytes for descImage to set.
         */
        private void setDescImageBytes(
                ByteString value) {
            descImage_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        private void clearDescImage() {
            bitField0_ = (bitField0_ & ~0x00000010);
            descImage_ = getDefaultInstance().getDescImage();
        }

        public static final int MINIIMAGE_FIELD_NUMBER = 6;
        private String miniImage_;

        /**
         * @return Whether the miniImage field is set.
         */
        @Override
        public boolean hasMiniImage() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        /**
         * @return The miniImage.
         */
        @Override
        public String getMiniImage() {
            return miniImage_;
        }

        /**
         * @return The bytes for miniImage.
         */
        @Override
        public ByteString
        getMiniImageBytes() {
            return ByteString.copyFromUtf8(miniImage_);
        }

        /**
         * @param value The miniImage to set.
         */
        private void setMiniImage(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000020;
            miniImage_ = value;
        }

        /**
         * @param value The bytes for miniImage to set.
         */
        private void setMiniImageBytes(
                ByteString value) {
            miniImage_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        private void clearMiniImage() {
            bitField0_ = (bitField0_ & ~0x00000020);
            miniImage_ = getDefaultInstance().getMiniImage();
        }

        public static final int GAMENAME_FIELD_NUMBER = 7;
        private String gameName_;

        /**
         * @return Whether the gameName field is set.
         */
        @Override
        public boolean hasGameName() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        /**
         * @return The gameName.
         */
        @Override
        public String getGameName() {
            return gameName_;
        }

        /**
         * @return The bytes for gameName.
         */
        @Override
        public ByteString
        getGameNameBytes() {
            return ByteString.copyFromUtf8(gameName_);
        }

        /**
         * @param value The gameName to set.
         */
        private void setGameName(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000040;
            gameName_ = value;
        }

        /**
         * @param value The bytes for gameName to set.
         */
        private void setGameNameBytes(
                ByteString value) {
            gameName_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        private void clearGameName() {
            bitField0_ = (bitField0_ & ~0x00000040);
            gameName_ = getDefaultInstance().getGameName();
        }

        public static final int CIRCLEID_FIELD_NUMBER = 8;
        private long circleId_;

        /**
         * @return Whether the circleId field is set.
         */
        @Override
        public boolean hasCircleId() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        /**
         * @return The circleId.
         */
        @Override
        public long getCircleId() {
            return circleId_;
        }

        /**
         * @param value The circleId to set.
         */
        private void setCircleId(long value) {
            bitField0_ |= 0x00000080;
            circleId_ = value;
        }

        private void clearCircleId() {
            bitField0_ = (bitField0_ & ~0x00000080);
            circleId_ = 0L;
        }

        public static LevelPb parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LevelPb parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LevelPb parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LevelPb parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LevelPb parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LevelPb parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LevelPb parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LevelPb parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LevelPb parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LevelPb parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LevelPb parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LevelPb parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(LevelPb prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                    LevelPb, Builder>
                implements
                LevelPbOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @return Whether the level field is set.
             */
            @Override
            public boolean hasLevel() {
                return instance.hasLevel();
            }

            /**
             * @return The level.
             */
            @Override
            public int getLevel() {
                return instance.getLevel();
            }

            /**
             * @param value The level to set.
             * @return This builder for chaining.
             */
            public Builder setLevel(int value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
                return this;
            }

            /**
             * @return Whether the levelName field is set.
             */
            @Override
            public boolean hasLevelName() {
                return instance.hasLevelName();
            }

            /**
             * @return The levelName.
             */
            @Override
            public String getLevelName() {
                return instance.getLevelName();
            }

            /**
             * @return The bytes for levelName.
             */
            @Override
            public ByteString
            getLevelNameBytes() {
                return instance.getLevelNameBytes();
            }

            /**
             * @param value The levelName to set.
             * @return This builder for chaining.
             */
            public Builder setLevelName(
                    String value) {
                copyOnWrite();
                instance.setLevelName(value);
                return this;
            }

            /**
             * @param value The bytes for levelName to set.
             * @return This builder for chaining.
             */
            public Builder setLevelNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLevelNameBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearLevelName() {
                copyOnWrite();
                instance.clearLevelName();
                return this;
            }

            /**
             * @return Whether the miniActiveValue field is set.
             */
            @Override
            public boolean hasMiniActiveValue() {
                return instance.hasMiniActiveValue();
            }

            /**
             * @return The miniActiveValue.
             */
            @Override
            public int getMiniActiveValue() {
                return instance.getMiniActiveValue();
            }

            /**
             * @param value The miniActiveValue to set.
             * @return This builder for chaining.
             */
            public Builder setMiniActiveValue(int value) {
                copyOnWrite();
                instance.setMiniActiveValue(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearMiniActiveValue() {
                copyOnWrite();
                instance.clearMiniActiveValue();
                return this;
            }

            /**
             * @return Whether the maxActiveValue field is set.
             */
            @Override
            public boolean hasMaxActiveValue() {
                return instance.hasMaxActiveValue();
            }

            /**
             * @return The maxActiveValue.
             */
            @Override
            public int getMaxActiveValue() {
                return instance.getMaxActiveValue();
            }

            /**
             * @param value The maxActiveValue to set.
             * @return This builder for chaining.
             */
            public Builder setMaxActiveValue(int value) {
                copyOnWrite();
                instance.setMaxActiveValue(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearMaxActiveValue() {
                copyOnWrite();
                instance.clearMaxActiveValue();
                return this;
            }

            /**
             * @return Whether the descImage field is set.
             */
            @Override
            public boolean hasDescImage() {
                return instance.hasDescImage();
            }

            /**
             * @return The descImage.
             */
            @Override
            public String getDescImage() {
                return instance.getDescImage();
            }

            /**
             * @return The bytes for descImage.
             */
            @Override
            public ByteString
            getDescImageBytes() {
                return instance.getDescImageBytes();
            }

            /**
             * @param value The descImage to set.
             * @return This builder for chaining.
             */
            public Builder setDescImage(
                    String value) {
                copyOnWrite();
                instance.setDescImage(value);
                return this;
            }

            /**
             * @param value The bytes for descImage to set.
             * @return This builder for chaining.
             */
            public Builder setDescImageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDescImageBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearDescImage() {
                copyOnWrite();
                instance.clearDescImage();
                return this;
            }

            /**
             * @return Whether the miniImage field is set.
             */
            @Override
            public boolean hasMiniImage() {
                return instance.hasMiniImage();
            }

            /**
             * @return The miniImage.
             */
            @Override
            public String getMiniImage() {
                return instance.getMiniImage();
            }

            /**
             * @return The bytes for miniImage.
             */
            @Override
            public ByteString
            getMiniImageBytes() {
                return instance.getMiniImageBytes();
            }

            /**
             * @param value The miniImage to set.
             * @return This builder for chaining.
             */
            public Builder setMiniImage(
                    String value) {
                copyOnWrite();
                instance.setMiniImage(value);
                return this;
            }

            /**
             * @param value The bytes for miniImage to set.
             * @return This builder for chaining.
             */
            public Builder setMiniImageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMiniImageBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearMiniImage() {
                copyOnWrite();
                instance.clearMiniImage();
                return this;
            }

            /**
             * @return Whether the gameName field is set.
             */
            @Override
            public boolean hasGameName() {
                return instance.hasGameName();
            }

            /**
             * @return The gameName.
             */
            @Override
            public String getGameName() {
                return instance.getGameName();
            }

            /**
             * @return The bytes for gameName.
             */
            @Override
            public ByteString
            getGameNameBytes() {
                return instance.getGameNameBytes();
            }

            /**
             * @param value The gameName to set.
             * @return This builder for chaining.
             */
            public Builder setGameName(
                    String value) {
                copyOnWrite();
                instance.setGameName(value);
                return this;
            }

            /**
             * @param value The bytes for gameName to set.
             * @return This builder for chaining.
             */
            public Builder setGameNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGameNameBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearGameName() {
                copyOnWrite();
                instance.clearGameName();
                return this;
            }

            /**
             * @return Whether the circleId field is set.
             */
            @Override
            public boolean hasCircleId() {
                return instance.hasCircleId();
            }

            /**
             * @return The circleId.
             */
            @Override
            public long getCircleId() {
                return instance.getCircleId();
            }

            /**
             * @param value The circleId to set.
             * @return This builder for chaining.
             */
            public Builder setCircleId(long value) {
                copyOnWrite();
                instance.setCircleId(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearCircleId() {
                copyOnWrite();
                instance.clearCircleId();
                return this;
            }
        }

        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LevelPb();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "bitField0_",
                        "level_",
                        "levelName_",
                        "miniActiveValue_",
                        "maxActiveValue_",
                        "descImage_",
                        "miniImage_",
                        "gameName_",
                        "circleId_",
                    };
                    String info =
                        "\u0001\u0008\u0000\u0001\u0001\u0008\u0008\u0000\u0000\u0000\u0001\u100b\u0000" +
                        "\u0002\u1008\u0001\u0003\u100b\u0002\u0004\u100b\u0003\u0005\u1008\u0004\u0006" +
                        "\u1008\u0005\u0007\u1008\u0006\b\u1003\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<LevelPb> parser = PARSER;
                    if (parser == null) {
                        synchronized (LevelPb.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<LevelPb>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final LevelPb DEFAULT_INSTANCE;
        static {
            LevelPb defaultInstance = new LevelPb();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
              LevelPb.class, defaultInstance);
        }

        public static LevelPb getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<LevelPb> PARSER;

        public static Parser<LevelPb> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface LevelPbOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return Whether the level field is set.
         */
        boolean hasLevel();

        /**
         * @return The level.
         */
        int getLevel();

        /**
         * @return Whether the levelName field is set.
         */
        boolean hasLevelName();

        /**
         * @return The levelName.
         */
        String getLevelName();

        /**
         * @return The bytes for levelName.
         */
        ByteString
        getLevelNameBytes();

        /**
         * @return Whether the miniActiveValue field is set.
         */
        boolean hasMiniActiveValue();

        /**
         * @return The miniActiveValue.
         */
        int getMiniActiveValue();

        /**
         * @return Whether the maxActiveValue field is set.
         */
        boolean hasMaxActiveValue();

        /**
         * @return The maxActiveValue.
         */
        int getMaxActiveValue();

        /**
         * @return Whether the descImage field is set.
         */
        boolean hasDescImage();

        /**
         * @return The descImage.
         */
        String getDescImage();

        /**
         * @return The bytes for descImage.
         */
        ByteString
        getDescImageBytes();

        /**
         * @return Whether the miniImage field is set.
         */
        boolean hasMiniImage();

        /**
         * @return The miniImage.
         */
        String getMiniImage();

        /**
         * @return The bytes for miniImage.
         */
        ByteString
        getMiniImageBytes();

        /**
         * @return Whether the gameName field is set.
         */
        boolean hasGameName();

        /**
         * @return The gameName.
         */
        String getGameName();

        /**
         * @return The bytes for gameName.
         */
        ByteString
        getGameNameBytes();

        /**
         * @return Whether the circleId field is set.
         */
        boolean hasCircleId();

        /**
         * @return The circleId.
         */
        long getCircleId();
    }

    public static final class GetUserLevelListReq extends
            GeneratedMessageLite<
                    GetUserLevelListReq, GetUserLevelListReq.Builder> implements
            GetUserLevelListReqOrBuilder {
        private GetUserLevelListReq() {
        }

        private int bitField0_;
        public static final int USERID_FIELD_NUMBER = 1;
        private long userId_;
        private byte memoizedIsInitialized = 2;

        /**
         * @return Whether the userId field is set.
         */
        @Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * @return The userId.
         */
        @Override
        public long getUserId() {
            return userId_;
        }

        /**
         * @param value The userId to set.
         */
        private void setUserId(long value) {
            bitField0_ |= 0x00000001;
            userId_ = value;
        }

        private void clearUserId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            userId_ = 0L;
        }

        public static GetUserLevelListReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserLevelListReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserLevelListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserLevelListReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserLevelListReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GetUserLevelListReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserLevelListReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserLevelListReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserLevelListReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserLevelListReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserLevelListReq parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserLevelListReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUserLevelListReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetUserLevelListReq, Builder> implements
                GetUserLevelListReqOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @return Whether the userId field is set.
             */
            @Override
            public boolean hasUserId() {
                return instance.hasUserId();
            }

            /**
             * @return The userId.
             */
            @Override
            public long getUserId() {
                return instance.getUserId();
            }

            /**
             * @param value The userId to set.
             * @return This builder for chaining.
             */
            public Builder setUserId(long value) {
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }
        }

        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetUserLevelListReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "bitField0_",
                        "userId_",
                    };
                    String info =
                        "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1503\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<GetUserLevelListReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUserLevelListReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<GetUserLevelListReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final GetUserLevelListReq DEFAULT_INSTANCE;
        static {
            GetUserLevelListReq defaultInstance = new GetUserLevelListReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
              GetUserLevelListReq.class, defaultInstance);
        }

        public static GetUserLevelListReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GetUserLevelListReq> PARSER;

        public static Parser<GetUserLevelListReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetUserLevelListReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return Whether the userId field is set.
         */
        boolean hasUserId();

        /**
         * @return The userId.
         */
        long getUserId();
    }

    public static final class GetUserLevelListRsp extends
            GeneratedMessageLite<
                    GetUserLevelListRsp, GetUserLevelListRsp.Builder> implements
            GetUserLevelListRspOrBuilder {
        private GetUserLevelListRsp() {
            errMsg_ = "";
            level_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int RETCODE_FIELD_NUMBER = 1;
        private int retCode_;
        private byte memoizedIsInitialized = 2;

        /**
         * @return Whether the retCode field is set.
         */
        @Override
        public boolean hasRetCode() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * @return The retCode.
         */
        @Override
        public int getRetCode() {
            return retCode_;
        }

        /**
         * @param value The retCode to set.
         */
        private void setRetCode(int value) {
            bitField0_ |= 0x00000001;
            retCode_ = value;
        }

        private void clearRetCode() {
            bitField0_ = (bitField0_ & ~0x00000001);
            retCode_ = 0;
        }

        public static final int ERRMSG_FIELD_NUMBER = 2;
        private String errMsg_;

        /**
         * @return Whether the errMsg field is set.
         */
        @Override
        public boolean hasErrMsg() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * @return The errMsg.
         */
        @Override
        public String getErrMsg() {
            return errMsg_;
        }

        /**
         * @return The bytes for errMsg.
         */
        @Override
        public ByteString
        getErrMsgBytes() {
            return ByteString.copyFromUtf8(errMsg_);
        }

        /**
         * @param value The errMsg to set.
         */
        private void setErrMsg(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            errMsg_ = value;
        }

        /**
         * @param value The bytes for errMsg to set.
         */
        private void setErrMsgBytes(
                ByteString value) {
            errMsg_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearErrMsg() {
            bitField0_ = (bitField0_ & ~0x00000002);
            errMsg_ = getDefaultInstance().getErrMsg();
        }

        public static final int LEVEL_FIELD_NUMBER = 3;
        private Internal.ProtobufList<LevelPb> level_;

        @Override
        public List<LevelPb> getLevelList() {
            return level_;
        }

        public List<? extends LevelPbOrBuilder>
        getLevelOrBuilderList() {
            return level_;
        }

        @Override
        public int getLevelCount() {
            return level_.size();
        }

        @Override
        public LevelPb getLevel(int index) {
            return level_.get(index);
        }

        public LevelPbOrBuilder getLevelOrBuilder(
                int index) {
            return level_.get(index);
        }

        private void ensureLevelIsMutable() {
            Internal.ProtobufList<LevelPb> tmp = level_;
            if (!tmp.isModifiable()) {
                level_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setLevel(
                int index, LevelPb value) {
            Objects.requireNonNull(value);
            ensureLevelIsMutable();
            level_.set(index, value);
        }

        private void addLevel(LevelPb value) {
            Objects.requireNonNull(value);
            ensureLevelIsMutable();
            level_.add(value);
        }

        private void addLevel(
                int index, LevelPb value) {
            Objects.requireNonNull(value);
            ensureLevelIsMutable();
            level_.add(index, value);
        }

        private void addAllLevel(
                Iterable<? extends LevelPb> values) {
            ensureLevelIsMutable();
            AbstractMessageLite.addAll(
                    values, level_);
        }

        private void clearLevel() {
            level_ = emptyProtobufList();
        }

        private void removeLevel(int index) {
            ensureLevelIsMutable();
            level_.remove(index);
        }

        public static GetUserLevelListRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserLevelListRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserLevelListRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserLevelListRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserLevelListRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GetUserLevelListRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserLevelListRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserLevelListRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserLevelListRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserLevelListRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserLevelListRsp parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserLevelListRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUserLevelListRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetUserLevelListRsp, Builder> implements
                GetUserLevelListRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @return Whether the retCode field is set.
             */
            @Override
            public boolean hasRetCode() {
                return instance.hasRetCode();
            }

            /**
             * @return The retCode.
             */
            @Override
            public int getRetCode() {
                return instance.getRetCode();
            }

            /**
             * @param value The retCode to set.
             * @return This builder for chaining.
             */
            public Builder setRetCode(int value) {
                copyOnWrite();
                instance.setRetCode(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearRetCode() {
                copyOnWrite();
                instance.clearRetCode();
                return this;
            }

            /**
             * @return Whether the errMsg field is set.
             */
            @Override
            public boolean hasErrMsg() {
                return instance.hasErrMsg();
            }

            /**
             * @return The errMsg.
             */
            @Override
            public String getErrMsg() {
                return instance.getErrMsg();
            }

            /**
             * @return The bytes for errMsg.
             */
            @Override
            public ByteString
            getErrMsgBytes() {
                return instance.getErrMsgBytes();
            }

            /**
             * @param value The errMsg to set.
             * @return This builder for chaining.
             */
            public Builder setErrMsg(
                    String value) {
                copyOnWrite();
                instance.setErrMsg(value);
                return this;
            }

            /**
             * @param value The bytes for errMsg to set.
             * @return This builder for chaining.
             */
            public Builder setErrMsgBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setErrMsgBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearErrMsg() {
                copyOnWrite();
                instance.clearErrMsg();
                return this;
            }

            @Override
            public List<LevelPb> getLevelList() {
                return Collections.unmodifiableList(
                        instance.getLevelList());
            }

            @Override
            public int getLevelCount() {
                return instance.getLevelCount();
            }

            @Override
            public LevelPb getLevel(int index) {
                return instance.getLevel(index);
            }

            public Builder setLevel(
                    int index, LevelPb value) {
                copyOnWrite();
                instance.setLevel(index, value);
                return this;
            }

            public Builder setLevel(
                    int index, LevelPb.Builder builderForValue) {
                copyOnWrite();
                instance.setLevel(index,
                        builderForValue.build());
                return this;
            }

            public Builder addLevel(LevelPb value) {
                copyOnWrite();
                instance.addLevel(value);
                return this;
            }

            public Builder addLevel(
                    int index, LevelPb value) {
                copyOnWrite();
                instance.addLevel(index, value);
                return this;
            }

            public Builder addLevel(
                    LevelPb.Builder builderForValue) {
                copyOnWrite();
                instance.addLevel(builderForValue.build());
                return this;
            }

            public Builder addLevel(
                    int index, LevelPb.Builder builderForValue) {
                copyOnWrite();
                instance.addLevel(index,
                        builderForValue.build());
                return this;
            }

            public Builder addAllLevel(
                    Iterable<? extends LevelPb> values) {
                copyOnWrite();
                instance.addAllLevel(values);
                return this;
            }

            public Builder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
                return this;
            }

            public Builder removeLevel(int index) {
                copyOnWrite();
                instance.removeLevel(index);
                return this;
            }
        }

        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetUserLevelListRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "bitField0_",
                        "retCode_",
                        "errMsg_",
                        "level_",
                        LevelPb.class,
                    };
                    String info =
                        "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0001\u0001\u150b\u0000" +
                        "\u0002\u1008\u0001\u0003\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<GetUserLevelListRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUserLevelListRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<GetUserLevelListRsp>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final GetUserLevelListRsp DEFAULT_INSTANCE;
        static {
            GetUserLevelListRsp defaultInstance = new GetUserLevelListRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
              GetUserLevelListRsp.class, defaultInstance);
        }

        public static GetUserLevelListRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GetUserLevelListRsp> PARSER;

        public static Parser<GetUserLevelListRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetUserLevelListRspOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return Whether the retCode field is set.
         */
        boolean hasRetCode();

        /**
         * @return The retCode.
         */
        int getRetCode();

        /**
         * @return Whether the errMsg field is set.
         */
        boolean hasErrMsg();

        /**
         * @return The errMsg.
         */
        String getErrMsg();

        /**
         * @return The bytes for errMsg.
         */
        ByteString
        getErrMsgBytes();

        List<LevelPb>
        getLevelList();

        LevelPb getLevel(int index);

        int getLevelCount();
    }
}
