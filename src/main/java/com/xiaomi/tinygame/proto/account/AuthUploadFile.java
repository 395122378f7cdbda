package com.xiaomi.tinygame.proto.account;

import java.util.Objects;

public final class AuthUploadFile {
    private AuthUploadFile() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public enum AuthType
            implements com.google.protobuf.Internal.EnumLite {
        DEFAULT(0),
        HEAD(1),
        LOG(2),
        PIC(3),
        ANIMATION(4),
        USER_PIC(5),
        USER_ID(6),
        USER_VIDEO(7),
        USER_WALLPAPER(8),
        ;

        public static final int DEFAULT_VALUE = 0;
        public static final int HEAD_VALUE = 1;
        public static final int LOG_VALUE = 2;
        public static final int PIC_VALUE = 3;
        public static final int ANIMATION_VALUE = 4;
        public static final int USER_PIC_VALUE = 5;
        public static final int USER_ID_VALUE = 6;
        public static final int USER_VIDEO_VALUE = 7;
        public static final int USER_WALLPAPER_VALUE = 8;


        public final int getNumber() {
            return value;
        }

        @java.lang.Deprecated
        public static AuthType valueOf(int value) {
            return forNumber(value);
        }

        public static AuthType forNumber(int value) {
            switch (value) {
                case 0:
                    return DEFAULT;
                case 1:
                    return HEAD;
                case 2:
                    return LOG;
                case 3:
                    return PIC;
                case 4:
                    return ANIMATION;
                case 5:
                    return USER_PIC;
                case 6:
                    return USER_ID;
                case 7:
                    return USER_VIDEO;
                case 8:
                    return USER_WALLPAPER;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<AuthType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                AuthType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<AuthType>() {
                    public AuthType findValueByNumber(int number) {
                        return AuthType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return AuthTypeVerifier.INSTANCE;
        }

        public static final class AuthTypeVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            public static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new AuthTypeVerifier();

            private AuthTypeVerifier() {
            }

            public boolean isInRange(int number) {
                return AuthType.forNumber(number) != null;
            }
        }

        private final int value;

        AuthType(int value) {
            this.value = value;
        }

    }

    public interface AuthRequestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasRid();

        long getRid();

        boolean hasHttpVerb();

        String getHttpVerb();

        com.google.protobuf.ByteString
        getHttpVerbBytes();

        boolean hasContentMd5();

        String getContentMd5();

        com.google.protobuf.ByteString
        getContentMd5Bytes();

        boolean hasContentType();

        String getContentType();

        com.google.protobuf.ByteString
        getContentTypeBytes();

        boolean hasDate();

        String getDate();

        com.google.protobuf.ByteString
        getDateBytes();

        boolean hasCanonicalizedHeaders();

        String getCanonicalizedHeaders();

        com.google.protobuf.ByteString
        getCanonicalizedHeadersBytes();

        boolean hasSuffix();

        String getSuffix();

        com.google.protobuf.ByteString
        getSuffixBytes();

        boolean hasAuthType();

        AuthType getAuthType();

        boolean hasVuid();

        long getVuid();

        boolean hasAppid();

        int getAppid();
    }

    public static final class AuthRequest extends
            com.google.protobuf.GeneratedMessageLite<
                    AuthRequest, AuthRequest.Builder> implements
            AuthRequestOrBuilder {
        private AuthRequest() {
            httpVerb_ = "";
            contentMd5_ = "";
            contentType_ = "";
            date_ = "";
            canonicalizedHeaders_ = "";
            suffix_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int RID_FIELD_NUMBER = 1;
        private long rid_;

        @Override
        public boolean hasRid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public long getRid() {
            return rid_;
        }

        private void setRid(long value) {
            bitField0_ |= 0x00000001;
            rid_ = value;
        }

        private void clearRid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            rid_ = 0L;
        }

        public static final int HTTPVERB_FIELD_NUMBER = 2;
        private String httpVerb_;

        @Override
        public boolean hasHttpVerb() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public String getHttpVerb() {
            return httpVerb_;
        }

        @Override
        public com.google.protobuf.ByteString
        getHttpVerbBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(httpVerb_);
        }

        private void setHttpVerb(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            httpVerb_ = value;
        }

        private void clearHttpVerb() {
            bitField0_ = (bitField0_ & ~0x00000002);
            httpVerb_ = getDefaultInstance().getHttpVerb();
        }

        private void setHttpVerbBytes(
                com.google.protobuf.ByteString value) {
            httpVerb_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int CONTENTMD5_FIELD_NUMBER = 3;
        private String contentMd5_;

        @Override
        public boolean hasContentMd5() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public String getContentMd5() {
            return contentMd5_;
        }

        @Override
        public com.google.protobuf.ByteString
        getContentMd5Bytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(contentMd5_);
        }

        private void setContentMd5(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            contentMd5_ = value;
        }

        private void clearContentMd5() {
            bitField0_ = (bitField0_ & ~0x00000004);
            contentMd5_ = getDefaultInstance().getContentMd5();
        }

        private void setContentMd5Bytes(
                com.google.protobuf.ByteString value) {
            contentMd5_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int CONTENTTYPE_FIELD_NUMBER = 4;
        private String contentType_;

        @Override
        public boolean hasContentType() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public String getContentType() {
            return contentType_;
        }

        @Override
        public com.google.protobuf.ByteString
        getContentTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(contentType_);
        }

        private void setContentType(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            contentType_ = value;
        }

        private void clearContentType() {
            bitField0_ = (bitField0_ & ~0x00000008);
            contentType_ = getDefaultInstance().getContentType();
        }

        private void setContentTypeBytes(
                com.google.protobuf.ByteString value) {
            contentType_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int DATE_FIELD_NUMBER = 5;
        private String date_;

        @Override
        public boolean hasDate() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public String getDate() {
            return date_;
        }

        @Override
        public com.google.protobuf.ByteString
        getDateBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(date_);
        }

        private void setDate(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            date_ = value;
        }

        private void clearDate() {
            bitField0_ = (bitField0_ & ~0x00000010);
            date_ = getDefaultInstance().getDate();
        }

        private void setDateBytes(
                com.google.protobuf.ByteString value) {
            date_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        public static final int CANONICALIZEDHEADERS_FIELD_NUMBER = 6;
        private String canonicalizedHeaders_;

        @Override
        public boolean hasCanonicalizedHeaders() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        @Override
        public String getCanonicalizedHeaders() {
            return canonicalizedHeaders_;
        }

        @Override
        public com.google.protobuf.ByteString
        getCanonicalizedHeadersBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(canonicalizedHeaders_);
        }

        private void setCanonicalizedHeaders(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000020;
            canonicalizedHeaders_ = value;
        }

        private void clearCanonicalizedHeaders() {
            bitField0_ = (bitField0_ & ~0x00000020);
            canonicalizedHeaders_ = getDefaultInstance().getCanonicalizedHeaders();
        }

        private void setCanonicalizedHeadersBytes(
                com.google.protobuf.ByteString value) {
            canonicalizedHeaders_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        public static final int SUFFIX_FIELD_NUMBER = 7;
        private String suffix_;

        @Override
        public boolean hasSuffix() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        @Override
        public String getSuffix() {
            return suffix_;
        }

        @Override
        public com.google.protobuf.ByteString
        getSuffixBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(suffix_);
        }

        private void setSuffix(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000040;
            suffix_ = value;
        }

        private void clearSuffix() {
            bitField0_ = (bitField0_ & ~0x00000040);
            suffix_ = getDefaultInstance().getSuffix();
        }

        private void setSuffixBytes(
                com.google.protobuf.ByteString value) {
            suffix_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        public static final int AUTHTYPE_FIELD_NUMBER = 8;
        private int authType_;

        @Override
        public boolean hasAuthType() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        @Override
        public AuthType getAuthType() {
            AuthType result = AuthType.forNumber(authType_);
            return result == null ? AuthType.DEFAULT : result;
        }

        private void setAuthType(AuthType value) {
            authType_ = value.getNumber();
            bitField0_ |= 0x00000080;
        }

        private void clearAuthType() {
            bitField0_ = (bitField0_ & ~0x00000080);
            authType_ = 0;
        }

        public static final int VUID_FIELD_NUMBER = 9;
        private long vuid_;

        @Override
        public boolean hasVuid() {
            return ((bitField0_ & 0x00000100) != 0);
        }

        @Override
        public long getVuid() {
            return vuid_;
        }

        private void setVuid(long value) {
            bitField0_ |= 0x00000100;
            vuid_ = value;
        }

        private void clearVuid() {
            bitField0_ = (bitField0_ & ~0x00000100);
            vuid_ = 0L;
        }

        public static final int APPID_FIELD_NUMBER = 10;
        private int appid_;

        @Override
        public boolean hasAppid() {
            return ((bitField0_ & 0x00000200) != 0);
        }

        @Override
        public int getAppid() {
            return appid_;
        }

        private void setAppid(int value) {
            bitField0_ |= 0x00000200;
            appid_ = value;
        }

        private void clearAppid() {
            bitField0_ = (bitField0_ & ~0x00000200);
            appid_ = 0;
        }

        public static AuthRequest parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static AuthRequest parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static AuthRequest parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthRequest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static AuthRequest parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static AuthRequest parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthRequest parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static AuthRequest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthRequest parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(AuthRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        AuthRequest, Builder> implements
                AuthRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasRid() {
                return instance.hasRid();
            }

            @Override
            public long getRid() {
                return instance.getRid();
            }

            public Builder setRid(long value) {
                copyOnWrite();
                instance.setRid(value);
                return this;
            }

            public Builder clearRid() {
                copyOnWrite();
                instance.clearRid();
                return this;
            }

            @Override
            public boolean hasHttpVerb() {
                return instance.hasHttpVerb();
            }

            @Override
            public String getHttpVerb() {
                return instance.getHttpVerb();
            }

            @Override
            public com.google.protobuf.ByteString
            getHttpVerbBytes() {
                return instance.getHttpVerbBytes();
            }

            public Builder setHttpVerb(
                    String value) {
                copyOnWrite();
                instance.setHttpVerb(value);
                return this;
            }

            public Builder clearHttpVerb() {
                copyOnWrite();
                instance.clearHttpVerb();
                return this;
            }

            public Builder setHttpVerbBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setHttpVerbBytes(value);
                return this;
            }

            @Override
            public boolean hasContentMd5() {
                return instance.hasContentMd5();
            }

            @Override
            public String getContentMd5() {
                return instance.getContentMd5();
            }

            @Override
            public com.google.protobuf.ByteString
            getContentMd5Bytes() {
                return instance.getContentMd5Bytes();
            }

            public Builder setContentMd5(
                    String value) {
                copyOnWrite();
                instance.setContentMd5(value);
                return this;
            }

            public Builder clearContentMd5() {
                copyOnWrite();
                instance.clearContentMd5();
                return this;
            }

            public Builder setContentMd5Bytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentMd5Bytes(value);
                return this;
            }

            @Override
            public boolean hasContentType() {
                return instance.hasContentType();
            }

            @Override
            public String getContentType() {
                return instance.getContentType();
            }

            @Override
            public com.google.protobuf.ByteString
            getContentTypeBytes() {
                return instance.getContentTypeBytes();
            }

            public Builder setContentType(
                    String value) {
                copyOnWrite();
                instance.setContentType(value);
                return this;
            }

            public Builder clearContentType() {
                copyOnWrite();
                instance.clearContentType();
                return this;
            }

            public Builder setContentTypeBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentTypeBytes(value);
                return this;
            }

