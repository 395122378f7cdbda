package com.xiaomi.tinygame.proto.navigation.c2s;

import com.xiaomi.tinygame.proto.page.Page;

import java.util.Objects;

public final class NavigationC2S {
    private NavigationC2S() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static final class SecondNavigationPageResp extends com.google.protobuf.GeneratedMessageLite<SecondNavigationPageResp, SecondNavigationPageResp.Builder> implements NavigationC2S.SecondNavigationPageRespOrBuilder {
        private int bitField0_;
        private byte memoizedIsInitialized = 2;

        private SecondNavigationPageResp() {
        }

        public static final int ERRCODE_FIELD_NUMBER = 1;
        private int errCode_;

        @Override
        public boolean hasErrCode() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public int getErrCode() {
            return errCode_;
        }

        private void setErrCode(int value) {
            bitField0_ |= 0x00000001;
            errCode_ = value;
        }

        private void clearErrCode() {
            bitField0_ = (bitField0_ & ~0x00000001);
            errCode_ = 0;
        }

        public static final int ERRMSG_FIELD_NUMBER = 2;
        private java.lang.String errMsg_ = "";

        @Override
        public boolean hasErrMsg() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public java.lang.String getErrMsg() {
            return errMsg_;
        }

        @Override
        public com.google.protobuf.ByteString getErrMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
        }

        private void setErrMsg(
                java.lang.String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            errMsg_ = value;
        }

