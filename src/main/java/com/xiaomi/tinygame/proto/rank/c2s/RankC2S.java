package com.xiaomi.tinygame.proto.rank.c2s;

import com.google.protobuf.GeneratedMessageLite;
import com.xiaomi.tinygame.proto.common.Common;
import com.xiaomi.tinygame.proto.game.Game;

import java.util.Objects;

public final  class RankC2S {
  private RankC2S() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
  }
  public static final class GetRankFrameworkReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetRankFrameworkReq, GetRankFrameworkReq.Builder> implements
      GetRankFrameworkReqOrBuilder {
    private GetRankFrameworkReq() {
    }
    public static GetRankFrameworkReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetRankFrameworkReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRankFrameworkReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetRankFrameworkReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRankFrameworkReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetRankFrameworkReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRankFrameworkReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetRankFrameworkReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRankFrameworkReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRankFrameworkReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRankFrameworkReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetRankFrameworkReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetRankFrameworkReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetRankFrameworkReq, Builder> implements
        GetRankFrameworkReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRankFrameworkReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = null;
            String info =
                "\u0001\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetRankFrameworkReq> parser = PARSER;
          if (parser == null) {
            synchronized (GetRankFrameworkReq.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<GetRankFrameworkReq>(
                            DEFAULT_INSTANCE);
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


    private static final GetRankFrameworkReq DEFAULT_INSTANCE;
    static {
      GetRankFrameworkReq defaultInstance = new GetRankFrameworkReq();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetRankFrameworkReq.class, defaultInstance);
    }

    public static GetRankFrameworkReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetRankFrameworkReq> PARSER;

    public static com.google.protobuf.Parser<GetRankFrameworkReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetRankFrameworkReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  public static final class GetRankFrameworkResp extends
      com.google.protobuf.GeneratedMessageLite<
          GetRankFrameworkResp, GetRankFrameworkResp.Builder> implements
      GetRankFrameworkRespOrBuilder {
    private GetRankFrameworkResp() {
      errMsg_ = "";
      frameworkList_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int ERRCODE_FIELD_NUMBER = 1;
    private int errCode_;
    /**
     * <pre>
     * 错误码
     * </pre>
     */
    @Override
    public int getErrCode() {
      return errCode_;
    }
    /**
     * <pre>
     * 错误码
     * </pre>
     */
    @Override
    public boolean hasErrCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 错误码
     * </pre>
     */
    private void setErrCode(int value) {
      bitField0_ |= 0x00000001;
      errCode_ = value;
    }
    /**
     * <pre>
     * 错误码
     * </pre>
     */
    private void clearErrCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      errCode_ = 0;
    }

    public static final int ERRMSG_FIELD_NUMBER = 2;
    private String errMsg_;
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    @Override
    public String getErrMsg() {
      return errMsg_;
    }
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    @Override
    public com.google.protobuf.ByteString
        getErrMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
    }
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    @Override
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    private void setErrMsg(
        String value) {
        Objects.requireNonNull(value);
  bitField0_ |= 0x00000002;
      errMsg_ = value;
    }
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    private void clearErrMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errMsg_ = getDefaultInstance().getErrMsg();
    }
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    private void setErrMsgBytes(
        com.google.protobuf.ByteString value) {
      errMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int FRAMEWORKLIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<RankC2S.RankFrameWorkData> frameworkList_;
    @Override
    public java.util.List<RankC2S.RankFrameWorkData> getFrameworkListList() {
      return frameworkList_;
    }
    public java.util.List<? extends RankC2S.RankFrameWorkDataOrBuilder>
        getFrameworkListOrBuilderList() {
      return frameworkList_;
    }
    @Override
    public int getFrameworkListCount() {
      return frameworkList_.size();
    }
    @Override
    public RankC2S.RankFrameWorkData getFrameworkList(int index) {
      return frameworkList_.get(index);
    }
    public RankC2S.RankFrameWorkDataOrBuilder getFrameworkListOrBuilder(
        int index) {
      return frameworkList_.get(index);
    }
    private void ensureFrameworkListIsMutable() {
      com.google.protobuf.Internal.ProtobufList<RankC2S.RankFrameWorkData> tmp = frameworkList_;
      if (!tmp.isModifiable()) {
        frameworkList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setFrameworkList(
        int index, RankC2S.RankFrameWorkData value) {
      Objects.requireNonNull(value);
  ensureFrameworkListIsMutable();
      frameworkList_.set(index, value);
    }
    private void addFrameworkList(RankC2S.RankFrameWorkData value) {
      Objects.requireNonNull(value);
  ensureFrameworkListIsMutable();
      frameworkList_.add(value);
    }
    private void addFrameworkList(
        int index, RankC2S.RankFrameWorkData value) {
      Objects.requireNonNull(value);
  ensureFrameworkListIsMutable();
      frameworkList_.add(index, value);
    }
    private void addAllFrameworkList(
        Iterable<? extends RankC2S.RankFrameWorkData> values) {
      ensureFrameworkListIsMutable();
      com.google.protobuf.AbstractMessageLite
          .addAll(values, frameworkList_);
    }
    private void clearFrameworkList() {
      frameworkList_ = emptyProtobufList();
    }
    private void removeFrameworkList(int index) {
      ensureFrameworkListIsMutable();
      frameworkList_.remove(index);
    }

    public static RankC2S.GetRankFrameworkResp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.GetRankFrameworkResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankFrameworkResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankFrameworkResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RankC2S.GetRankFrameworkResp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RankC2S.GetRankFrameworkResp, Builder> implements
        RankC2S.GetRankFrameworkRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <pre>
       * 错误码
       * </pre>
       */
      @Override
      public int getErrCode() {
        return instance.getErrCode();
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       */
      @Override
      public boolean hasErrCode() {
        return instance.hasErrCode();
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       */
      public Builder setErrCode(int value) {
        copyOnWrite();
        instance.setErrCode(value);
        return this;
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       */
      public Builder clearErrCode() {
        copyOnWrite();
        instance.clearErrCode();
        return this;
      }

      /**
       * <pre>
       * 错误信息
       * </pre>
       */
      @Override
      public String getErrMsg() {
        return instance.getErrMsg();
      }
      /**
       * <pre>
       * 错误信息
       * </pre>
       */
      @Override
      public com.google.protobuf.ByteString
          getErrMsgBytes() {
        return instance.getErrMsgBytes();
      }
      /**
       * <pre>
       * 错误信息
       * </pre>
       */
      @Override
      public boolean hasErrMsg() {
        return instance.hasErrMsg();
      }
      /**
       * <pre>
       * 错误信息
       * </pre>
       */
       public Builder setErrMsg(
           String value) {
        copyOnWrite();
        instance.setErrMsg(value);
        return this;
      }
      /**
       * <pre>
       * 错误信息
       * </pre>
       */
       public Builder clearErrMsg() {
        copyOnWrite();
        instance.clearErrMsg();
        return this;
      }
      /**
       * <pre>
       * 错误信息
       * </pre>
       */
       public Builder setErrMsgBytes(
           com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrMsgBytes(value);
        return this;
      }

      @Override
      public java.util.List<RankC2S.RankFrameWorkData> getFrameworkListList() {
        return java.util.Collections.unmodifiableList(
            instance.getFrameworkListList());
      }
      @Override
      public int getFrameworkListCount() {
        return instance.getFrameworkListCount();
      }
      @Override
      public RankC2S.RankFrameWorkData getFrameworkList(int index) {
        return instance.getFrameworkList(index);
      }
      public Builder setFrameworkList(
          int index, RankC2S.RankFrameWorkData value) {
        copyOnWrite();
        instance.setFrameworkList(index, value);
        return this;
      }
      public Builder setFrameworkList(
          int index, RankC2S.RankFrameWorkData.Builder builderForValue) {
        copyOnWrite();
        instance.setFrameworkList(index,
            builderForValue.build());
        return this;
      }
      public Builder addFrameworkList(RankC2S.RankFrameWorkData value) {
        copyOnWrite();
        instance.addFrameworkList(value);
        return this;
      }
      public Builder addFrameworkList(
          int index, RankC2S.RankFrameWorkData value) {
        copyOnWrite();
        instance.addFrameworkList(index, value);
        return this;
      }
      public Builder addFrameworkList(
          RankC2S.RankFrameWorkData.Builder builderForValue) {
        copyOnWrite();
        instance.addFrameworkList(builderForValue.build());
        return this;
      }
      public Builder addFrameworkList(
          int index, RankC2S.RankFrameWorkData.Builder builderForValue) {
        copyOnWrite();
        instance.addFrameworkList(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllFrameworkList(
          Iterable<? extends RankC2S.RankFrameWorkData> values) {
        copyOnWrite();
        instance.addAllFrameworkList(values);
        return this;
      }
      public Builder clearFrameworkList() {
        copyOnWrite();
        instance.clearFrameworkList();
        return this;
      }
      public Builder removeFrameworkList(int index) {
        copyOnWrite();
        instance.removeFrameworkList(index);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRankFrameworkResp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "errCode_",
              "errMsg_",
              "frameworkList_",
              RankC2S.RankFrameWorkData.class,
            };
            String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u100b\u0000" +
                "\u0002\u1008\u0001\u0003\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetRankFrameworkResp> parser = PARSER;
          if (parser == null) {
            synchronized (GetRankFrameworkResp.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<GetRankFrameworkResp>(
                            DEFAULT_INSTANCE);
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


    private static final GetRankFrameworkResp DEFAULT_INSTANCE;
    static {
      GetRankFrameworkResp defaultInstance = new GetRankFrameworkResp();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetRankFrameworkResp.class, defaultInstance);
    }

    public static GetRankFrameworkResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetRankFrameworkResp> PARSER;

    public static com.google.protobuf.Parser<GetRankFrameworkResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetRankFrameworkRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 错误码
     * </pre>
     */
    int getErrCode();
    /**
     * <pre>
     * 错误码
     * </pre>
     */
    boolean hasErrCode();

    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    String getErrMsg();
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    com.google.protobuf.ByteString
        getErrMsgBytes();
    /**
     * <pre>
     * 错误信息
     * </pre>
     */
    boolean hasErrMsg();

    java.util.List<RankC2S.RankFrameWorkData>
        getFrameworkListList();
    RankC2S.RankFrameWorkData getFrameworkList(int index);
    int getFrameworkListCount();
  }
  public  static final class RankFrameWorkData extends
      com.google.protobuf.GeneratedMessageLite<
          RankFrameWorkData, RankFrameWorkData.Builder> implements
      RankFrameWorkDataOrBuilder {
    private RankFrameWorkData() {
      title_ = "";
      description_ = "";
    }
    private int bitField0_;
    public static final int TITLE_FIELD_NUMBER = 1;
    private String title_;
    /**
     * <pre>
     * 标题
     * </pre>
     */
    @Override
    public String getTitle() {
      return title_;
    }
    /**
     * <pre>
     * 标题
     * </pre>
     */
    @Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * <pre>
     * 标题
     * </pre>
     */
    @Override
    public boolean hasTitle() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 标题
     * </pre>
     */
    private void setTitle(
        String value) {
        Objects.requireNonNull(value);
  bitField0_ |= 0x00000001;
      title_ = value;
    }
    /**
     * <pre>
     * 标题
     * </pre>
     */
    private void clearTitle() {
      bitField0_ = (bitField0_ & ~0x00000001);
      title_ = getDefaultInstance().getTitle();
    }
    /**
     * <pre>
     * 标题
     * </pre>
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      title_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 2;
    private String description_;
    /**
     * <pre>
     * 描述
     * </pre>
     */
    @Override
    public String getDescription() {
      return description_;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     */
    @Override
    public com.google.protobuf.ByteString
        getDescriptionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(description_);
    }
    /**
     * <pre>
     * 描述
     * </pre>
     */
    @Override
    public boolean hasDescription() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 描述
     * </pre>
     */
    private void setDescription(
        String value) {
        Objects.requireNonNull(value);
  bitField0_ |= 0x00000002;
      description_ = value;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     */
    private void clearDescription() {
      bitField0_ = (bitField0_ & ~0x00000002);
      description_ = getDefaultInstance().getDescription();
    }
    /**
     * <pre>
     * 描述
     * </pre>
     */
    private void setDescriptionBytes(
        com.google.protobuf.ByteString value) {
      description_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    @Override
    public int getType() {
      return type_;
    }
    @Override
    public boolean hasType() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    private void setType(int value) {
      bitField0_ |= 0x00000004;
      type_ = value;
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000004);
      type_ = 0;
    }

    public static RankC2S.RankFrameWorkData parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.RankFrameWorkData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.RankFrameWorkData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.RankFrameWorkData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RankC2S.RankFrameWorkData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.RankFrameWorkData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RankC2S.RankFrameWorkData prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RankC2S.RankFrameWorkData, Builder> implements
        RankC2S.RankFrameWorkDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <pre>
       * 标题
       * </pre>
       */
      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      /**
       * <pre>
       * 标题
       * </pre>
       */
      @Override
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <pre>
       * 标题
       * </pre>
       */
      @Override
      public boolean hasTitle() {
        return instance.hasTitle();
      }
      /**
       * <pre>
       * 标题
       * </pre>
       */
       public Builder setTitle(
           String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <pre>
       * 标题
       * </pre>
       */
       public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <pre>
       * 标题
       * </pre>
       */
       public Builder setTitleBytes(
           com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * <pre>
       * 描述
       * </pre>
       */
      @Override
      public String getDescription() {
        return instance.getDescription();
      }
      /**
       * <pre>
       * 描述
       * </pre>
       */
      @Override
      public com.google.protobuf.ByteString
          getDescriptionBytes() {
        return instance.getDescriptionBytes();
      }
      /**
       * <pre>
       * 描述
       * </pre>
       */
      @Override
      public boolean hasDescription() {
        return instance.hasDescription();
      }
      /**
       * <pre>
       * 描述
       * </pre>
       */
       public Builder setDescription(
           String value) {
        copyOnWrite();
        instance.setDescription(value);
        return this;
      }
      /**
       * <pre>
       * 描述
       * </pre>
       */
       public Builder clearDescription() {
        copyOnWrite();
        instance.clearDescription();
        return this;
      }
      /**
       * <pre>
       * 描述
       * </pre>
       */
       public Builder setDescriptionBytes(
           com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDescriptionBytes(value);
        return this;
      }

      @Override
      public int getType() {
        return instance.getType();
      }
      @Override
      public boolean hasType() {
        return instance.hasType();
      }
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RankFrameWorkData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "title_",
              "description_",
              "type_",
            };
            String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1008\u0000" +
                "\u0002\u1008\u0001\u0003\u100b\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<RankFrameWorkData> parser = PARSER;
          if (parser == null) {
            synchronized (RankFrameWorkData.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<RankFrameWorkData>(
                            DEFAULT_INSTANCE);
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


    private static final RankFrameWorkData DEFAULT_INSTANCE;
    static {
      RankFrameWorkData defaultInstance = new RankFrameWorkData();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        RankFrameWorkData.class, defaultInstance);
    }

    public static RankFrameWorkData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RankFrameWorkData> PARSER;

    public static com.google.protobuf.Parser<RankFrameWorkData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RankFrameWorkDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 标题
     * </pre>
     */
    String getTitle();
    /**
     * <pre>
     * 标题
     * </pre>
     */
    com.google.protobuf.ByteString
        getTitleBytes();
    /**
     * <pre>
     * 标题
     * </pre>
     */
    boolean hasTitle();

    /**
     * <pre>
     * 描述
     * </pre>
     */
    String getDescription();
    /**
     * <pre>
     * 描述
     * </pre>
     */
    com.google.protobuf.ByteString
        getDescriptionBytes();
    /**
     * <pre>
     * 描述
     * </pre>
     */
    boolean hasDescription();

    int getType();
    boolean hasType();
  }
  public  static final class GetRankDataListReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetRankDataListReq, GetRankDataListReq.Builder> implements
      GetRankDataListReqOrBuilder {
    private GetRankDataListReq() {
      requestId_ = "";
      sessionId_ = "";
    }
    private int bitField0_;
    public static final int REQUESTID_FIELD_NUMBER = 1;
    private String requestId_;
    @Override
    public String getRequestId() {
      return requestId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getRequestIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(requestId_);
    }
    @Override
    public boolean hasRequestId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    private void setRequestId(
        String value) {
        Objects.requireNonNull(value);
  bitField0_ |= 0x00000001;
      requestId_ = value;
    }
    private void clearRequestId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      requestId_ = getDefaultInstance().getRequestId();
    }
    private void setRequestIdBytes(
        com.google.protobuf.ByteString value) {
      requestId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int SESSIONID_FIELD_NUMBER = 2;
    private String sessionId_;
    @Override
    public String getSessionId() {
      return sessionId_;
    }
    @Override
    public com.google.protobuf.ByteString
        getSessionIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
    }
    @Override
    public boolean hasSessionId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    private void setSessionId(
        String value) {
        Objects.requireNonNull(value);
  bitField0_ |= 0x00000002;
      sessionId_ = value;
    }
    private void clearSessionId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      sessionId_ = getDefaultInstance().getSessionId();
    }
    private void setSessionIdBytes(
        com.google.protobuf.ByteString value) {
      sessionId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    @Override
    public int getType() {
      return type_;
    }
    @Override
    public boolean hasType() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    private void setType(int value) {
      bitField0_ |= 0x00000004;
      type_ = value;
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000004);
      type_ = 0;
    }

    public static final int SIZE_FIELD_NUMBER = 4;
    private int size_;
    /**
     * <pre>
     * 每页大小
     * </pre>
     */
    @Override
    public int getSize() {
      return size_;
    }
    /**
     * <pre>
     * 每页大小
     * </pre>
     */
    @Override
    public boolean hasSize() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * 每页大小
     * </pre>
     */
    private void setSize(int value) {
      bitField0_ |= 0x00000008;
      size_ = value;
    }
    /**
     * <pre>
     * 每页大小
     * </pre>
     */
    private void clearSize() {
      bitField0_ = (bitField0_ & ~0x00000008);
      size_ = 0;
    }

    public static final int PAGE_FIELD_NUMBER = 5;
    private int page_;
    /**
     * <pre>
     * 页码
     * </pre>
     */
    @Override
    public int getPage() {
      return page_;
    }
    /**
     * <pre>
     * 页码
     * </pre>
     */
    @Override
    public boolean hasPage() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * 页码
     * </pre>
     */
    private void setPage(int value) {
      bitField0_ |= 0x00000010;
      page_ = value;
    }
    /**
     * <pre>
     * 页码
     * </pre>
     */
    private void clearPage() {
      bitField0_ = (bitField0_ & ~0x00000010);
      page_ = 0;
    }

    public static RankC2S.GetRankDataListReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankDataListReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankDataListReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.GetRankDataListReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankDataListReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankDataListReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RankC2S.GetRankDataListReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RankC2S.GetRankDataListReq, Builder> implements
        RankC2S.GetRankDataListReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getRequestId() {
        return instance.getRequestId();
      }
      @Override
      public com.google.protobuf.ByteString
          getRequestIdBytes() {
        return instance.getRequestIdBytes();
      }
      @Override
      public boolean hasRequestId() {
        return instance.hasRequestId();
      }
       public Builder setRequestId(
           String value) {
        copyOnWrite();
        instance.setRequestId(value);
        return this;
      }
       public Builder clearRequestId() {
        copyOnWrite();
        instance.clearRequestId();
        return this;
      }
       public Builder setRequestIdBytes(
           com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRequestIdBytes(value);
        return this;
      }

      @Override
      public String getSessionId() {
        return instance.getSessionId();
      }
      @Override
      public com.google.protobuf.ByteString
          getSessionIdBytes() {
        return instance.getSessionIdBytes();
      }
      @Override
      public boolean hasSessionId() {
        return instance.hasSessionId();
      }
       public Builder setSessionId(
           String value) {
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }
       public Builder clearSessionId() {
        copyOnWrite();
        instance.clearSessionId();
        return this;
      }
       public Builder setSessionIdBytes(
           com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSessionIdBytes(value);
        return this;
      }

      @Override
      public int getType() {
        return instance.getType();
      }
      @Override
      public boolean hasType() {
        return instance.hasType();
      }
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <pre>
       * 每页大小
       * </pre>
       */
      @Override
      public int getSize() {
        return instance.getSize();
      }
      /**
       * <pre>
       * 每页大小
       * </pre>
       */
      @Override
      public boolean hasSize() {
        return instance.hasSize();
      }
      /**
       * <pre>
       * 每页大小
       * </pre>
       */
      public Builder setSize(int value) {
        copyOnWrite();
        instance.setSize(value);
        return this;
      }
      /**
       * <pre>
       * 每页大小
       * </pre>
       */
      public Builder clearSize() {
        copyOnWrite();
        instance.clearSize();
        return this;
      }

      /**
       * <pre>
       * 页码
       * </pre>
       */
      @Override
      public int getPage() {
        return instance.getPage();
      }
      /**
       * <pre>
       * 页码
       * </pre>
       */
      @Override
      public boolean hasPage() {
        return instance.hasPage();
      }
      /**
       * <pre>
       * 页码
       * </pre>
       */
      public Builder setPage(int value) {
        copyOnWrite();
        instance.setPage(value);
        return this;
      }
      /**
       * <pre>
       * 页码
       * </pre>
       */
      public Builder clearPage() {
        copyOnWrite();
        instance.clearPage();
        return this;
      }

    }
    private byte memoizedIsInitialized = 2;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRankDataListReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "requestId_",
              "sessionId_",
              "type_",
              "size_",
              "page_",
            };
            String info =
                "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0002\u0001\u1008\u0000" +
                "\u0002\u1008\u0001\u0003\u150b\u0002\u0004\u150b\u0003\u0005\u100b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetRankDataListReq> parser = PARSER;
          if (parser == null) {
            synchronized (GetRankDataListReq.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<GetRankDataListReq>(
                            DEFAULT_INSTANCE);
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


    private static final GetRankDataListReq DEFAULT_INSTANCE;
    static {
      GetRankDataListReq defaultInstance = new GetRankDataListReq();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetRankDataListReq.class, defaultInstance);
    }

    public static GetRankDataListReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetRankDataListReq> PARSER;

    public static com.google.protobuf.Parser<GetRankDataListReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetRankDataListReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getRequestId();
    com.google.protobuf.ByteString
        getRequestIdBytes();
    boolean hasRequestId();

    String getSessionId();
    com.google.protobuf.ByteString
        getSessionIdBytes();
    boolean hasSessionId();

    int getType();
    boolean hasType();

    /**
     * <pre>
     * 每页大小
     * </pre>
     */
    int getSize();
    /**
     * <pre>
     * 每页大小
     * </pre>
     */
    boolean hasSize();

    /**
     * <pre>
     * 页码
     * </pre>
     */
    int getPage();
    /**
     * <pre>
     * 页码
     * </pre>
     */
    boolean hasPage();
  }
  public  static final class GetRankDataListResp extends
      com.google.protobuf.GeneratedMessageLite<
          GetRankDataListResp, GetRankDataListResp.Builder> implements
      GetRankDataListRespOrBuilder {
    private GetRankDataListResp() {
      errMsg_ = "";
      rankList_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int ERRCODE_FIELD_NUMBER = 1;
    private int errCode_;
    @Override
    public int getErrCode() {
      return errCode_;
    }
    @Override
    public boolean hasErrCode() {
      return ((bitField0_ & 0x00000001) != 0);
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
    private String errMsg_;
    @Override
    public String getErrMsg() {
      return errMsg_;
    }
    @Override
    public com.google.protobuf.ByteString
        getErrMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
    }
    @Override
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    private void setErrMsg(
        String value) {
        Objects.requireNonNull(value);
  bitField0_ |= 0x00000002;
      errMsg_ = value;
    }
    private void clearErrMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errMsg_ = getDefaultInstance().getErrMsg();
    }
    private void setErrMsgBytes(
        com.google.protobuf.ByteString value) {
      errMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int RANKLIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<RankC2S.RankData> rankList_;
    @Override
    public java.util.List<RankC2S.RankData> getRankListList() {
      return rankList_;
    }
    public java.util.List<? extends RankC2S.RankDataOrBuilder>
        getRankListOrBuilderList() {
      return rankList_;
    }
    @Override
    public int getRankListCount() {
      return rankList_.size();
    }
    @Override
    public RankC2S.RankData getRankList(int index) {
      return rankList_.get(index);
    }
    public RankC2S.RankDataOrBuilder getRankListOrBuilder(
        int index) {
      return rankList_.get(index);
    }
    private void ensureRankListIsMutable() {
      com.google.protobuf.Internal.ProtobufList<RankC2S.RankData> tmp = rankList_;
      if (!tmp.isModifiable()) {
        rankList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setRankList(
        int index, RankC2S.RankData value) {
      Objects.requireNonNull(value);
  ensureRankListIsMutable();
      rankList_.set(index, value);
    }
    private void addRankList(RankC2S.RankData value) {
      Objects.requireNonNull(value);
  ensureRankListIsMutable();
      rankList_.add(value);
    }
    private void addRankList(
        int index, RankC2S.RankData value) {
      Objects.requireNonNull(value);
  ensureRankListIsMutable();
      rankList_.add(index, value);
    }
    private void addAllRankList(
        Iterable<? extends RankC2S.RankData> values) {
      ensureRankListIsMutable();
      com.google.protobuf.AbstractMessageLite
          .addAll(values, rankList_);
    }
    private void clearRankList() {
      rankList_ = emptyProtobufList();
    }
    private void removeRankList(int index) {
      ensureRankListIsMutable();
      rankList_.remove(index);
    }

    public static final int PAGE_FIELD_NUMBER = 4;
    private int page_;
    @Override
    public int getPage() {
      return page_;
    }
    @Override
    public boolean hasPage() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    private void setPage(int value) {
      bitField0_ |= 0x00000004;
      page_ = value;
    }
    private void clearPage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      page_ = 0;
    }

    public static RankC2S.GetRankDataListResp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankDataListResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.GetRankDataListResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.GetRankDataListResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankDataListResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.GetRankDataListResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RankC2S.GetRankDataListResp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RankC2S.GetRankDataListResp, Builder> implements
        RankC2S.GetRankDataListRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getErrCode() {
        return instance.getErrCode();
      }
      @Override
      public boolean hasErrCode() {
        return instance.hasErrCode();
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
      public String getErrMsg() {
        return instance.getErrMsg();
      }
      @Override
      public com.google.protobuf.ByteString
          getErrMsgBytes() {
        return instance.getErrMsgBytes();
      }
      @Override
      public boolean hasErrMsg() {
        return instance.hasErrMsg();
      }
       public Builder setErrMsg(
           String value) {
        copyOnWrite();
        instance.setErrMsg(value);
        return this;
      }
       public Builder clearErrMsg() {
        copyOnWrite();
        instance.clearErrMsg();
        return this;
      }
       public Builder setErrMsgBytes(
           com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrMsgBytes(value);
        return this;
      }

      @Override
      public java.util.List<RankC2S.RankData> getRankListList() {
        return java.util.Collections.unmodifiableList(
            instance.getRankListList());
      }
      @Override
      public int getRankListCount() {
        return instance.getRankListCount();
      }
      @Override
      public RankC2S.RankData getRankList(int index) {
        return instance.getRankList(index);
      }
      public Builder setRankList(
          int index, RankC2S.RankData value) {
        copyOnWrite();
        instance.setRankList(index, value);
        return this;
      }
      public Builder setRankList(
          int index, RankC2S.RankData.Builder builderForValue) {
        copyOnWrite();
        instance.setRankList(index,
            builderForValue.build());
        return this;
      }
      public Builder addRankList(RankC2S.RankData value) {
        copyOnWrite();
        instance.addRankList(value);
        return this;
      }
      public Builder addRankList(
          int index, RankC2S.RankData value) {
        copyOnWrite();
        instance.addRankList(index, value);
        return this;
      }
      public Builder addRankList(
          RankC2S.RankData.Builder builderForValue) {
        copyOnWrite();
        instance.addRankList(builderForValue.build());
        return this;
      }
      public Builder addRankList(
          int index, RankC2S.RankData.Builder builderForValue) {
        copyOnWrite();
        instance.addRankList(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllRankList(
          Iterable<? extends RankC2S.RankData> values) {
        copyOnWrite();
        instance.addAllRankList(values);
        return this;
      }
      public Builder clearRankList() {
        copyOnWrite();
        instance.clearRankList();
        return this;
      }
      public Builder removeRankList(int index) {
        copyOnWrite();
        instance.removeRankList(index);
        return this;
      }

      @Override
      public int getPage() {
        return instance.getPage();
      }
      @Override
      public boolean hasPage() {
        return instance.hasPage();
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

    }
    private byte memoizedIsInitialized = 2;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRankDataListResp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "errCode_",
              "errMsg_",
              "rankList_",
              RankC2S.RankData.class,
              "page_",
            };
            String info =
                "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0001\u0001\u100b\u0000" +
                "\u0002\u1008\u0001\u0003\u041b\u0004\u100b\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetRankDataListResp> parser = PARSER;
          if (parser == null) {
            synchronized (GetRankDataListResp.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<GetRankDataListResp>(
                            DEFAULT_INSTANCE);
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


    private static final GetRankDataListResp DEFAULT_INSTANCE;
    static {
      GetRankDataListResp defaultInstance = new GetRankDataListResp();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetRankDataListResp.class, defaultInstance);
    }

    public static GetRankDataListResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetRankDataListResp> PARSER;

    public static com.google.protobuf.Parser<GetRankDataListResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetRankDataListRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    int getErrCode();
    boolean hasErrCode();

    String getErrMsg();
    com.google.protobuf.ByteString
        getErrMsgBytes();
    boolean hasErrMsg();

    java.util.List<RankC2S.RankData>
        getRankListList();
    RankC2S.RankData getRankList(int index);
    int getRankListCount();

    int getPage();
    boolean hasPage();
  }
  public  static final class RankData extends
      com.google.protobuf.GeneratedMessageLite<
          RankData, RankData.Builder> implements
      RankDataOrBuilder {
    private RankData() {
    }
    private int bitField0_;
    public static final int GAME_FIELD_NUMBER = 1;
    private Game.SimpleGame game_;
    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    @Override
    public Game.SimpleGame getGame() {
      return game_ == null ? Game.SimpleGame.getDefaultInstance() : game_;
    }
    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    @Override
    public boolean hasGame() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    private void setGame(Game.SimpleGame value) {
      Objects.requireNonNull(value);
  game_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGame(Game.SimpleGame value) {
      Objects.requireNonNull(value);
  if (game_ != null &&
          game_ != Game.SimpleGame.getDefaultInstance()) {
        game_ =
            Game.SimpleGame.newBuilder(game_).mergeFrom(value).buildPartial();
      } else {
        game_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    private void clearGame() {  game_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int RANK_FIELD_NUMBER = 2;
    private int rank_;
    /**
     * <pre>
     * 排行
     * </pre>
     */
    @Override
    public int getRank() {
      return rank_;
    }
    /**
     * <pre>
     * 排行
     * </pre>
     */
    @Override
    public boolean hasRank() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 排行
     * </pre>
     */
    private void setRank(int value) {
      bitField0_ |= 0x00000002;
      rank_ = value;
    }
    /**
     * <pre>
     * 排行
     * </pre>
     */
    private void clearRank() {
      bitField0_ = (bitField0_ & ~0x00000002);
      rank_ = 0;
    }

    public static final int SERVER_FIELD_NUMBER = 3;
    private Common.ServerInfo server_;
    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    @Override
    public Common.ServerInfo getServer() {
      return server_ == null ? Common.ServerInfo.getDefaultInstance() : server_;
    }
    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    @Override
    public boolean hasServer() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    private void setServer(Common.ServerInfo value) {
      Objects.requireNonNull(value);
  server_ = value;
      bitField0_ |= 0x00000004;
      }
    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeServer(Common.ServerInfo value) {
      Objects.requireNonNull(value);
  if (server_ != null &&
          server_ != Common.ServerInfo.getDefaultInstance()) {
        server_ =
            Common.ServerInfo.newBuilder(server_).mergeFrom(value).buildPartial();
      } else {
        server_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    private void clearServer() {  server_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static RankC2S.RankData parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.RankData parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.RankData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.RankData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.RankData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RankC2S.RankData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RankC2S.RankData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.RankData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.RankData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RankC2S.RankData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RankC2S.RankData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RankC2S.RankData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RankC2S.RankData prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RankC2S.RankData, Builder> implements
        RankC2S.RankDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <pre>
       * 游戏信息
       * </pre>
       */
      @Override
      public Game.SimpleGame getGame() {
        return instance.getGame();
      }
      /**
       * <pre>
       * 游戏信息
       * </pre>
       */
      @Override
      public boolean hasGame() {
        return instance.hasGame();
      }
      /**
       * <pre>
       * 游戏信息
       * </pre>
       */
      public Builder setGame(Game.SimpleGame value) {
        copyOnWrite();
        instance.setGame(value);
        return this;
        }
      /**
       * <pre>
       * 游戏信息
       * </pre>
       */
      public Builder setGame(
          Game.SimpleGame.Builder builderForValue) {
        copyOnWrite();
        instance.setGame(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 游戏信息
       * </pre>
       */
      public Builder mergeGame(Game.SimpleGame value) {
        copyOnWrite();
        instance.mergeGame(value);
        return this;
      }
      /**
       * <pre>
       * 游戏信息
       * </pre>
       */
      public Builder clearGame() {  copyOnWrite();
        instance.clearGame();
        return this;
      }

      /**
       * <pre>
       * 排行
       * </pre>
       */
      @Override
      public int getRank() {
        return instance.getRank();
      }
      /**
       * <pre>
       * 排行
       * </pre>
       */
      @Override
      public boolean hasRank() {
        return instance.hasRank();
      }
      /**
       * <pre>
       * 排行
       * </pre>
       */
      public Builder setRank(int value) {
        copyOnWrite();
        instance.setRank(value);
        return this;
      }
      /**
       * <pre>
       * 排行
       * </pre>
       */
      public Builder clearRank() {
        copyOnWrite();
        instance.clearRank();
        return this;
      }

      /**
       * <pre>
       * 服务器信息
       * </pre>
       */
      @Override
      public Common.ServerInfo getServer() {
        return instance.getServer();
      }
      /**
       * <pre>
       * 服务器信息
       * </pre>
       */
      @Override
      public boolean hasServer() {
        return instance.hasServer();
      }
      /**
       * <pre>
       * 服务器信息
       * </pre>
       */
      public Builder setServer(Common.ServerInfo value) {
        copyOnWrite();
        instance.setServer(value);
        return this;
        }
      /**
       * <pre>
       * 服务器信息
       * </pre>
       */
      public Builder setServer(
          Common.ServerInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setServer(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 服务器信息
       * </pre>
       */
      public Builder mergeServer(Common.ServerInfo value) {
        copyOnWrite();
        instance.mergeServer(value);
        return this;
      }
      /**
       * <pre>
       * 服务器信息
       * </pre>
       */
      public Builder clearServer() {  copyOnWrite();
        instance.clearServer();
        return this;
      }

    }
    private byte memoizedIsInitialized = 2;
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RankData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "game_",
              "rank_",
              "server_",
            };
            String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u1409\u0000" +
                "\u0002\u100b\u0001\u0003\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<RankData> parser = PARSER;
          if (parser == null) {
            synchronized (RankData.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<RankData>(
                            DEFAULT_INSTANCE);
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


    private static final RankData DEFAULT_INSTANCE;
    static {
      RankData defaultInstance = new RankData();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        RankData.class, defaultInstance);
    }

    public static RankData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RankData> PARSER;

    public static com.google.protobuf.Parser<RankData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RankDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    Game.SimpleGame getGame();
    /**
     * <pre>
     * 游戏信息
     * </pre>
     */
    boolean hasGame();

    /**
     * <pre>
     * 排行
     * </pre>
     */
    int getRank();
    /**
     * <pre>
     * 排行
     * </pre>
     */
    boolean hasRank();

    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    Common.ServerInfo getServer();
    /**
     * <pre>
     * 服务器信息
     * </pre>
     */
    boolean hasServer();
  }

}