            @Override
            public boolean hasDate() {
                return instance.hasDate();
            }

            @Override
            public String getDate() {
                return instance.getDate();
            }

            @Override
            public com.google.protobuf.ByteString
            getDateBytes() {
                return instance.getDateBytes();
            }

            public Builder setDate(
                    String value) {
                copyOnWrite();
                instance.setDate(value);
                return this;
            }

            public Builder clearDate() {
                copyOnWrite();
                instance.clearDate();
                return this;
            }

            public Builder setDateBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDateBytes(value);
                return this;
            }

            @Override
            public boolean hasCanonicalizedHeaders() {
                return instance.hasCanonicalizedHeaders();
            }

            @Override
            public String getCanonicalizedHeaders() {
                return instance.getCanonicalizedHeaders();
            }

            @Override
            public com.google.protobuf.ByteString
            getCanonicalizedHeadersBytes() {
                return instance.getCanonicalizedHeadersBytes();
            }

            public Builder setCanonicalizedHeaders(
                    String value) {
                copyOnWrite();
                instance.setCanonicalizedHeaders(value);
                return this;
            }

            public Builder clearCanonicalizedHeaders() {
                copyOnWrite();
                instance.clearCanonicalizedHeaders();
                return this;
            }

            public Builder setCanonicalizedHeadersBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setCanonicalizedHeadersBytes(value);
                return this;
            }

            @Override
            public boolean hasSuffix() {
                return instance.hasSuffix();
            }

            @Override
            public String getSuffix() {
                return instance.getSuffix();
            }

            @Override
            public com.google.protobuf.ByteString
            getSuffixBytes() {
                return instance.getSuffixBytes();
            }

            public Builder setSuffix(
                    String value) {
                copyOnWrite();
                instance.setSuffix(value);
                return this;
            }

            public Builder clearSuffix() {
                copyOnWrite();
                instance.clearSuffix();
                return this;
            }

            public Builder setSuffixBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSuffixBytes(value);
                return this;
            }

            @Override
            public boolean hasAuthType() {
                return instance.hasAuthType();
            }

            @Override
            public AuthType getAuthType() {
                return instance.getAuthType();
            }

            public Builder setAuthType(AuthType value) {
                copyOnWrite();
                instance.setAuthType(value);
                return this;
            }

            public Builder clearAuthType() {
                copyOnWrite();
                instance.clearAuthType();
                return this;
            }

            @Override
            public boolean hasVuid() {
                return instance.hasVuid();
            }

            @Override
            public long getVuid() {
                return instance.getVuid();
            }

            public Builder setVuid(long value) {
                copyOnWrite();
                instance.setVuid(value);
                return this;
            }

            public Builder clearVuid() {
                copyOnWrite();
                instance.clearVuid();
                return this;
            }

            @Override
            public boolean hasAppid() {
                return instance.hasAppid();
            }

            @Override
            public int getAppid() {
                return instance.getAppid();
            }

            public Builder setAppid(int value) {
                copyOnWrite();
                instance.setAppid(value);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                instance.clearAppid();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AuthRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "rid_",
                            "httpVerb_",
                            "contentMd5_",
                            "contentType_",
                            "date_",
                            "canonicalizedHeaders_",
                            "suffix_",
                            "authType_",
                            AuthType.internalGetVerifier(),
                            "vuid_",
                            "appid_",
                    };
                    String info =
                            "\u0001\n\0\u0001\u0001\n\n\0\0\u0007\u0001\u1503\0\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1508\u0003\u0005\u1508\u0004\u0006\u1508\u0005\u0007\u1508\u0006\b\u100c\u0007\t\u1003\b\n\u100b\t";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<AuthRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<AuthRequest>(DEFAULT_INSTANCE);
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


        private static final AuthRequest DEFAULT_INSTANCE;

        static {
            AuthRequest defaultInstance = new AuthRequest();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    AuthRequest.class, defaultInstance);
        }

        public static AuthRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<AuthRequest> PARSER;

        public static com.google.protobuf.Parser<AuthRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AuthResponseOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasRid();

        long getRid();

        boolean hasErrorCode();

        int getErrorCode();

        boolean hasReusable();

        boolean getReusable();

        boolean hasAuthorization();

        String getAuthorization();

        com.google.protobuf.ByteString
        getAuthorizationBytes();

        boolean hasFileInfo();

        FileInfo getFileInfo();

        boolean hasErrorMsg();

        String getErrorMsg();

        com.google.protobuf.ByteString
        getErrorMsgBytes();

        boolean hasDate();

        String getDate();

        com.google.protobuf.ByteString
        getDateBytes();
    }

    public static final class AuthResponse extends
            com.google.protobuf.GeneratedMessageLite<
                    AuthResponse, AuthResponse.Builder> implements
            AuthResponseOrBuilder {
        private AuthResponse() {
            authorization_ = "";
            errorMsg_ = "";
            date_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int RID_FIELD_NUMBER = 1;
        private long rid_;

        @Override
        public boolean hasRid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public long getRid() {
            return rid_;
        }

        private void setRid(long value) {
            bitField0_ |= 0x00000001;
            rid_ = value;
        }

        private void clearRid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            rid_ = 0L;
        }

        public static final int ERRORCODE_FIELD_NUMBER = 2;
        private int errorCode_;

        @Override
        public boolean hasErrorCode() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public int getErrorCode() {
            return errorCode_;
        }

        private void setErrorCode(int value) {
            bitField0_ |= 0x00000002;
            errorCode_ = value;
        }

        private void clearErrorCode() {
            bitField0_ = (bitField0_ & ~0x00000002);
            errorCode_ = 0;
        }

        public static final int REUSABLE_FIELD_NUMBER = 3;
        private boolean reusable_;

        @Override
        public boolean hasReusable() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public boolean getReusable() {
            return reusable_;
        }

        private void setReusable(boolean value) {
            bitField0_ |= 0x00000004;
            reusable_ = value;
        }

        private void clearReusable() {
            bitField0_ = (bitField0_ & ~0x00000004);
            reusable_ = false;
        }

        public static final int AUTHORIZATION_FIELD_NUMBER = 4;
        private String authorization_;

        @Override
        public boolean hasAuthorization() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public String getAuthorization() {
            return authorization_;
        }

        @Override
        public com.google.protobuf.ByteString
        getAuthorizationBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(authorization_);
        }

        private void setAuthorization(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            authorization_ = value;
        }

        private void clearAuthorization() {
            bitField0_ = (bitField0_ & ~0x00000008);
            authorization_ = getDefaultInstance().getAuthorization();
        }

        private void setAuthorizationBytes(
                com.google.protobuf.ByteString value) {
            authorization_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int FILEINFO_FIELD_NUMBER = 5;
        private FileInfo fileInfo_;

        @Override
        public boolean hasFileInfo() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public FileInfo getFileInfo() {
            return fileInfo_ == null ? FileInfo.getDefaultInstance() : fileInfo_;
        }

        private void setFileInfo(FileInfo value) {
            Objects.requireNonNull(value);
            fileInfo_ = value;
            bitField0_ |= 0x00000010;
        }

        private void mergeFileInfo(FileInfo value) {
            Objects.requireNonNull(value);
            if (fileInfo_ != null &&
                    fileInfo_ != FileInfo.getDefaultInstance()) {
                fileInfo_ =
                        FileInfo.newBuilder(fileInfo_).mergeFrom(value).buildPartial();
            } else {
                fileInfo_ = value;
            }
            bitField0_ |= 0x00000010;
        }

        private void clearFileInfo() {
            fileInfo_ = null;
            bitField0_ = (bitField0_ & ~0x00000010);
        }

        public static final int ERRORMSG_FIELD_NUMBER = 6;
        private String errorMsg_;

        @Override
        public boolean hasErrorMsg() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        @Override
        public String getErrorMsg() {
            return errorMsg_;
        }

        @Override
        public com.google.protobuf.ByteString
        getErrorMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(errorMsg_);
        }

        private void setErrorMsg(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000020;
            errorMsg_ = value;
        }

        private void clearErrorMsg() {
            bitField0_ = (bitField0_ & ~0x00000020);
            errorMsg_ = getDefaultInstance().getErrorMsg();
        }

        private void setErrorMsgBytes(
                com.google.protobuf.ByteString value) {
            errorMsg_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        public static final int DATE_FIELD_NUMBER = 7;
        private String date_;

        @Override
        public boolean hasDate() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        @Override
        public String getDate() {
            return date_;
        }

        @Override
        public com.google.protobuf.ByteString
        getDateBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(date_);
        }

        private void setDate(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000040;
            date_ = value;
        }

        private void clearDate() {
            bitField0_ = (bitField0_ & ~0x00000040);
            date_ = getDefaultInstance().getDate();
        }

        private void setDateBytes(
                com.google.protobuf.ByteString value) {
            date_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        public static AuthResponse parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static AuthResponse parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static AuthResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthResponse parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static AuthResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static AuthResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthResponse parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static AuthResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(AuthResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        AuthResponse, Builder> implements
                AuthResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasRid() {
                return instance.hasRid();
            }

            @Override
            public long getRid() {
                return instance.getRid();
            }

            public Builder setRid(long value) {
                copyOnWrite();
                instance.setRid(value);
                return this;
            }

            public Builder clearRid() {
                copyOnWrite();
                instance.clearRid();
                return this;
            }

            @Override
            public boolean hasErrorCode() {
                return instance.hasErrorCode();
            }

            @Override
            public int getErrorCode() {
                return instance.getErrorCode();
            }

            public Builder setErrorCode(int value) {
                copyOnWrite();
                instance.setErrorCode(value);
                return this;
            }

            public Builder clearErrorCode() {
                copyOnWrite();
                instance.clearErrorCode();
                return this;
            }

            @Override
            public boolean hasReusable() {
                return instance.hasReusable();
            }

            @Override
            public boolean getReusable() {
                return instance.getReusable();
            }

            public Builder setReusable(boolean value) {
                copyOnWrite();
                instance.setReusable(value);
                return this;
            }

            public Builder clearReusable() {
                copyOnWrite();
                instance.clearReusable();
                return this;
            }

            @Override
            public boolean hasAuthorization() {
                return instance.hasAuthorization();
            }

            @Override
            public String getAuthorization() {
                return instance.getAuthorization();
            }

            @Override
            public com.google.protobuf.ByteString
            getAuthorizationBytes() {
                return instance.getAuthorizationBytes();
            }

            public Builder setAuthorization(
                    String value) {
                copyOnWrite();
                instance.setAuthorization(value);
                return this;
            }

            public Builder clearAuthorization() {
                copyOnWrite();
                instance.clearAuthorization();
                return this;
            }

            public Builder setAuthorizationBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAuthorizationBytes(value);
                return this;
            }

            @Override
            public boolean hasFileInfo() {
                return instance.hasFileInfo();
            }

            @Override
            public FileInfo getFileInfo() {
                return instance.getFileInfo();
            }

            public Builder setFileInfo(FileInfo value) {
                copyOnWrite();
                instance.setFileInfo(value);
                return this;
            }

            public Builder setFileInfo(
                    FileInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setFileInfo(builderForValue.build());
                return this;
            }

            public Builder mergeFileInfo(FileInfo value) {
                copyOnWrite();
                instance.mergeFileInfo(value);
                return this;
            }

            public Builder clearFileInfo() {
                copyOnWrite();
                instance.clearFileInfo();
                return this;
            }

            @Override
            public boolean hasErrorMsg() {
                return instance.hasErrorMsg();
            }

            @Override
            public String getErrorMsg() {
                return instance.getErrorMsg();
            }

            @Override
            public com.google.protobuf.ByteString
            getErrorMsgBytes() {
                return instance.getErrorMsgBytes();
            }

            public Builder setErrorMsg(
                    String value) {
                copyOnWrite();
                instance.setErrorMsg(value);
                return this;
            }

            public Builder clearErrorMsg() {
                copyOnWrite();
                instance.clearErrorMsg();
                return this;
            }

            public Builder setErrorMsgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setErrorMsgBytes(value);
                return this;
            }

            @Override
            public boolean hasDate() {
                return instance.hasDate();
            }

            @Override
            public String getDate() {
                return instance.getDate();
            }

            @Override
            public com.google.protobuf.ByteString
            getDateBytes() {
                return instance.getDateBytes();
            }

            public Builder setDate(
                    String value) {
                copyOnWrite();
                instance.setDate(value);
                return this;
            }

            public Builder clearDate() {
                copyOnWrite();
                instance.clearDate();
                return this;
            }

            public Builder setDateBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDateBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AuthResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "rid_",
                            "errorCode_",
                            "reusable_",
                            "authorization_",
                            "fileInfo_",
                            "errorMsg_",
                            "date_",
                    };
                    String info =
                            "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\0\u0003\u0001\u1503\0\u0002\u150b\u0001\u0003\u1007\u0002\u0004\u1008\u0003\u0005\u1409\u0004\u0006\u1008\u0005\u0007\u1008\u0006";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<AuthResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<AuthResponse>(DEFAULT_INSTANCE);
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


        private static final AuthResponse DEFAULT_INSTANCE;

        static {
            AuthResponse defaultInstance = new AuthResponse();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    AuthResponse.class, defaultInstance);
        }

        public static AuthResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<AuthResponse> PARSER;

        public static com.google.protobuf.Parser<AuthResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReuseRequestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasRid();

        long getRid();

        boolean hasContentMd5();

        String getContentMd5();

        com.google.protobuf.ByteString
        getContentMd5Bytes();

        boolean hasFileInfo();

        FileInfo getFileInfo();
    }

    public static final class ReuseRequest extends
            com.google.protobuf.GeneratedMessageLite<
                    ReuseRequest, ReuseRequest.Builder> implements
            ReuseRequestOrBuilder {
        private ReuseRequest() {
            contentMd5_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int RID_FIELD_NUMBER = 1;
        private long rid_;

        @Override
        public boolean hasRid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public long getRid() {
            return rid_;
        }

        private void setRid(long value) {
            bitField0_ |= 0x00000001;
            rid_ = value;
        }

        private void clearRid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            rid_ = 0L;
        }

        public static final int CONTENTMD5_FIELD_NUMBER = 2;
        private String contentMd5_;

        @Override
        public boolean hasContentMd5() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public String getContentMd5() {
            return contentMd5_;
        }

        @Override
        public com.google.protobuf.ByteString
        getContentMd5Bytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(contentMd5_);
        }

        private void setContentMd5(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            contentMd5_ = value;
        }

        private void clearContentMd5() {
            bitField0_ = (bitField0_ & ~0x00000002);
            contentMd5_ = getDefaultInstance().getContentMd5();
        }

        private void setContentMd5Bytes(
                com.google.protobuf.ByteString value) {
            contentMd5_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int FILEINFO_FIELD_NUMBER = 3;
        private FileInfo fileInfo_;

        @Override
        public boolean hasFileInfo() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public FileInfo getFileInfo() {
            return fileInfo_ == null ? FileInfo.getDefaultInstance() : fileInfo_;
        }

        private void setFileInfo(FileInfo value) {
            Objects.requireNonNull(value);
            fileInfo_ = value;
            bitField0_ |= 0x00000004;
        }

        private void mergeFileInfo(FileInfo value) {
            Objects.requireNonNull(value);
            if (fileInfo_ != null &&
                    fileInfo_ != FileInfo.getDefaultInstance()) {
                fileInfo_ =
                        FileInfo.newBuilder(fileInfo_).mergeFrom(value).buildPartial();
            } else {
                fileInfo_ = value;
            }
            bitField0_ |= 0x00000004;
        }

        private void clearFileInfo() {
            fileInfo_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        public static ReuseRequest parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ReuseRequest parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReuseRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ReuseRequest parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReuseRequest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ReuseRequest parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReuseRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReuseRequest parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReuseRequest parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReuseRequest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReuseRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReuseRequest parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(ReuseRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ReuseRequest, Builder> implements
                ReuseRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasRid() {
                return instance.hasRid();
            }

            @Override
            public long getRid() {
                return instance.getRid();
            }

            public Builder setRid(long value) {
                copyOnWrite();
                instance.setRid(value);
                return this;
            }

            public Builder clearRid() {
                copyOnWrite();
                instance.clearRid();
                return this;
            }

            @Override
            public boolean hasContentMd5() {
                return instance.hasContentMd5();
            }

            @Override
            public String getContentMd5() {
                return instance.getContentMd5();
            }

            @Override
            public com.google.protobuf.ByteString
            getContentMd5Bytes() {
                return instance.getContentMd5Bytes();
            }

            public Builder setContentMd5(
                    String value) {
                copyOnWrite();
                instance.setContentMd5(value);
                return this;
            }

            public Builder clearContentMd5() {
                copyOnWrite();
                instance.clearContentMd5();
                return this;
            }

            public Builder setContentMd5Bytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentMd5Bytes(value);
                return this;
            }

            @Override
            public boolean hasFileInfo() {
                return instance.hasFileInfo();
            }

            @Override
            public FileInfo getFileInfo() {
                return instance.getFileInfo();
            }

            public Builder setFileInfo(FileInfo value) {
                copyOnWrite();
                instance.setFileInfo(value);
                return this;
            }

            public Builder setFileInfo(
                    FileInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setFileInfo(builderForValue.build());
                return this;
            }

            public Builder mergeFileInfo(FileInfo value) {
                copyOnWrite();
                instance.mergeFileInfo(value);
                return this;
            }

            public Builder clearFileInfo() {
                copyOnWrite();
                instance.clearFileInfo();
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReuseRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "rid_",
                            "contentMd5_",
                            "fileInfo_",
                    };
                    String info =
                            "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0003\u0001\u1503\0\u0002\u1508\u0001\u0003\u1509\u0002";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ReuseRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (ReuseRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<ReuseRequest>(DEFAULT_INSTANCE);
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


        private static final ReuseRequest DEFAULT_INSTANCE;

        static {
            ReuseRequest defaultInstance = new ReuseRequest();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    ReuseRequest.class, defaultInstance);
        }

        public static ReuseRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ReuseRequest> PARSER;

        public static com.google.protobuf.Parser<ReuseRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReuseResponseOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasRid();

        long getRid();

        boolean hasErrorCode();

        int getErrorCode();

        boolean hasErrorMsg();

        String getErrorMsg();

        com.google.protobuf.ByteString
        getErrorMsgBytes();
    }

    public static final class ReuseResponse extends
            com.google.protobuf.GeneratedMessageLite<
                    ReuseResponse, ReuseResponse.Builder> implements
            ReuseResponseOrBuilder {
        private ReuseResponse() {
            errorMsg_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int RID_FIELD_NUMBER = 1;
        private long rid_;

        @Override
        public boolean hasRid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public long getRid() {
            return rid_;
        }

        private void setRid(long value) {
            bitField0_ |= 0x00000001;
            rid_ = value;
        }

        private void clearRid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            rid_ = 0L;
        }

        public static final int ERRORCODE_FIELD_NUMBER = 2;
        private int errorCode_;

        @Override
        public boolean hasErrorCode() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public int getErrorCode() {
            return errorCode_;
        }

        private void setErrorCode(int value) {
            bitField0_ |= 0x00000002;
            errorCode_ = value;
        }

        private void clearErrorCode() {
            bitField0_ = (bitField0_ & ~0x00000002);
            errorCode_ = 0;
        }

        public static final int ERRORMSG_FIELD_NUMBER = 3;
        private String errorMsg_;

        @Override
        public boolean hasErrorMsg() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public String getErrorMsg() {
            return errorMsg_;
        }

        @Override
        public com.google.protobuf.ByteString
        getErrorMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(errorMsg_);
        }

        private void setErrorMsg(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            errorMsg_ = value;
        }

        private void clearErrorMsg() {
            bitField0_ = (bitField0_ & ~0x00000004);
            errorMsg_ = getDefaultInstance().getErrorMsg();
        }

        private void setErrorMsgBytes(
                com.google.protobuf.ByteString value) {
            errorMsg_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static ReuseResponse parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ReuseResponse parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReuseResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ReuseResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReuseResponse parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ReuseResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReuseResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReuseResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReuseResponse parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReuseResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReuseResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReuseResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(ReuseResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ReuseResponse, Builder> implements
                ReuseResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasRid() {
                return instance.hasRid();
            }

            @Override
            public long getRid() {
                return instance.getRid();
            }

            public Builder setRid(long value) {
                copyOnWrite();
                instance.setRid(value);
                return this;
            }

            public Builder clearRid() {
                copyOnWrite();
                instance.clearRid();
                return this;
            }

            @Override
            public boolean hasErrorCode() {
                return instance.hasErrorCode();
            }

            @Override
            public int getErrorCode() {
                return instance.getErrorCode();
            }

            public Builder setErrorCode(int value) {
                copyOnWrite();
                instance.setErrorCode(value);
                return this;
            }

            public Builder clearErrorCode() {
                copyOnWrite();
                instance.clearErrorCode();
                return this;
            }

            @Override
            public boolean hasErrorMsg() {
                return instance.hasErrorMsg();
            }

            @Override
            public String getErrorMsg() {
                return instance.getErrorMsg();
            }

            @Override
            public com.google.protobuf.ByteString
            getErrorMsgBytes() {
                return instance.getErrorMsgBytes();
            }

            public Builder setErrorMsg(
                    String value) {
                copyOnWrite();
                instance.setErrorMsg(value);
                return this;
            }

            public Builder clearErrorMsg() {
                copyOnWrite();
                instance.clearErrorMsg();
                return this;
            }

            public Builder setErrorMsgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setErrorMsgBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReuseResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "rid_",
                            "errorCode_",
                            "errorMsg_",
                    };
                    String info =
                            "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0002\u0001\u1503\0\u0002\u150b\u0001\u0003\u1008\u0002";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ReuseResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (ReuseResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<ReuseResponse>(DEFAULT_INSTANCE);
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


        private static final ReuseResponse DEFAULT_INSTANCE;

        static {
            ReuseResponse defaultInstance = new ReuseResponse();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    ReuseResponse.class, defaultInstance);
        }

        public static ReuseResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ReuseResponse> PARSER;

        public static com.google.protobuf.Parser<ReuseResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MultipartAuthRequestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasRid();

        long getRid();

        boolean hasResource();

        String getResource();

        com.google.protobuf.ByteString
        getResourceBytes();

        boolean hasDate();

        String getDate();

        com.google.protobuf.ByteString
        getDateBytes();

        boolean hasHttpVerb();

        String getHttpVerb();

        com.google.protobuf.ByteString
        getHttpVerbBytes();

        boolean hasContentMd5();

        String getContentMd5();

        com.google.protobuf.ByteString
        getContentMd5Bytes();

        boolean hasContentType();

        String getContentType();

        com.google.protobuf.ByteString
        getContentTypeBytes();

        boolean hasAcl();

        String getAcl();

        com.google.protobuf.ByteString
        getAclBytes();

        boolean hasBucket();

        String getBucket();

        com.google.protobuf.ByteString
        getBucketBytes();
    }

    public static final class MultipartAuthRequest extends
            com.google.protobuf.GeneratedMessageLite<
                    MultipartAuthRequest, MultipartAuthRequest.Builder> implements
            MultipartAuthRequestOrBuilder {
        private MultipartAuthRequest() {
            resource_ = "";
            date_ = "";
            httpVerb_ = "";
            contentMd5_ = "";
            contentType_ = "";
            acl_ = "";
            bucket_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int RID_FIELD_NUMBER = 1;
        private long rid_;

        @Override
        public boolean hasRid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public long getRid() {
            return rid_;
        }

        private void setRid(long value) {
            bitField0_ |= 0x00000001;
            rid_ = value;
        }

        private void clearRid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            rid_ = 0L;
        }

        public static final int RESOURCE_FIELD_NUMBER = 2;
        private String resource_;

        @Override
        public boolean hasResource() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public String getResource() {
            return resource_;
        }

        @Override
        public com.google.protobuf.ByteString
        getResourceBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(resource_);
        }

        private void setResource(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            resource_ = value;
        }

        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000002);
            resource_ = getDefaultInstance().getResource();
        }

        private void setResourceBytes(
                com.google.protobuf.ByteString value) {
            resource_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int DATE_FIELD_NUMBER = 3;
        private String date_;

        @Override
        public boolean hasDate() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public String getDate() {
            return date_;
        }

        @Override
        public com.google.protobuf.ByteString
        getDateBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(date_);
        }

        private void setDate(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            date_ = value;
        }

        private void clearDate() {
            bitField0_ = (bitField0_ & ~0x00000004);
            date_ = getDefaultInstance().getDate();
        }

        private void setDateBytes(
                com.google.protobuf.ByteString value) {
            date_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int HTTPVERB_FIELD_NUMBER = 4;
        private String httpVerb_;

        @Override
        public boolean hasHttpVerb() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public String getHttpVerb() {
            return httpVerb_;
        }

        @Override
        public com.google.protobuf.ByteString
        getHttpVerbBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(httpVerb_);
        }

        private void setHttpVerb(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            httpVerb_ = value;
        }

        private void clearHttpVerb() {
            bitField0_ = (bitField0_ & ~0x00000008);
            httpVerb_ = getDefaultInstance().getHttpVerb();
        }

        private void setHttpVerbBytes(
                com.google.protobuf.ByteString value) {
            httpVerb_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int CONTENTMD5_FIELD_NUMBER = 5;
        private String contentMd5_;

        @Override
        public boolean hasContentMd5() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public String getContentMd5() {
            return contentMd5_;
        }

        @Override
        public com.google.protobuf.ByteString
        getContentMd5Bytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(contentMd5_);
        }

        private void setContentMd5(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            contentMd5_ = value;
        }

        private void clearContentMd5() {
            bitField0_ = (bitField0_ & ~0x00000010);
            contentMd5_ = getDefaultInstance().getContentMd5();
        }

        private void setContentMd5Bytes(
                com.google.protobuf.ByteString value) {
            contentMd5_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        public static final int CONTENTTYPE_FIELD_NUMBER = 6;
        private String contentType_;

        @Override
        public boolean hasContentType() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        @Override
        public String getContentType() {
            return contentType_;
        }

        @Override
        public com.google.protobuf.ByteString
        getContentTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(contentType_);
        }

        private void setContentType(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000020;
            contentType_ = value;
        }

        private void clearContentType() {
            bitField0_ = (bitField0_ & ~0x00000020);
            contentType_ = getDefaultInstance().getContentType();
        }

        private void setContentTypeBytes(
                com.google.protobuf.ByteString value) {
            contentType_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        public static final int ACL_FIELD_NUMBER = 7;
        private String acl_;

        @Override
        public boolean hasAcl() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        @Override
        public String getAcl() {
            return acl_;
        }

        @Override
        public com.google.protobuf.ByteString
        getAclBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(acl_);
        }

        private void setAcl(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000040;
            acl_ = value;
        }

        private void clearAcl() {
            bitField0_ = (bitField0_ & ~0x00000040);
            acl_ = getDefaultInstance().getAcl();
        }

        private void setAclBytes(
                com.google.protobuf.ByteString value) {
            acl_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        public static final int BUCKET_FIELD_NUMBER = 8;
        private String bucket_;

        @Override
        public boolean hasBucket() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        @Override
        public String getBucket() {
            return bucket_;
        }

        @Override
        public com.google.protobuf.ByteString
        getBucketBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(bucket_);
        }

        private void setBucket(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000080;
            bucket_ = value;
        }

        private void clearBucket() {
            bitField0_ = (bitField0_ & ~0x00000080);
            bucket_ = getDefaultInstance().getBucket();
        }

        private void setBucketBytes(
                com.google.protobuf.ByteString value) {
            bucket_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        public static MultipartAuthRequest parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MultipartAuthRequest parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MultipartAuthRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MultipartAuthRequest parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MultipartAuthRequest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MultipartAuthRequest parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MultipartAuthRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static MultipartAuthRequest parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MultipartAuthRequest parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static MultipartAuthRequest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MultipartAuthRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MultipartAuthRequest parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(MultipartAuthRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        MultipartAuthRequest, Builder> implements
                MultipartAuthRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasRid() {
                return instance.hasRid();
            }

            @Override
            public long getRid() {
                return instance.getRid();
            }

            public Builder setRid(long value) {
                copyOnWrite();
                instance.setRid(value);
                return this;
            }

            public Builder clearRid() {
                copyOnWrite();
                instance.clearRid();
                return this;
            }

            @Override
            public boolean hasResource() {
                return instance.hasResource();
            }

            @Override
            public String getResource() {
                return instance.getResource();
            }

            @Override
            public com.google.protobuf.ByteString
            getResourceBytes() {
                return instance.getResourceBytes();
            }

            public Builder setResource(
                    String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }

            public Builder setResourceBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
                return this;
            }

            @Override
            public boolean hasDate() {
                return instance.hasDate();
            }

            @Override
            public String getDate() {
                return instance.getDate();
            }

            @Override
            public com.google.protobuf.ByteString
            getDateBytes() {
                return instance.getDateBytes();
            }

            public Builder setDate(
                    String value) {
                copyOnWrite();
                instance.setDate(value);
                return this;
            }

            public Builder clearDate() {
                copyOnWrite();
                instance.clearDate();
                return this;
            }

            public Builder setDateBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDateBytes(value);
                return this;
            }

            @Override
            public boolean hasHttpVerb() {
                return instance.hasHttpVerb();
            }

            @Override
            public String getHttpVerb() {
                return instance.getHttpVerb();
            }

            @Override
            public com.google.protobuf.ByteString
            getHttpVerbBytes() {
                return instance.getHttpVerbBytes();
            }

            public Builder setHttpVerb(
                    String value) {
                copyOnWrite();
                instance.setHttpVerb(value);
                return this;
            }

            public Builder clearHttpVerb() {
                copyOnWrite();
                instance.clearHttpVerb();
                return this;
            }

            public Builder setHttpVerbBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setHttpVerbBytes(value);
                return this;
            }

            @Override
            public boolean hasContentMd5() {
                return instance.hasContentMd5();
            }

            @Override
            public String getContentMd5() {
                return instance.getContentMd5();
            }

            @Override
            public com.google.protobuf.ByteString
            getContentMd5Bytes() {
                return instance.getContentMd5Bytes();
            }

            public Builder setContentMd5(
                    String value) {
                copyOnWrite();
                instance.setContentMd5(value);
                return this;
            }

            public Builder clearContentMd5() {
                copyOnWrite();
                instance.clearContentMd5();
                return this;
            }

            public Builder setContentMd5Bytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentMd5Bytes(value);
                return this;
            }

            @Override
            public boolean hasContentType() {
                return instance.hasContentType();
            }

            @Override
            public String getContentType() {
                return instance.getContentType();
            }

            @Override
            public com.google.protobuf.ByteString
            getContentTypeBytes() {
                return instance.getContentTypeBytes();
            }

            public Builder setContentType(
                    String value) {
                copyOnWrite();
                instance.setContentType(value);
                return this;
            }

            public Builder clearContentType() {
                copyOnWrite();
                instance.clearContentType();
                return this;
            }

            public Builder setContentTypeBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentTypeBytes(value);
                return this;
            }

            @Override
            public boolean hasAcl() {
                return instance.hasAcl();
            }

            @Override
            public String getAcl() {
                return instance.getAcl();
            }

            @Override
            public com.google.protobuf.ByteString
            getAclBytes() {
                return instance.getAclBytes();
            }

            public Builder setAcl(
                    String value) {
                copyOnWrite();
                instance.setAcl(value);
                return this;
            }

            public Builder clearAcl() {
                copyOnWrite();
                instance.clearAcl();
                return this;
            }

            public Builder setAclBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAclBytes(value);
                return this;
            }

            @Override
            public boolean hasBucket() {
                return instance.hasBucket();
            }

            @Override
            public String getBucket() {
                return instance.getBucket();
            }

            @Override
            public com.google.protobuf.ByteString
            getBucketBytes() {
                return instance.getBucketBytes();
            }

            public Builder setBucket(
                    String value) {
                copyOnWrite();
                instance.setBucket(value);
                return this;
            }

            public Builder clearBucket() {
                copyOnWrite();
                instance.clearBucket();
                return this;
            }

            public Builder setBucketBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBucketBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MultipartAuthRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "rid_",
                            "resource_",
                            "date_",
                            "httpVerb_",
                            "contentMd5_",
                            "contentType_",
                            "acl_",
                            "bucket_",
                    };
                    String info =
                            "\u0001\b\0\u0001\u0001\b\b\0\0\u0007\u0001\u1503\0\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1508\u0003\u0005\u1508\u0004\u0006\u1508\u0005\u0007\u1508\u0006\b\u1008\u0007";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<MultipartAuthRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (MultipartAuthRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<MultipartAuthRequest>(DEFAULT_INSTANCE);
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


        private static final MultipartAuthRequest DEFAULT_INSTANCE;

        static {
            MultipartAuthRequest defaultInstance = new MultipartAuthRequest();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    MultipartAuthRequest.class, defaultInstance);
        }

        public static MultipartAuthRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<MultipartAuthRequest> PARSER;

        public static com.google.protobuf.Parser<MultipartAuthRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MultipartAuthResponseOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasRid();

        long getRid();

        boolean hasErrorCode();

        int getErrorCode();

        boolean hasMultipartAuthorization();

        String getMultipartAuthorization();

        com.google.protobuf.ByteString
        getMultipartAuthorizationBytes();
    }

    public static final class MultipartAuthResponse extends
            com.google.protobuf.GeneratedMessageLite<
                    MultipartAuthResponse, MultipartAuthResponse.Builder> implements
            MultipartAuthResponseOrBuilder {
        private MultipartAuthResponse() {
            multipartAuthorization_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int RID_FIELD_NUMBER = 1;
        private long rid_;

        @Override
        public boolean hasRid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public long getRid() {
            return rid_;
        }

        private void setRid(long value) {
            bitField0_ |= 0x00000001;
            rid_ = value;
        }

        private void clearRid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            rid_ = 0L;
        }

        public static final int ERRORCODE_FIELD_NUMBER = 2;
        private int errorCode_;

        @Override
        public boolean hasErrorCode() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public int getErrorCode() {
            return errorCode_;
        }

        private void setErrorCode(int value) {
            bitField0_ |= 0x00000002;
            errorCode_ = value;
        }

        private void clearErrorCode() {
            bitField0_ = (bitField0_ & ~0x00000002);
            errorCode_ = 0;
        }

        public static final int MULTIPART_AUTHORIZATION_FIELD_NUMBER = 3;
        private String multipartAuthorization_;

        @Override
        public boolean hasMultipartAuthorization() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public String getMultipartAuthorization() {
            return multipartAuthorization_;
        }

        @Override
        public com.google.protobuf.ByteString
        getMultipartAuthorizationBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(multipartAuthorization_);
        }

        private void setMultipartAuthorization(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            multipartAuthorization_ = value;
        }

        private void clearMultipartAuthorization() {
            bitField0_ = (bitField0_ & ~0x00000004);
            multipartAuthorization_ = getDefaultInstance().getMultipartAuthorization();
        }

        private void setMultipartAuthorizationBytes(
                com.google.protobuf.ByteString value) {
            multipartAuthorization_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static MultipartAuthResponse parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MultipartAuthResponse parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MultipartAuthResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MultipartAuthResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MultipartAuthResponse parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MultipartAuthResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MultipartAuthResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static MultipartAuthResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MultipartAuthResponse parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static MultipartAuthResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MultipartAuthResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MultipartAuthResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(MultipartAuthResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        MultipartAuthResponse, Builder> implements
                MultipartAuthResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasRid() {
                return instance.hasRid();
            }

            @Override
            public long getRid() {
                return instance.getRid();
            }

            public Builder setRid(long value) {
                copyOnWrite();
                instance.setRid(value);
                return this;
            }

            public Builder clearRid() {
                copyOnWrite();
                instance.clearRid();
                return this;
            }

            @Override
            public boolean hasErrorCode() {
                return instance.hasErrorCode();
            }

            @Override
            public int getErrorCode() {
                return instance.getErrorCode();
            }

            public Builder setErrorCode(int value) {
                copyOnWrite();
                instance.setErrorCode(value);
                return this;
            }

            public Builder clearErrorCode() {
                copyOnWrite();
                instance.clearErrorCode();
                return this;
            }

            @Override
            public boolean hasMultipartAuthorization() {
                return instance.hasMultipartAuthorization();
            }

            @Override
            public String getMultipartAuthorization() {
                return instance.getMultipartAuthorization();
            }

            @Override
            public com.google.protobuf.ByteString
            getMultipartAuthorizationBytes() {
                return instance.getMultipartAuthorizationBytes();
            }

            public Builder setMultipartAuthorization(
                    String value) {
                copyOnWrite();
                instance.setMultipartAuthorization(value);
                return this;
            }

            public Builder clearMultipartAuthorization() {
                copyOnWrite();
                instance.clearMultipartAuthorization();
                return this;
            }

            public Builder setMultipartAuthorizationBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMultipartAuthorizationBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MultipartAuthResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "rid_",
                            "errorCode_",
                            "multipartAuthorization_",
                    };
                    String info =
                            "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0002\u0001\u1503\0\u0002\u150b\u0001\u0003\u1008\u0002";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<MultipartAuthResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (MultipartAuthResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<MultipartAuthResponse>(DEFAULT_INSTANCE);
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


        private static final MultipartAuthResponse DEFAULT_INSTANCE;

        static {
            MultipartAuthResponse defaultInstance = new MultipartAuthResponse();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    MultipartAuthResponse.class, defaultInstance);
        }

        public static MultipartAuthResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<MultipartAuthResponse> PARSER;

        public static com.google.protobuf.Parser<MultipartAuthResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface FileInfoOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasBucket();

        String getBucket();

        com.google.protobuf.ByteString
        getBucketBytes();

        boolean hasObjectKey();

        String getObjectKey();

        com.google.protobuf.ByteString
        getObjectKeyBytes();

        boolean hasUrl();

        String getUrl();

        com.google.protobuf.ByteString
        getUrlBytes();

        boolean hasAcl();

        String getAcl();

        com.google.protobuf.ByteString
        getAclBytes();

        boolean hasDownloadUrl();

        String getDownloadUrl();

        com.google.protobuf.ByteString
        getDownloadUrlBytes();

        boolean hasUploadUrl();

        String getUploadUrl();

        com.google.protobuf.ByteString
        getUploadUrlBytes();

        boolean hasDownloadDomain();

        String getDownloadDomain();

        com.google.protobuf.ByteString
        getDownloadDomainBytes();

        boolean hasUploadDomain();

        String getUploadDomain();

        com.google.protobuf.ByteString
        getUploadDomainBytes();
    }

    public static final class FileInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    FileInfo, FileInfo.Builder> implements
            FileInfoOrBuilder {
        private FileInfo() {
            bucket_ = "";
            objectKey_ = "";
            url_ = "";
            acl_ = "";
            downloadUrl_ = "";
            uploadUrl_ = "";
            downloadDomain_ = "";
            uploadDomain_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int BUCKET_FIELD_NUMBER = 1;
        private String bucket_;

        @Override
        public boolean hasBucket() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public String getBucket() {
            return bucket_;
        }

        @Override
        public com.google.protobuf.ByteString
        getBucketBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(bucket_);
        }

        private void setBucket(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            bucket_ = value;
        }

        private void clearBucket() {
            bitField0_ = (bitField0_ & ~0x00000001);
            bucket_ = getDefaultInstance().getBucket();
        }

        private void setBucketBytes(
                com.google.protobuf.ByteString value) {
            bucket_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int OBJECTKEY_FIELD_NUMBER = 2;
        private String objectKey_;

        @Override
        public boolean hasObjectKey() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public String getObjectKey() {
            return objectKey_;
        }

        @Override
        public com.google.protobuf.ByteString
        getObjectKeyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(objectKey_);
        }

        private void setObjectKey(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            objectKey_ = value;
        }

        private void clearObjectKey() {
            bitField0_ = (bitField0_ & ~0x00000002);
            objectKey_ = getDefaultInstance().getObjectKey();
        }

        private void setObjectKeyBytes(
                com.google.protobuf.ByteString value) {
            objectKey_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int URL_FIELD_NUMBER = 3;
        private String url_;

        @Override
        public boolean hasUrl() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public String getUrl() {
            return url_;
        }

        @Override
        public com.google.protobuf.ByteString
        getUrlBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(url_);
        }

        private void setUrl(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            url_ = value;
        }

        private void clearUrl() {
            bitField0_ = (bitField0_ & ~0x00000004);
            url_ = getDefaultInstance().getUrl();
        }

        private void setUrlBytes(
                com.google.protobuf.ByteString value) {
            url_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int ACL_FIELD_NUMBER = 4;
        private String acl_;

        @Override
        public boolean hasAcl() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public String getAcl() {
            return acl_;
        }

        @Override
        public com.google.protobuf.ByteString
        getAclBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(acl_);
        }

        private void setAcl(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            acl_ = value;
        }

        private void clearAcl() {
            bitField0_ = (bitField0_ & ~0x00000008);
            acl_ = getDefaultInstance().getAcl();
        }

        private void setAclBytes(
                com.google.protobuf.ByteString value) {
            acl_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int DOWNLOAD_URL_FIELD_NUMBER = 5;
        private String downloadUrl_;

        @Override
        public boolean hasDownloadUrl() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public String getDownloadUrl() {
            return downloadUrl_;
        }

        @Override
        public com.google.protobuf.ByteString
        getDownloadUrlBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(downloadUrl_);
        }

        private void setDownloadUrl(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            downloadUrl_ = value;
        }

        private void clearDownloadUrl() {
            bitField0_ = (bitField0_ & ~0x00000010);
            downloadUrl_ = getDefaultInstance().getDownloadUrl();
        }

        private void setDownloadUrlBytes(
                com.google.protobuf.ByteString value) {
            downloadUrl_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        public static final int UPLOAD_URL_FIELD_NUMBER = 6;
        private String uploadUrl_;

        @Override
        public boolean hasUploadUrl() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        @Override
        public String getUploadUrl() {
            return uploadUrl_;
        }

        @Override
        public com.google.protobuf.ByteString
        getUploadUrlBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(uploadUrl_);
        }

        private void setUploadUrl(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000020;
            uploadUrl_ = value;
        }

        private void clearUploadUrl() {
            bitField0_ = (bitField0_ & ~0x00000020);
            uploadUrl_ = getDefaultInstance().getUploadUrl();
        }

        private void setUploadUrlBytes(
                com.google.protobuf.ByteString value) {
            uploadUrl_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        public static final int DOWNLOAD_DOMAIN_FIELD_NUMBER = 7;
        private String downloadDomain_;

        @Override
        public boolean hasDownloadDomain() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        @Override
        public String getDownloadDomain() {
            return downloadDomain_;
        }

        @Override
        public com.google.protobuf.ByteString
        getDownloadDomainBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(downloadDomain_);
        }

        private void setDownloadDomain(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000040;
            downloadDomain_ = value;
        }

        private void clearDownloadDomain() {
            bitField0_ = (bitField0_ & ~0x00000040);
            downloadDomain_ = getDefaultInstance().getDownloadDomain();
        }

        private void setDownloadDomainBytes(
                com.google.protobuf.ByteString value) {
            downloadDomain_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        public static final int UPLOAD_DOMAIN_FIELD_NUMBER = 8;
        private String uploadDomain_;

        @Override
        public boolean hasUploadDomain() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        @Override
        public String getUploadDomain() {
            return uploadDomain_;
        }

        @Override
        public com.google.protobuf.ByteString
        getUploadDomainBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(uploadDomain_);
        }

        private void setUploadDomain(
                String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000080;
            uploadDomain_ = value;
        }

        private void clearUploadDomain() {
            bitField0_ = (bitField0_ & ~0x00000080);
            uploadDomain_ = getDefaultInstance().getUploadDomain();
        }

        private void setUploadDomainBytes(
                com.google.protobuf.ByteString value) {
            uploadDomain_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        public static FileInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static FileInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static FileInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static FileInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FileInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static FileInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FileInfo parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static FileInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FileInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static FileInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder
        newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder
        newBuilder(FileInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        FileInfo, Builder> implements
                FileInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasBucket() {
                return instance.hasBucket();
            }

            @Override
            public String getBucket() {
                return instance.getBucket();
            }

            @Override
            public com.google.protobuf.ByteString
            getBucketBytes() {
                return instance.getBucketBytes();
            }

            public Builder setBucket(
                    String value) {
                copyOnWrite();
                instance.setBucket(value);
                return this;
            }

            public Builder clearBucket() {
                copyOnWrite();
                instance.clearBucket();
                return this;
            }

            public Builder setBucketBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBucketBytes(value);
                return this;
            }

            @Override
            public boolean hasObjectKey() {
                return instance.hasObjectKey();
            }

            @Override
            public String getObjectKey() {
                return instance.getObjectKey();
            }

            @Override
            public com.google.protobuf.ByteString
            getObjectKeyBytes() {
                return instance.getObjectKeyBytes();
            }

            public Builder setObjectKey(
                    String value) {
                copyOnWrite();
                instance.setObjectKey(value);
                return this;
            }

            public Builder clearObjectKey() {
                copyOnWrite();
                instance.clearObjectKey();
                return this;
            }

            public Builder setObjectKeyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setObjectKeyBytes(value);
                return this;
            }

            @Override
            public boolean hasUrl() {
                return instance.hasUrl();
            }

            @Override
            public String getUrl() {
                return instance.getUrl();
            }

            @Override
            public com.google.protobuf.ByteString
            getUrlBytes() {
                return instance.getUrlBytes();
            }

            public Builder setUrl(
                    String value) {
                copyOnWrite();
                instance.setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                instance.clearUrl();
                return this;
            }

            public Builder setUrlBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasAcl() {
                return instance.hasAcl();
            }

            @Override
            public String getAcl() {
                return instance.getAcl();
            }

            @Override
            public com.google.protobuf.ByteString
            getAclBytes() {
                return instance.getAclBytes();
            }

            public Builder setAcl(
                    String value) {
                copyOnWrite();
                instance.setAcl(value);
                return this;
            }

            public Builder clearAcl() {
                copyOnWrite();
                instance.clearAcl();
                return this;
            }

            public Builder setAclBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAclBytes(value);
                return this;
            }

            @Override
            public boolean hasDownloadUrl() {
                return instance.hasDownloadUrl();
            }

            @Override
            public String getDownloadUrl() {
                return instance.getDownloadUrl();
            }

            @Override
            public com.google.protobuf.ByteString
            getDownloadUrlBytes() {
                return instance.getDownloadUrlBytes();
            }

            public Builder setDownloadUrl(
                    String value) {
                copyOnWrite();
                instance.setDownloadUrl(value);
                return this;
            }

            public Builder clearDownloadUrl() {
                copyOnWrite();
                instance.clearDownloadUrl();
                return this;
            }

            public Builder setDownloadUrlBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDownloadUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasUploadUrl() {
                return instance.hasUploadUrl();
            }

            @Override
            public String getUploadUrl() {
                return instance.getUploadUrl();
            }

            @Override
            public com.google.protobuf.ByteString
            getUploadUrlBytes() {
                return instance.getUploadUrlBytes();
            }

            public Builder setUploadUrl(
                    String value) {
                copyOnWrite();
                instance.setUploadUrl(value);
                return this;
            }

            public Builder clearUploadUrl() {
                copyOnWrite();
                instance.clearUploadUrl();
                return this;
            }

            public Builder setUploadUrlBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUploadUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasDownloadDomain() {
                return instance.hasDownloadDomain();
            }

            @Override
            public String getDownloadDomain() {
                return instance.getDownloadDomain();
            }

            @Override
            public com.google.protobuf.ByteString
            getDownloadDomainBytes() {
                return instance.getDownloadDomainBytes();
            }

            public Builder setDownloadDomain(
                    String value) {
                copyOnWrite();
                instance.setDownloadDomain(value);
                return this;
            }

            public Builder clearDownloadDomain() {
                copyOnWrite();
                instance.clearDownloadDomain();
                return this;
            }

            public Builder setDownloadDomainBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDownloadDomainBytes(value);
                return this;
            }

            @Override
            public boolean hasUploadDomain() {
                return instance.hasUploadDomain();
            }

            @Override
            public String getUploadDomain() {
                return instance.getUploadDomain();
            }

            @Override
            public com.google.protobuf.ByteString
            getUploadDomainBytes() {
                return instance.getUploadDomainBytes();
            }

            public Builder setUploadDomain(
                    String value) {
                copyOnWrite();
                instance.setUploadDomain(value);
                return this;
            }

            public Builder clearUploadDomain() {
                copyOnWrite();
                instance.clearUploadDomain();
                return this;
            }

            public Builder setUploadDomainBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUploadDomainBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FileInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "bucket_",
                            "objectKey_",
                            "url_",
                            "acl_",
                            "downloadUrl_",
                            "uploadUrl_",
                            "downloadDomain_",
                            "uploadDomain_",
                    };
                    String info =
                            "\u0001\b\0\u0001\u0001\b\b\0\0\u0004\u0001\u1508\0\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1508\u0003\u0005\u1008\u0004\u0006\u1008\u0005\u0007\u1008\u0006\b\u1008\u0007";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<FileInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (FileInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<FileInfo>(DEFAULT_INSTANCE);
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


        private static final FileInfo DEFAULT_INSTANCE;

        static {
            FileInfo defaultInstance = new FileInfo();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    FileInfo.class, defaultInstance);
        }

        public static FileInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<FileInfo> PARSER;

        public static com.google.protobuf.Parser<FileInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
