package com.xiaomi.tinygame.proto.common;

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

public final class Common {
    private Common() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class ServerInfo extends GeneratedMessageLite<ServerInfo, ServerInfo.Builder> implements ServerInfoOrBuilder {
        private int bitField0_;
        public static final int TRACEID_FIELD_NUMBER = 1;
        private String traceId_ = "";
        public static final int EID_FIELD_NUMBER = 2;
        private Internal.IntList eId_ = GeneratedMessageLite.emptyIntList();
        private static final ServerInfo DEFAULT_INSTANCE;
        private static volatile Parser<ServerInfo> PARSER;

        @Override
        public boolean hasTraceId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getTraceId() {
            return this.traceId_;
        }

        @Override
        public ByteString getTraceIdBytes() {
            return ByteString.copyFromUtf8(this.traceId_);
        }

        private void setTraceId(String str) {
            Objects.requireNonNull(str);
            this.bitField0_ |= 1;
            this.traceId_ = str;
        }

        private void clearTraceId() {
            this.bitField0_ &= -2;
            this.traceId_ = getDefaultInstance().getTraceId();
        }

        private void setTraceIdBytes(ByteString byteString) {
            this.traceId_ = byteString.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public List<Integer> getEIdList() {
            return this.eId_;
        }

        @Override
        public int getEIdCount() {
            return this.eId_.size();
        }

        @Override
        public int getEId(int i) {
            return this.eId_.getInt(i);
        }

        private void ensureEIdIsMutable() {
            Internal.IntList intList = this.eId_;
            if (!intList.isModifiable()) {
                this.eId_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        private void setEId(int i, int i2) {
            ensureEIdIsMutable();
            this.eId_.setInt(i, i2);
        }

        private void addEId(int i) {
            ensureEIdIsMutable();
            this.eId_.addInt(i);
        }

        private void addAllEId(Iterable<? extends Integer> iterable) {
            ensureEIdIsMutable();
            AbstractMessageLite.addAll(iterable, this.eId_);
        }

        private void clearEId() {
            this.eId_ = GeneratedMessageLite.emptyIntList();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ServerInfo, Builder> implements ServerInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasTraceId() {
                return ((ServerInfo) this.instance).hasTraceId();
            }

            @Override
            public String getTraceId() {
                return ((ServerInfo) this.instance).getTraceId();
            }

            @Override
            public ByteString getTraceIdBytes() {
                return ((ServerInfo) this.instance).getTraceIdBytes();
            }

            public Builder setTraceId(String str) {
                copyOnWrite();
                ((ServerInfo) this.instance).setTraceId(str);
                return this;
            }

            public Builder clearTraceId() {
                copyOnWrite();
                ((ServerInfo) this.instance).clearTraceId();
                return this;
            }

            public Builder setTraceIdBytes(ByteString byteString) {
                copyOnWrite();
                ((ServerInfo) this.instance).setTraceIdBytes(byteString);
                return this;
            }

            @Override
            public List<Integer> getEIdList() {
                return Collections.unmodifiableList(((ServerInfo) this.instance).getEIdList());
            }

            @Override
            public int getEIdCount() {
                return ((ServerInfo) this.instance).getEIdCount();
            }

            @Override
            public int getEId(int i) {
                return ((ServerInfo) this.instance).getEId(i);
            }

            public Builder setEId(int i, int i2) {
                copyOnWrite();
                ((ServerInfo) this.instance).setEId(i, i2);
                return this;
            }

            public Builder addEId(int i) {
                copyOnWrite();
                ((ServerInfo) this.instance).addEId(i);
                return this;
            }

            public Builder addAllEId(Iterable<? extends Integer> iterable) {
                copyOnWrite();
                ((ServerInfo) this.instance).addAllEId(iterable);
                return this;
            }

            public Builder clearEId() {
                copyOnWrite();
                ((ServerInfo) this.instance).clearEId();
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ServerInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1008\u0000\u0002\u0016", new Object[]{"bitField0_", "traceId_", "eId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ServerInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ServerInfo.class) {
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

        static {
            ServerInfo serverInfo = new ServerInfo();
            DEFAULT_INSTANCE = serverInfo;
            GeneratedMessageLite.registerDefaultInstance(ServerInfo.class, serverInfo);
        }

        private ServerInfo() {
        }

        public static ServerInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ServerInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ServerInfo serverInfo) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(serverInfo);
        }

        public static ServerInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static ServerInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static ServerInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ServerInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ServerInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static ServerInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static ServerInfo parseFrom(InputStream inputStream) throws IOException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ServerInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ServerInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ServerInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ServerInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ServerInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ServerInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ServerInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ServerInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public interface ServerInfoOrBuilder extends MessageLiteOrBuilder {
        int getEId(int i);

        int getEIdCount();

        List<Integer> getEIdList();

        String getTraceId();

        ByteString getTraceIdBytes();

        boolean hasTraceId();
    }
}