        private void setErrMsgBytes(
                com.google.protobuf.ByteString value) {
            errMsg_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearErrMsg() {
            bitField0_ = (bitField0_ & ~0x00000002);
            errMsg_ = getDefaultInstance().getErrMsg();
        }

        public static final int MODULELIST_FIELD_NUMBER = 3;
        private com.google.protobuf.Internal.ProtobufList<Page.PageModule> moduleList_ = emptyProtobufList();

        @Override
        public java.util.List<Page.PageModule> getModuleListList() {
            return moduleList_;
        }

        public java.util.List<? extends Page.PageModuleOrBuilder>
        getModuleListOrBuilderList() {
            return moduleList_;
        }

        @Override
        public int getModuleListCount() {
            return moduleList_.size();
        }

        @Override
        public Page.PageModule getModuleList(int index) {
            return moduleList_.get(index);
        }

        public Page.PageModuleOrBuilder getModuleListOrBuilder(
                int index) {
            return moduleList_.get(index);
        }

        private void ensureModuleListIsMutable() {
            com.google.protobuf.Internal.ProtobufList<Page.PageModule> tmp = moduleList_;
            if (!tmp.isModifiable()) {
                moduleList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setModuleList(
                int index, Page.PageModule value) {
            Objects.requireNonNull(value);
            ensureModuleListIsMutable();
            moduleList_.set(index, value);
        }

        private void addModuleList(Page.PageModule value) {
            Objects.requireNonNull(value);
            ensureModuleListIsMutable();
            moduleList_.add(value);
        }

        private void addModuleList(
                int index, Page.PageModule value) {
            Objects.requireNonNull(value);
            ensureModuleListIsMutable();
            moduleList_.add(index, value);
        }

        private void addAllModuleList(
                java.lang.Iterable<? extends Page.PageModule> values) {
            ensureModuleListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, moduleList_);
        }

        private void clearModuleList() {
            moduleList_ = emptyProtobufList();
        }

        private void removeModuleList(int index) {
            ensureModuleListIsMutable();
            moduleList_.remove(index);
        }

        public static final int ISLASTPAGE_FIELD_NUMBER = 4;
        private boolean isLastPage_;

        @Override
        public boolean hasIsLastPage() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public boolean getIsLastPage() {
            return isLastPage_;
        }

        private void setIsLastPage(boolean value) {
            bitField0_ |= 0x00000004;
            isLastPage_ = value;
        }

        private void clearIsLastPage() {
            bitField0_ = (bitField0_ & ~0x00000004);
            isLastPage_ = false;
        }

        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageResp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.SecondNavigationPageResp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.SecondNavigationPageResp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(NavigationC2S.SecondNavigationPageResp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        NavigationC2S.SecondNavigationPageResp, Builder> implements
                NavigationC2S.SecondNavigationPageRespOrBuilder {
            // Construct using SecondNavigationPageResp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasErrCode() {
                return instance.hasErrCode();
            }

            @Override
            public int getErrCode() {
                return instance.getErrCode();
            }

            public Builder setErrCode(int value) {
                copyOnWrite();
                instance.setErrCode(value);
                return this;
            }

            public Builder clearErrCode() {
                copyOnWrite();
                instance.clearErrCode();
                return this;
            }

            @Override
            public boolean hasErrMsg() {
                return instance.hasErrMsg();
            }
            @Override
            public java.lang.String getErrMsg() {
                return instance.getErrMsg();
            }
            @Override
            public com.google.protobuf.ByteString
            getErrMsgBytes() {
                return instance.getErrMsgBytes();
            }

            public Builder setErrMsg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setErrMsg(value);
                return this;
            }

            public Builder setErrMsgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setErrMsgBytes(value);
                return this;
            }

            public Builder clearErrMsg() {
                copyOnWrite();
                instance.clearErrMsg();
                return this;
            }

            @Override
            public java.util.List<Page.PageModule> getModuleListList() {
                return java.util.Collections.unmodifiableList(
                        instance.getModuleListList());
            }

            @Override
            public int getModuleListCount() {
                return instance.getModuleListCount();
            }
            @Override
            public Page.PageModule getModuleList(int index) {
                return instance.getModuleList(index);
            }

            public Builder setModuleList(
                    int index, Page.PageModule value) {
                copyOnWrite();
                instance.setModuleList(index, value);
                return this;
            }
            public Builder setModuleList(
                    int index, Page.PageModule.Builder builderForValue) {
                copyOnWrite();
                instance.setModuleList(index, builderForValue.build());
                return this;
            }
            public Builder addModuleList(Page.PageModule value) {
                copyOnWrite();
                instance.addModuleList(value);
                return this;
            }
            public Builder addModuleList(
                    int index, Page.PageModule value) {
                copyOnWrite();
                instance.addModuleList(index, value);
                return this;
            }
            public Builder addModuleList(
                    Page.PageModule.Builder builderForValue) {
                copyOnWrite();
                instance.addModuleList(builderForValue.build());
                return this;
            }
            public Builder addModuleList(
                    int index, Page.PageModule.Builder builderForValue) {
                copyOnWrite();
                instance.addModuleList(index, builderForValue.build());
                return this;
            }
            public Builder addAllModuleList(
                    java.lang.Iterable<? extends Page.PageModule> values) {
                copyOnWrite();
                instance.addAllModuleList(values);
                return this;
            }
            public Builder clearModuleList() {
                copyOnWrite();
                instance.clearModuleList();
                return this;
            }
            public Builder removeModuleList(int index) {
                copyOnWrite();
                instance.removeModuleList(index);
                return this;
            }

            @Override
            public boolean hasIsLastPage() {
                return instance.hasIsLastPage();
            }

            @Override
            public boolean getIsLastPage() {
                return instance.getIsLastPage();
            }

            public Builder setIsLastPage(boolean value) {
                copyOnWrite();
                instance.setIsLastPage(value);
                return this;
            }

            public Builder clearIsLastPage() {
                copyOnWrite();
                instance.clearIsLastPage();
                return this;
            }
        }

        @Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NavigationC2S.SecondNavigationPageResp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "bitField0_",
                            "errCode_",
                            "errMsg_",
                            "moduleList_",
                            Page.PageModule.class,
                            "isLastPage_",
                    };
                    java.lang.String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0001\u0001\u100b" +
                                    "\u0000\u0002\u1008\u0001\u0003\u041b\u0004\u1007\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NavigationC2S.SecondNavigationPageResp> PARSER = PARSER_;
                    if (PARSER == null) {
                        synchronized (NavigationC2S.SecondNavigationPageResp.class) {
                            PARSER = PARSER_;
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER_ = PARSER;
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) ((arg0 == null) ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final NavigationC2S.SecondNavigationPageResp DEFAULT_INSTANCE;
        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            SecondNavigationPageResp newInstance = new SecondNavigationPageResp();
            DEFAULT_INSTANCE = newInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    SecondNavigationPageResp.class, newInstance);
        }

        public static NavigationC2S.SecondNavigationPageResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NavigationC2S.SecondNavigationPageResp> PARSER_;

        public static com.google.protobuf.Parser<NavigationC2S.SecondNavigationPageResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SecondNavigationPageRespOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasErrCode();
        int getErrCode();

        boolean hasErrMsg();
        java.lang.String getErrMsg();
        com.google.protobuf.ByteString
                getErrMsgBytes();

        java.util.List<Page.PageModule>
        getModuleListList();
        Page.PageModule getModuleList(int index);
        int getModuleListCount();

        boolean hasIsLastPage();
        boolean getIsLastPage();
    }
    public static final class SecondNavigationPageReq extends com.google.protobuf.GeneratedMessageLite<SecondNavigationPageReq, SecondNavigationPageReq.Builder> implements NavigationC2S.SecondNavigationPageReqOrBuilder {
        private int bitField0_;

        private SecondNavigationPageReq() {
        }

        public static final int PAGEID_FIELD_NUMBER = 1;
        private int pageId_;

        @Override
        public boolean hasPageId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public int getPageId() {
            return pageId_;
        }

        private void setPageId(int value) {
            bitField0_ |= 0x00000001;
            pageId_ = value;
        }

        private void clearPageId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            pageId_ = 0;
        }

        public static final int MODULEID_FIELD_NUMBER = 2;
        private int moduleId_;

        @Override
        public boolean hasModuleId() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public int getModuleId() {
            return moduleId_;
        }

        private void setModuleId(int value) {
            bitField0_ |= 0x00000002;
            moduleId_ = value;
        }

        private void clearModuleId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            moduleId_ = 0;
        }

        public static final int PAGE_FIELD_NUMBER = 3;
        private int page_;

        @Override
        public boolean hasPage() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public int getPage() {
            return page_;
        }

        private void setPage(int value) {
            bitField0_ |= 0x00000004;
            page_ = value;
        }

        private void clearPage() {
            bitField0_ = (bitField0_ & ~0x00000004);
            page_ = 0;
        }

        public static final int ENABLERECOMMEND_FIELD_NUMBER = 4;
        private boolean enableRecommend_;

        @Override
        public boolean hasEnableRecommend() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public boolean getEnableRecommend() {
            return enableRecommend_;
        }

        private void setEnableRecommend(boolean value) {
            bitField0_ |= 0x00000008;
            enableRecommend_ = value;
        }

        private void clearEnableRecommend() {
            bitField0_ = (bitField0_ & ~0x00000008);
            enableRecommend_ = false;
        }

        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.SecondNavigationPageReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.SecondNavigationPageReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(NavigationC2S.SecondNavigationPageReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        NavigationC2S.SecondNavigationPageReq, Builder> implements
                NavigationC2S.SecondNavigationPageReqOrBuilder {
            // Construct using SecondNavigationPageReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPageId() {
                return instance.hasPageId();
            }

            @Override
            public int getPageId() {
                return instance.getPageId();
            }

            public Builder setPageId(int value) {
                copyOnWrite();
                instance.setPageId(value);
                return this;
            }

            public Builder clearPageId() {
                copyOnWrite();
                instance.clearPageId();
                return this;
            }

            @Override
            public boolean hasModuleId() {
                return instance.hasModuleId();
            }

            @Override
            public int getModuleId() {
                return instance.getModuleId();
            }

            public Builder setModuleId(int value) {
                copyOnWrite();
                instance.setModuleId(value);
                return this;
            }

            public Builder clearModuleId() {
                copyOnWrite();
                instance.clearModuleId();
                return this;
            }

            @Override
            public boolean hasPage() {
                return instance.hasPage();
            }

            @Override
            public int getPage() {
                return instance.getPage();
            }

            public Builder setPage(int value) {
                copyOnWrite();
                instance.setPage(value);
                return this;
            }

            public Builder clearPage() {
                copyOnWrite();
                instance.clearPage();
                return this;
            }

            @Override
            public boolean hasEnableRecommend() {
                return instance.hasEnableRecommend();
            }

            @Override
            public boolean getEnableRecommend() {
                return instance.getEnableRecommend();
            }

            public Builder setEnableRecommend(boolean value) {
                copyOnWrite();
                instance.setEnableRecommend(value);
                return this;
            }

            public Builder clearEnableRecommend() {
                copyOnWrite();
                instance.clearEnableRecommend();
                return this;
            }
        }

        @Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NavigationC2S.SecondNavigationPageReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "bitField0_",
                            "pageId_",
                            "moduleId_",
                            "page_",
                            "enableRecommend_",
                    };
                    java.lang.String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u100b" +
                                    "\u0001\u0003\u100b\u0002\u0004\u1007\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NavigationC2S.SecondNavigationPageReq> PARSER = PARSER_;
                    if (PARSER == null) {
                        synchronized (NavigationC2S.SecondNavigationPageReq.class) {
                            PARSER = PARSER_;
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER_ = PARSER;
                            }
                        }
                    }
                    return PARSER;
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


        private static final NavigationC2S.SecondNavigationPageReq DEFAULT_INSTANCE;
        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            SecondNavigationPageReq newInstance = new SecondNavigationPageReq();
            DEFAULT_INSTANCE = newInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    SecondNavigationPageReq.class, newInstance);
        }

        public static NavigationC2S.SecondNavigationPageReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NavigationC2S.SecondNavigationPageReq> PARSER_;

        public static com.google.protobuf.Parser<NavigationC2S.SecondNavigationPageReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SecondNavigationPageReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasPageId();
        int getPageId();

        boolean hasModuleId();
        int getModuleId();

        boolean hasPage();
        int getPage();

        boolean hasEnableRecommend();
        boolean getEnableRecommend();
    }
    public static final class NavigationPageResp extends com.google.protobuf.GeneratedMessageLite<NavigationPageResp, NavigationPageResp.Builder> implements NavigationC2S.NavigationPageRespOrBuilder {
        private int bitField0_;
        private byte memoizedIsInitialized = 2;

        private NavigationPageResp() {
        }

        public static final int ERRCODE_FIELD_NUMBER = 1;
        private int errCode_;

        @Override
        public boolean hasErrCode() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public int getErrCode() {
            return errCode_;
        }

        private void setErrCode(int value) {
            bitField0_ |= 0x00000001;
            errCode_ = value;
        }

        private void clearErrCode() {
            bitField0_ = (bitField0_ & ~0x00000001);
            errCode_ = 0;
        }

        public static final int ERRMSG_FIELD_NUMBER = 2;
        private java.lang.String errMsg_ = "";

        @Override
        public boolean hasErrMsg() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public java.lang.String getErrMsg() {
            return errMsg_;
        }

        @Override
        public com.google.protobuf.ByteString getErrMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
        }

        private void setErrMsg(
                java.lang.String value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            errMsg_ = value;
        }

        private void setErrMsgBytes(
                com.google.protobuf.ByteString value) {
            errMsg_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearErrMsg() {
            bitField0_ = (bitField0_ & ~0x00000002);
            errMsg_ = getDefaultInstance().getErrMsg();
        }

        public static final int MODULELIST_FIELD_NUMBER = 3;
        private com.google.protobuf.Internal.ProtobufList<Page.PageModule> moduleList_ = emptyProtobufList();

        @Override
        public java.util.List<Page.PageModule> getModuleListList() {
            return moduleList_;
        }

        public java.util.List<? extends Page.PageModuleOrBuilder>
        getModuleListOrBuilderList() {
            return moduleList_;
        }

        @Override
        public int getModuleListCount() {
            return moduleList_.size();
        }

        @Override
        public Page.PageModule getModuleList(int index) {
            return moduleList_.get(index);
        }

        public Page.PageModuleOrBuilder getModuleListOrBuilder(
                int index) {
            return moduleList_.get(index);
        }

        private void ensureModuleListIsMutable() {
            com.google.protobuf.Internal.ProtobufList<Page.PageModule> tmp = moduleList_;
            if (!tmp.isModifiable()) {
                moduleList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setModuleList(
                int index, Page.PageModule value) {
            Objects.requireNonNull(value);
            ensureModuleListIsMutable();
            moduleList_.set(index, value);
        }

        private void addModuleList(Page.PageModule value) {
            Objects.requireNonNull(value);
            ensureModuleListIsMutable();
            moduleList_.add(value);
        }

        private void addModuleList(
                int index, Page.PageModule value) {
            Objects.requireNonNull(value);
            ensureModuleListIsMutable();
            moduleList_.add(index, value);
        }

        private void addAllModuleList(
                java.lang.Iterable<? extends Page.PageModule> values) {
            ensureModuleListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, moduleList_);
        }

        private void clearModuleList() {
            moduleList_ = emptyProtobufList();
        }

        private void removeModuleList(int index) {
            ensureModuleListIsMutable();
            moduleList_.remove(index);
        }

        public static final int ISLASTPAGE_FIELD_NUMBER = 4;
        private boolean isLastPage_;

        @Override
        public boolean hasIsLastPage() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public boolean getIsLastPage() {
            return isLastPage_;
        }

        private void setIsLastPage(boolean value) {
            bitField0_ |= 0x00000004;
            isLastPage_ = value;
        }

        private void clearIsLastPage() {
            bitField0_ = (bitField0_ & ~0x00000004);
            isLastPage_ = false;
        }

        public static final int PAGEID_FIELD_NUMBER = 5;
        private int pageId_;

        @Override
        public boolean hasPageId() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public int getPageId() {
            return pageId_;
        }

        private void setPageId(int value) {
            bitField0_ |= 0x00000008;
            pageId_ = value;
        }

        private void clearPageId() {
            bitField0_ = (bitField0_ & ~0x00000008);
            pageId_ = 0;
        }

        public static NavigationC2S.NavigationPageResp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageResp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.NavigationPageResp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.NavigationPageResp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(NavigationC2S.NavigationPageResp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        NavigationC2S.NavigationPageResp, Builder> implements
                NavigationC2S.NavigationPageRespOrBuilder {
            // Construct using NavigationPageResp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasErrCode() {
                return instance.hasErrCode();
            }

            @Override
            public int getErrCode() {
                return instance.getErrCode();
            }

            public Builder setErrCode(int value) {
                copyOnWrite();
                instance.setErrCode(value);
                return this;
            }

            public Builder clearErrCode() {
                copyOnWrite();
                instance.clearErrCode();
                return this;
            }

            @Override
            public boolean hasErrMsg() {
                return instance.hasErrMsg();
            }
            @Override
            public java.lang.String getErrMsg() {
                return instance.getErrMsg();
            }
            @Override
            public com.google.protobuf.ByteString
            getErrMsgBytes() {
                return instance.getErrMsgBytes();
            }

            public Builder setErrMsg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setErrMsg(value);
                return this;
            }

            public Builder setErrMsgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setErrMsgBytes(value);
                return this;
            }

            public Builder clearErrMsg() {
                copyOnWrite();
                instance.clearErrMsg();
                return this;
            }

            @Override
            public java.util.List<Page.PageModule> getModuleListList() {
                return java.util.Collections.unmodifiableList(
                        instance.getModuleListList());
            }

            @Override
            public int getModuleListCount() {
                return instance.getModuleListCount();
            }
            @Override
            public Page.PageModule getModuleList(int index) {
                return instance.getModuleList(index);
            }

            public Builder setModuleList(
                    int index, Page.PageModule value) {
                copyOnWrite();
                instance.setModuleList(index, value);
                return this;
            }
            public Builder setModuleList(
                    int index, Page.PageModule.Builder builderForValue) {
                copyOnWrite();
                instance.setModuleList(index, builderForValue.build());
                return this;
            }
            public Builder addModuleList(Page.PageModule value) {
                copyOnWrite();
                instance.addModuleList(value);
                return this;
            }
            public Builder addModuleList(
                    int index, Page.PageModule value) {
                copyOnWrite();
                instance.addModuleList(index, value);
                return this;
            }
            public Builder addModuleList(
                    Page.PageModule.Builder builderForValue) {
                copyOnWrite();
                instance.addModuleList(builderForValue.build());
                return this;
            }
            public Builder addModuleList(
                    int index, Page.PageModule.Builder builderForValue) {
                copyOnWrite();
                instance.addModuleList(index, builderForValue.build());
                return this;
            }
            public Builder addAllModuleList(
                    java.lang.Iterable<? extends Page.PageModule> values) {
                copyOnWrite();
                instance.addAllModuleList(values);
                return this;
            }
            public Builder clearModuleList() {
                copyOnWrite();
                instance.clearModuleList();
                return this;
            }
            public Builder removeModuleList(int index) {
                copyOnWrite();
                instance.removeModuleList(index);
                return this;
            }

            @Override
            public boolean hasIsLastPage() {
                return instance.hasIsLastPage();
            }

            @Override
            public boolean getIsLastPage() {
                return instance.getIsLastPage();
            }

            public Builder setIsLastPage(boolean value) {
                copyOnWrite();
                instance.setIsLastPage(value);
                return this;
            }

            public Builder clearIsLastPage() {
                copyOnWrite();
                instance.clearIsLastPage();
                return this;
            }

            @Override
            public boolean hasPageId() {
                return instance.hasPageId();
            }

            @Override
            public int getPageId() {
                return instance.getPageId();
            }

            public Builder setPageId(int value) {
                copyOnWrite();
                instance.setPageId(value);
                return this;
            }

            public Builder clearPageId() {
                copyOnWrite();
                instance.clearPageId();
                return this;
            }
        }

        @Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NavigationC2S.NavigationPageResp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "bitField0_",
                            "errCode_",
                            "errMsg_",
                            "moduleList_",
                            Page.PageModule.class,
                            "isLastPage_",
                            "pageId_",
                    };
                    java.lang.String info =
                            "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001\u0001\u0001\u100b" +
                                    "\u0000\u0002\u1008\u0001\u0003\u041b\u0004\u1007\u0002\u0005\u100b\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NavigationC2S.NavigationPageResp> PARSER = PARSER_;
                    if (PARSER == null) {
                        synchronized (NavigationC2S.NavigationPageResp.class) {
                            PARSER = PARSER_;
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER_ = PARSER;
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) ((arg0 == null) ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final NavigationC2S.NavigationPageResp DEFAULT_INSTANCE;
        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            NavigationPageResp newInstance = new NavigationPageResp();
            DEFAULT_INSTANCE = newInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    NavigationPageResp.class, newInstance);
        }

        public static NavigationC2S.NavigationPageResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NavigationC2S.NavigationPageResp> PARSER_;

        public static com.google.protobuf.Parser<NavigationC2S.NavigationPageResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface NavigationPageRespOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasErrCode();
        int getErrCode();

        boolean hasErrMsg();
        java.lang.String getErrMsg();
        com.google.protobuf.ByteString
                getErrMsgBytes();

        java.util.List<Page.PageModule>
        getModuleListList();
        Page.PageModule getModuleList(int index);
        int getModuleListCount();

        boolean hasIsLastPage();
        boolean getIsLastPage();

        boolean hasPageId();
        int getPageId();
    }
    public static final class NavigationPageReq extends com.google.protobuf.GeneratedMessageLite<NavigationPageReq, NavigationPageReq.Builder> implements NavigationC2S.NavigationPageReqOrBuilder {
        private int bitField0_;

        private NavigationPageReq() {
        }

        public static final int PAGE_FIELD_NUMBER = 1;
        private int page_;

        @Override
        public boolean hasPage() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public int getPage() {
            return page_;
        }

        private void setPage(int value) {
            bitField0_ |= 0x00000001;
            page_ = value;
        }

        private void clearPage() {
            bitField0_ = (bitField0_ & ~0x00000001);
            page_ = 0;
        }

        public static final int ENABLERECOMMEND_FIELD_NUMBER = 2;
        private boolean enableRecommend_;

        @Override
        public boolean hasEnableRecommend() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public boolean getEnableRecommend() {
            return enableRecommend_;
        }

        private void setEnableRecommend(boolean value) {
            bitField0_ |= 0x00000002;
            enableRecommend_ = value;
        }

        private void clearEnableRecommend() {
            bitField0_ = (bitField0_ & ~0x00000002);
            enableRecommend_ = false;
        }

        public static final int PAGEID_FIELD_NUMBER = 3;
        private int pageId_;

        @Override
        public boolean hasPageId() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public int getPageId() {
            return pageId_;
        }

        private void setPageId(int value) {
            bitField0_ |= 0x00000004;
            pageId_ = value;
        }

        private void clearPageId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            pageId_ = 0;
        }

        public static NavigationC2S.NavigationPageReq parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.NavigationPageReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static NavigationC2S.NavigationPageReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(NavigationC2S.NavigationPageReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        NavigationC2S.NavigationPageReq, Builder> implements
                NavigationC2S.NavigationPageReqOrBuilder {
            // Construct using NavigationPageReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPage() {
                return instance.hasPage();
            }

            @Override
            public int getPage() {
                return instance.getPage();
            }

            public Builder setPage(int value) {
                copyOnWrite();
                instance.setPage(value);
                return this;
            }

            public Builder clearPage() {
                copyOnWrite();
                instance.clearPage();
                return this;
            }

            @Override
            public boolean hasEnableRecommend() {
                return instance.hasEnableRecommend();
            }

            @Override
            public boolean getEnableRecommend() {
                return instance.getEnableRecommend();
            }

            public Builder setEnableRecommend(boolean value) {
                copyOnWrite();
                instance.setEnableRecommend(value);
                return this;
            }

            public Builder clearEnableRecommend() {
                copyOnWrite();
                instance.clearEnableRecommend();
                return this;
            }

            @Override
            public boolean hasPageId() {
                return instance.hasPageId();
            }

            @Override
            public int getPageId() {
                return instance.getPageId();
            }

            public Builder setPageId(int value) {
                copyOnWrite();
                instance.setPageId(value);
                return this;
            }

            public Builder clearPageId() {
                copyOnWrite();
                instance.clearPageId();
                return this;
            }
        }

        @Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NavigationC2S.NavigationPageReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "bitField0_",
                            "page_",
                            "enableRecommend_",
                            "pageId_",
                    };
                    java.lang.String info =
                            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u100b" +
                                    "\u0000\u0002\u1007\u0001\u0003\u100b\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NavigationC2S.NavigationPageReq> PARSER = PARSER_;
                    if (PARSER == null) {
                        synchronized (NavigationC2S.NavigationPageReq.class) {
                            PARSER = PARSER_;
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER_ = PARSER;
                            }
                        }
                    }
                    return PARSER;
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


        private static final NavigationC2S.NavigationPageReq DEFAULT_INSTANCE;
        static {
            // New instances are implicitly immutable so no need to make
            // immutable.
            NavigationPageReq newInstance = new NavigationPageReq();
            DEFAULT_INSTANCE = newInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    NavigationPageReq.class, newInstance);
        }

        public static NavigationC2S.NavigationPageReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NavigationC2S.NavigationPageReq> PARSER_;

        public static com.google.protobuf.Parser<NavigationC2S.NavigationPageReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface NavigationPageReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasPage();
        int getPage();

        boolean hasEnableRecommend();
        boolean getEnableRecommend();

        boolean hasPageId();
        int getPageId();
    }
}
