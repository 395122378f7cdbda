package com.xiaomi.tinygame.proto.config.c2s;

import java.util.Objects;

/**
 * 用于配置相关协议
 */
public final class ConfigC2S {
  private ConfigC2S() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * <pre>
   *获取配置信息
   * </pre>
   */
  public  static final class GetSysConfigReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetSysConfigReq, GetSysConfigReq.Builder> implements
      GetSysConfigReqOrBuilder {
    private GetSysConfigReq() {
    }
    public static GetSysConfigReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSysConfigReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetSysConfigReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSysConfigReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetSysConfigReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSysConfigReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetSysConfigReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetSysConfigReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetSysConfigReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetSysConfigReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetSysConfigReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetSysConfigReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetSysConfigReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     *获取配置信息
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetSysConfigReq, Builder> implements
        GetSysConfigReqOrBuilder {
      // Construct using GetSysConfigReq.newBuilder()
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
          return new GetSysConfigReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            String info =
                "\u0001\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, null);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetSysConfigReq> parser = PARSER;
          if (parser == null) {
            synchronized (GetSysConfigReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<GetSysConfigReq>(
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


    private static final GetSysConfigReq DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new GetSysConfigReq();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetSysConfigReq.class, DEFAULT_INSTANCE);
    }
    public static GetSysConfigReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<GetSysConfigReq> PARSER;

    public static com.google.protobuf.Parser<GetSysConfigReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetSysConfigReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  public  static final class GetSysConfigResp extends
      com.google.protobuf.GeneratedMessageLite<
          GetSysConfigResp, GetSysConfigResp.Builder> implements
      GetSysConfigRespOrBuilder {
    private GetSysConfigResp() {
      errMsg_ = "";
      config_ = null;
    }


    private int bitField0_;
    public static final int ERRCODE_FIELD_NUMBER = 1;
    private int errCode_;
    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>optional uint32 errCode = 1;</code>
     * @return Whether the errCode field is set.
     */
    @Override
    public boolean hasErrCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>optional uint32 errCode = 1;</code>
     * @return The errCode.
     */
    @Override
    public int getErrCode() {
      return errCode_;
    }
    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>optional uint32 errCode = 1;</code>
     * @param value The errCode to set.
     */
    private void setErrCode(int value) {
      bitField0_ |= 0x00000001;
      errCode_ = value;
    }
    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>optional uint32 errCode = 1;</code>
     */
    private void clearErrCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      errCode_ = 0;
    }

    public static final int ERRMSG_FIELD_NUMBER = 2;
    private String errMsg_;
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @return Whether the errMsg field is set.
     */
    @Override
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @return The errMsg.
     */
    @Override
    public String getErrMsg() {
      return errMsg_;
    }
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @return The bytes for errMsg.
     */
    @Override
    public com.google.protobuf.ByteString
        getErrMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
    }
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @param value The errMsg to set.
     */
    private void setErrMsg(
        String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      errMsg_ = value;
    }
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     */
    private void clearErrMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errMsg_ = getDefaultInstance().getErrMsg();
    }
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @param value The bytes for errMsg to set.
     */
    private void setErrMsgBytes(
        com.google.protobuf.ByteString value) {
      errMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CONFIG_FIELD_NUMBER = 3;
    private SysConfigInfo config_;
    /**
     * <pre>
     *回包数据
     * </pre>
     */
    @Override
    public boolean hasConfig() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     *回包数据
     * </pre>
     */
    @Override
    public SysConfigInfo getConfig() {
      return config_ == null ? SysConfigInfo.getDefaultInstance() : config_;
    }
    /**
     * <pre>
     *回包数据
     * </pre>
     */
    private void setConfig(SysConfigInfo value) {
      Objects.requireNonNull(value);
      config_ = value;
      bitField0_ |= 0x00000004;
      }
    /**
     * <pre>
     *回包数据
     * </pre>
     */
      private void mergeConfig(SysConfigInfo value) {
        Objects.requireNonNull(value);
        if (config_ != null &&
            config_ != SysConfigInfo.getDefaultInstance()) {
          config_ =
            SysConfigInfo.newBuilder(config_).mergeFrom(value).buildPartial();
        } else {
          config_ = value;
        }
        bitField0_ |= 0x00000004;
    }
    /**
     * <pre>
     *回包数据
     * </pre>
     */
    private void clearConfig() {  config_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static GetSysConfigResp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSysConfigResp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetSysConfigResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSysConfigResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetSysConfigResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSysConfigResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetSysConfigResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetSysConfigResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetSysConfigResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetSysConfigResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetSysConfigResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetSysConfigResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetSysConfigResp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetSysConfigResp, Builder> implements
        GetSysConfigRespOrBuilder {
      // Construct using GetSysConfigResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>optional uint32 errCode = 1;</code>
       * @return Whether the errCode field is set.
       */
      @Override
      public boolean hasErrCode() {
        return instance.hasErrCode();
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>optional uint32 errCode = 1;</code>
       * @return The errCode.
       */
      @Override
      public int getErrCode() {
        return instance.getErrCode();
      }
      /**
       * <pre>
       * 错误码
       * </pre>
       *
       * <code>optional uint32 errCode = 1;</code>
       * @param value The errCode to set.
       * @return This builder for chaining.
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
       *
       * <code>optional uint32 errCode = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearErrCode() {
        copyOnWrite();
        instance.clearErrCode();
        return this;
      }

      /**
       * <pre>
       * 错误码描述
       * </pre>
       *
       * <code>optional string errMsg = 2;</code>
       * @return Whether the errMsg field is set.
       */
      @Override
      public boolean hasErrMsg() {
        return instance.hasErrMsg();
      }
      /**
       * <pre>
       * 错误码描述
       * </pre>
       *
       * <code>optional string errMsg = 2;</code>
       * @return The errMsg.
       */
      @Override
      public String getErrMsg() {
        return instance.getErrMsg();
      }
      /**
       * <pre>
       * 错误码描述
       * </pre>
       *
       * <code>optional string errMsg = 2;</code>
       * @return The bytes for errMsg.
       */
      @Override
      public com.google.protobuf.ByteString
          getErrMsgBytes() {
        return instance.getErrMsgBytes();
      }
      /**
       * <pre>
       * 错误码描述
       * </pre>
       *
       * <code>optional string errMsg = 2;</code>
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
       * <pre>
       * 错误码描述
       * </pre>
       *
       * <code>optional string errMsg = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearErrMsg() {
        copyOnWrite();
        instance.clearErrMsg();
        return this;
      }
      /**
       * <pre>
       * 错误码描述
       * </pre>
       *
       * <code>optional string errMsg = 2;</code>
       * @param value The bytes for errMsg to set.
       * @return This builder for chaining.
       */
      public Builder setErrMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrMsgBytes(value);
        return this;
      }

      /**
       * <pre>
       *回包数据
       * </pre>
       */
      @Override
      public boolean hasConfig() {
        return instance.hasConfig();
      }
      /**
       * <pre>
       *回包数据
       * </pre>
       */
      @Override
      public SysConfigInfo getConfig() {
        return instance.getConfig();
      }
      /**
       * <pre>
       *回包数据
       * </pre>
       */
      public Builder setConfig(SysConfigInfo value) {
        copyOnWrite();
        instance.setConfig(value);
        return this;
        }
      /**
       * <pre>
       *回包数据
       * </pre>
       */
      public Builder setConfig(
          SysConfigInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setConfig(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       *回包数据
       * </pre>
       */
      public Builder mergeConfig(SysConfigInfo value) {
        copyOnWrite();
        instance.mergeConfig(value);
        return this;
      }
      /**
       * <pre>
       *回包数据
       * </pre>
       */
      public Builder clearConfig() {  copyOnWrite();
        instance.clearConfig();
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
          return new GetSysConfigResp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "errCode_",
              "errMsg_",
              "config_",
            };
            String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u100b\u0000\u0002" +
                "\u1008\u0001\u0003\u1009\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GetSysConfigResp> parser = PARSER;
          if (parser == null) {
            synchronized (GetSysConfigResp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<GetSysConfigResp>(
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


    private static final GetSysConfigResp DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new GetSysConfigResp();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetSysConfigResp.class, DEFAULT_INSTANCE);
    }
    public static GetSysConfigResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<GetSysConfigResp> PARSER;

    public static com.google.protobuf.Parser<GetSysConfigResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetSysConfigRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>optional uint32 errCode = 1;</code>
     * @return Whether the errCode field is set.
     */
    boolean hasErrCode();
    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>optional uint32 errCode = 1;</code>
     * @return The errCode.
     */
    int getErrCode();

    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @return Whether the errMsg field is set.
     */
    boolean hasErrMsg();
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @return The errMsg.
     */
    String getErrMsg();
    /**
     * <pre>
     * 错误码描述
     * </pre>
     *
     * <code>optional string errMsg = 2;</code>
     * @return The bytes for errMsg.
     */
    com.google.protobuf.ByteString
        getErrMsgBytes();

    /**
     * <pre>
     *回包数据
     * </pre>
     */
    boolean hasConfig();
    /**
     * <pre>
     *回包数据
     * </pre>
     */
    SysConfigInfo getConfig();
  }

  public interface SysConfigInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @return Whether the userManualUrl field is set.
     */
    boolean hasUserManualUrl();
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @return The userManualUrl.
     */
    String getUserManualUrl();
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @return The bytes for userManualUrl.
     */
    com.google.protobuf.ByteString
        getUserManualUrlBytes();

    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @return Whether the privacyUrl field is set.
     */
    boolean hasPrivacyUrl();
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @return The privacyUrl.
     */
    String getPrivacyUrl();
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @return The bytes for privacyUrl.
     */
    com.google.protobuf.ByteString
        getPrivacyUrlBytes();

    /**
     * <pre>
     * 隐私协议弹窗开关
     * </pre>
     *
     * <code>optional bool privacyPopup = 3;</code>
     * @return Whether the privacyPopup field is set.
     */
    boolean hasPrivacyPopup();
    /**
     * <pre>
     * 隐私协议弹窗开关
     * </pre>
     *
     * <code>optional bool privacyPopup = 3;</code>
     * @return The privacyPopup.
     */
    boolean getPrivacyPopup();

    /**
     * <pre>
     * 视频支持滑动开关
     * </pre>
     *
     * <code>optional bool videoSliding = 4;</code>
     * @return Whether the videoSliding field is set.
     */
    boolean hasVideoSliding();
    /**
     * <pre>
     * 视频支持滑动开关
     * </pre>
     *
     * <code>optional bool videoSliding = 4;</code>
     * @return The videoSliding.
     */
    boolean getVideoSliding();

    /**
     * <pre>
     * 背景样式
     * </pre>
     *
     * <code>optional uint32 bgStyle = 5;</code>
     * @return Whether the bgStyle field is set.
     */
    boolean hasBgStyle();
    /**
     * <pre>
     * 背景样式
     * </pre>
     *
     * <code>optional uint32 bgStyle = 5;</code>
     * @return The bgStyle.
     */
    int getBgStyle();

    /**
     * <pre>
     * 是否自动登录
     * </pre>
     *
     * <code>optional uint32 autoLogin = 6;</code>
     * @return Whether the autoLogin field is set.
     */
    boolean hasAutoLogin();
    /**
     * <pre>
     * 是否自动登录
     * </pre>
     *
     * <code>optional uint32 autoLogin = 6;</code>
     * @return The autoLogin.
     */
    int getAutoLogin();

    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @return Whether the filings field is set.
     */
    boolean hasFilings();
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @return The filings.
     */
    String getFilings();
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @return The bytes for filings.
     */
    com.google.protobuf.ByteString
        getFilingsBytes();

    /**
     * <pre>
     * 开始前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool buttonStartPrivacyPopup = 8;</code>
     * @return Whether the buttonStartPrivacyPopup field is set.
     */
    boolean hasButtonStartPrivacyPopup();
    /**
     * <pre>
     * 开始前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool buttonStartPrivacyPopup = 8;</code>
     * @return The buttonStartPrivacyPopup.
     */
    boolean getButtonStartPrivacyPopup();

    /**
     * <pre>
     * 随机播放前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool randomPlayPrivacyPopup = 9;</code>
     * @return Whether the randomPlayPrivacyPopup field is set.
     */
    boolean hasRandomPlayPrivacyPopup();
    /**
     * <pre>
     * 随机播放前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool randomPlayPrivacyPopup = 9;</code>
     * @return The randomPlayPrivacyPopup.
     */
    boolean getRandomPlayPrivacyPopup();

    /**
     * <pre>
     * 最近播放tips显示次数
     * </pre>
     *
     * <code>optional uint32 recentPlayTipsCounts = 10;</code>
     * @return Whether the recentPlayTipsCounts field is set.
     */
    boolean hasRecentPlayTipsCounts();
    /**
     * <pre>
     * 最近播放tips显示次数
     * </pre>
     *
     * <code>optional uint32 recentPlayTipsCounts = 10;</code>
     * @return The recentPlayTipsCounts.
     */
    int getRecentPlayTipsCounts();
  }
  public  static final class SysConfigInfo extends
      com.google.protobuf.GeneratedMessageLite<
          SysConfigInfo, SysConfigInfo.Builder> implements
      SysConfigInfoOrBuilder {
    private SysConfigInfo() {
      userManualUrl_ = "";
      privacyUrl_ = "";
      filings_ = "";
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            SysConfigInfo, Builder> implements
        SysConfigInfoOrBuilder {
      // Construct using SysConfigInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <pre>
       * 用户手册地址
       * </pre>
       *
       * <code>optional string userManualUrl = 1;</code>
       * @return Whether the userManualUrl field is set.
       */
      @Override
      public boolean hasUserManualUrl() {
        return instance.hasUserManualUrl();
      }
      /**
       * <pre>
       * 用户手册地址
       * </pre>
       *
       * <code>optional string userManualUrl = 1;</code>
       * @return The userManualUrl.
       */
      @Override
      public String getUserManualUrl() {
        return instance.getUserManualUrl();
      }
      /**
       * <pre>
       * 用户手册地址
       * </pre>
       *
       * <code>optional string userManualUrl = 1;</code>
       * @return The bytes for userManualUrl.
       */
      @Override
      public com.google.protobuf.ByteString
          getUserManualUrlBytes() {
        return instance.getUserManualUrlBytes();
      }
      /**
       * <pre>
       * 用户手册地址
       * </pre>
       *
       * <code>optional string userManualUrl = 1;</code>
       */
      public Builder clearUserManualUrl() {
        copyOnWrite();
        instance.clearUserManualUrl();
        return this;
      }
      /**
       * <pre>
       * 用户手册地址
       * </pre>
       *
       * <code>optional string userManualUrl = 1;</code>
       * @param value The userManualUrl to set.
       */
      public Builder setUserManualUrl(
          String value) {
        copyOnWrite();
        instance.setUserManualUrl(value);
        return this;
      }
      /**
       * <pre>
       * 用户手册地址
       * </pre>
       *
       * <code>optional string userManualUrl = 1;</code>
       * @param value The bytes for userManualUrl to set.
       */
      public Builder setUserManualUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserManualUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 隐私协议地址
       * </pre>
       *
       * <code>optional string privacyUrl = 2;</code>
       * @return Whether the privacyUrl field is set.
       */
      @Override
      public boolean hasPrivacyUrl() {
        return instance.hasPrivacyUrl();
      }
      /**
       * <pre>
       * 隐私协议地址
       * </pre>
       *
       * <code>optional string privacyUrl = 2;</code>
       * @return The privacyUrl.
       */
      @Override
      public String getPrivacyUrl() {
        return instance.getPrivacyUrl();
      }
      /**
       * <pre>
       * 隐私协议地址
       * </pre>
       *
       * <code>optional string privacyUrl = 2;</code>
       * @return The bytes for privacyUrl.
       */
      @Override
      public com.google.protobuf.ByteString
          getPrivacyUrlBytes() {
        return instance.getPrivacyUrlBytes();
      }
      /**
       * <pre>
       * 隐私协议地址
       * </pre>
       *
       * <code>optional string privacyUrl = 2;</code>
       */
      public Builder clearPrivacyUrl() {
        copyOnWrite();
        instance.clearPrivacyUrl();
        return this;
      }
      /**
       * <pre>
       * 隐私协议地址
       * </pre>
       *
       * <code>optional string privacyUrl = 2;</code>
       * @param value The privacyUrl to set.
       */
      public Builder setPrivacyUrl(
          String value) {
        copyOnWrite();
        instance.setPrivacyUrl(value);
        return this;
      }
      /**
       * <pre>
       * 隐私协议地址
       * </pre>
       *
       * <code>optional string privacyUrl = 2;</code>
       * @param value The bytes for privacyUrl to set.
       */
      public Builder setPrivacyUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPrivacyUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 隐私协议弹窗开关
       * </pre>
       *
       * <code>optional bool privacyPopup = 3;</code>
       * @return Whether the privacyPopup field is set.
       */
      @Override
      public boolean hasPrivacyPopup() {
        return instance.hasPrivacyPopup();
      }
      /**
       * <pre>
       * 隐私协议弹窗开关
       * </pre>
       *
       * <code>optional bool privacyPopup = 3;</code>
       * @return The privacyPopup.
       */
      @Override
      public boolean getPrivacyPopup() {
        return instance.getPrivacyPopup();
      }
      /**
       * <pre>
       * 隐私协议弹窗开关
       * </pre>
       *
       * <code>optional bool privacyPopup = 3;</code>
       */
      public Builder clearPrivacyPopup() {
        copyOnWrite();
        instance.clearPrivacyPopup();
        return this;
      }
      /**
       * <pre>
       * 隐私协议弹窗开关
       * </pre>
       *
       * <code>optional bool privacyPopup = 3;</code>
       * @param value The privacyPopup to set.
       */
      public Builder setPrivacyPopup(boolean value) {
        copyOnWrite();
        instance.setPrivacyPopup(value);
        return this;
      }

      /**
       * <pre>
       * 视频支持滑动开关
       * </pre>
       *
       * <code>optional bool videoSliding = 4;</code>
       * @return Whether the videoSliding field is set.
       */
      @Override
      public boolean hasVideoSliding() {
        return instance.hasVideoSliding();
      }
      /**
       * <pre>
       * 视频支持滑动开关
       * </pre>
       *
       * <code>optional bool videoSliding = 4;</code>
       * @return The videoSliding.
       */
      @Override
      public boolean getVideoSliding() {
        return instance.getVideoSliding();
      }
      /**
       * <pre>
       * 视频支持滑动开关
       * </pre>
       *
       * <code>optional bool videoSliding = 4;</code>
       */
      public Builder clearVideoSliding() {
        copyOnWrite();
        instance.clearVideoSliding();
        return this;
      }
      /**
       * <pre>
       * 视频支持滑动开关
       * </pre>
       *
       * <code>optional bool videoSliding = 4;</code>
       * @param value The videoSliding to set.
       */
      public Builder setVideoSliding(boolean value) {
        copyOnWrite();
        instance.setVideoSliding(value);
        return this;
      }

      /**
       * <pre>
       * 背景样式
       * </pre>
       *
       * <code>optional uint32 bgStyle = 5;</code>
       * @return Whether the bgStyle field is set.
       */
      @Override
      public boolean hasBgStyle() {
        return instance.hasBgStyle();
      }
      /**
       * <pre>
       * 背景样式
       * </pre>
       *
       * <code>optional uint32 bgStyle = 5;</code>
       * @return The bgStyle.
       */
      @Override
      public int getBgStyle() {
        return instance.getBgStyle();
      }
      /**
       * <pre>
       * 背景样式
       * </pre>
       *
       * <code>optional uint32 bgStyle = 5;</code>
       */
      public Builder clearBgStyle() {
        copyOnWrite();
        instance.clearBgStyle();
        return this;
      }
      /**
       * <pre>
       * 背景样式
       * </pre>
       *
       * <code>optional uint32 bgStyle = 5;</code>
       * @param value The bgStyle to set.
       */
      public Builder setBgStyle(int value) {
        copyOnWrite();
        instance.setBgStyle(value);
        return this;
      }

      /**
       * <pre>
       * 是否自动登录
       * </pre>
       *
       * <code>optional uint32 autoLogin = 6;</code>
       * @return Whether the autoLogin field is set.
       */
      @Override
      public boolean hasAutoLogin() {
        return instance.hasAutoLogin();
      }
      /**
       * <pre>
       * 是否自动登录
       * </pre>
       *
       * <code>optional uint32 autoLogin = 6;</code>
       * @return The autoLogin.
       */
      @Override
      public int getAutoLogin() {
        return instance.getAutoLogin();
      }
      /**
       * <pre>
       * 是否自动登录
       * </pre>
       *
       * <code>optional uint32 autoLogin = 6;</code>
       */
      public Builder clearAutoLogin() {
        copyOnWrite();
        instance.clearAutoLogin();
        return this;
      }
      /**
       * <pre>
       * 是否自动登录
       * </pre>
       *
       * <code>optional uint32 autoLogin = 6;</code>
       * @param value The autoLogin to set.
       */
      public Builder setAutoLogin(int value) {
        copyOnWrite();
        instance.setAutoLogin(value);
        return this;
      }

      /**
       * <pre>
       * 备案信息
       * </pre>
       *
       * <code>optional string filings = 7;</code>
       * @return Whether the filings field is set.
       */
      @Override
      public boolean hasFilings() {
        return instance.hasFilings();
      }
      /**
       * <pre>
       * 备案信息
       * </pre>
       *
       * <code>optional string filings = 7;</code>
       * @return The filings.
       */
      @Override
      public String getFilings() {
        return instance.getFilings();
      }
      /**
       * <pre>
       * 备案信息
       * </pre>
       *
       * <code>optional string filings = 7;</code>
       * @return The bytes for filings.
       */
      @Override
      public com.google.protobuf.ByteString
          getFilingsBytes() {
        return instance.getFilingsBytes();
      }
      /**
       * <pre>
       * 备案信息
       * </pre>
       *
       * <code>optional string filings = 7;</code>
       */
      public Builder clearFilings() {
        copyOnWrite();
        instance.clearFilings();
        return this;
      }
      /**
       * <pre>
       * 备案信息
       * </pre>
       *
       * <code>optional string filings = 7;</code>
       * @param value The filings to set.
       */
      public Builder setFilings(
          String value) {
        copyOnWrite();
        instance.setFilings(value);
        return this;
      }
      /**
       * <pre>
       * 备案信息
       * </pre>
       *
       * <code>optional string filings = 7;</code>
       * @param value The bytes for filings to set.
       */
      public Builder setFilingsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFilingsBytes(value);
        return this;
      }

      /**
       * <pre>
       * 开始前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool buttonStartPrivacyPopup = 8;</code>
       * @return Whether the buttonStartPrivacyPopup field is set.
       */
      @Override
      public boolean hasButtonStartPrivacyPopup() {
        return instance.hasButtonStartPrivacyPopup();
      }
      /**
       * <pre>
       * 开始前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool buttonStartPrivacyPopup = 8;</code>
       * @return The buttonStartPrivacyPopup.
       */
      @Override
      public boolean getButtonStartPrivacyPopup() {
        return instance.getButtonStartPrivacyPopup();
      }
      /**
       * <pre>
       * 开始前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool buttonStartPrivacyPopup = 8;</code>
       */
      public Builder clearButtonStartPrivacyPopup() {
        copyOnWrite();
        instance.clearButtonStartPrivacyPopup();
        return this;
      }
      /**
       * <pre>
       * 开始前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool buttonStartPrivacyPopup = 8;</code>
       * @param value The buttonStartPrivacyPopup to set.
       */
      public Builder setButtonStartPrivacyPopup(boolean value) {
        copyOnWrite();
        instance.setButtonStartPrivacyPopup(value);
        return this;
      }

      /**
       * <pre>
       * 随机播放前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool randomPlayPrivacyPopup = 9;</code>
       * @return Whether the randomPlayPrivacyPopup field is set.
       */
      @Override
      public boolean hasRandomPlayPrivacyPopup() {
        return instance.hasRandomPlayPrivacyPopup();
      }
      /**
       * <pre>
       * 随机播放前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool randomPlayPrivacyPopup = 9;</code>
       * @return The randomPlayPrivacyPopup.
       */
      @Override
      public boolean getRandomPlayPrivacyPopup() {
        return instance.getRandomPlayPrivacyPopup();
      }
      /**
       * <pre>
       * 随机播放前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool randomPlayPrivacyPopup = 9;</code>
       */
      public Builder clearRandomPlayPrivacyPopup() {
        copyOnWrite();
        instance.clearRandomPlayPrivacyPopup();
        return this;
      }
      /**
       * <pre>
       * 随机播放前是否弹窗隐私协议
       * </pre>
       *
       * <code>optional bool randomPlayPrivacyPopup = 9;</code>
       * @param value The randomPlayPrivacyPopup to set.
       */
      public Builder setRandomPlayPrivacyPopup(boolean value) {
        copyOnWrite();
        instance.setRandomPlayPrivacyPopup(value);
        return this;
      }

      /**
       * <pre>
       * 最近播放tips显示次数
       * </pre>
       *
       * <code>optional uint32 recentPlayTipsCounts = 10;</code>
       * @return Whether the recentPlayTipsCounts field is set.
       */
      @Override
      public boolean hasRecentPlayTipsCounts() {
        return instance.hasRecentPlayTipsCounts();
      }
      /**
       * <pre>
       * 最近播放tips显示次数
       * </pre>
       *
       * <code>optional uint32 recentPlayTipsCounts = 10;</code>
       * @return The recentPlayTipsCounts.
       */
      @Override
      public int getRecentPlayTipsCounts() {
        return instance.getRecentPlayTipsCounts();
      }
      /**
       * <pre>
       * 最近播放tips显示次数
       * </pre>
       *
       * <code>optional uint32 recentPlayTipsCounts = 10;</code>
       */
      public Builder clearRecentPlayTipsCounts() {
        copyOnWrite();
        instance.clearRecentPlayTipsCounts();
        return this;
      }
      /**
       * <pre>
       * 最近播放tips显示次数
       * </pre>
       *
       * <code>optional uint32 recentPlayTipsCounts = 10;</code>
       * @param value The recentPlayTipsCounts to set.
       */
      public Builder setRecentPlayTipsCounts(int value) {
        copyOnWrite();
        instance.setRecentPlayTipsCounts(value);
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
          return new SysConfigInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "userManualUrl_",
              "privacyUrl_",
              "privacyPopup_",
              "videoSliding_",
              "bgStyle_",
              "autoLogin_",
              "filings_",
              "buttonStartPrivacyPopup_",
              "randomPlayPrivacyPopup_",
              "recentPlayTipsCounts_",
            };
            String info =
                "\u0001\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1008\u0001" +
                "\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u100b\u0004\u0006\u100b\u0005\u0007\u1008" +
                "\u0006\u0008\u1007\u0007\t\u1007\b\n\u100b\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SysConfigInfo> parser = PARSER;
          if (parser == null) {
            synchronized (SysConfigInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SysConfigInfo>(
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
    private int bitField0_;
    public static final int USERMANUALURL_FIELD_NUMBER = 1;
    private String userManualUrl_;
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @return Whether the userManualUrl field is set.
     */
    @Override
    public boolean hasUserManualUrl() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @return The userManualUrl.
     */
    @Override
    public String getUserManualUrl() {
      return userManualUrl_;
    }
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @return The bytes for userManualUrl.
     */
    @Override
    public com.google.protobuf.ByteString
        getUserManualUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userManualUrl_);
    }
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @param value The userManualUrl to set.
     */
    private void setUserManualUrl(
        String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000001;
      userManualUrl_ = value;
    }
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     */
    private void clearUserManualUrl() {
      bitField0_ = (bitField0_ & ~0x00000001);
      userManualUrl_ = getDefaultInstance().getUserManualUrl();
    }
    /**
     * <pre>
     * 用户手册地址
     * </pre>
     *
     * <code>optional string userManualUrl = 1;</code>
     * @param value The bytes for userManualUrl to set.
     */
    private void setUserManualUrlBytes(
        com.google.protobuf.ByteString value) {
      userManualUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int PRIVACYURL_FIELD_NUMBER = 2;
    private String privacyUrl_;
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @return Whether the privacyUrl field is set.
     */
    @Override
    public boolean hasPrivacyUrl() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @return The privacyUrl.
     */
    @Override
    public String getPrivacyUrl() {
      return privacyUrl_;
    }
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @return The bytes for privacyUrl.
     */
    @Override
    public com.google.protobuf.ByteString
        getPrivacyUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(privacyUrl_);
    }
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @param value The privacyUrl to set.
     */
    private void setPrivacyUrl(
        String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      privacyUrl_ = value;
    }
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     */
    private void clearPrivacyUrl() {
      bitField0_ = (bitField0_ & ~0x00000002);
      privacyUrl_ = getDefaultInstance().getPrivacyUrl();
    }
    /**
     * <pre>
     * 隐私协议地址
     * </pre>
     *
     * <code>optional string privacyUrl = 2;</code>
     * @param value The bytes for privacyUrl to set.
     */
    private void setPrivacyUrlBytes(
        com.google.protobuf.ByteString value) {
      privacyUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int PRIVACYPOPUP_FIELD_NUMBER = 3;
    private boolean privacyPopup_;
    /**
     * <pre>
     * 隐私协议弹窗开关
     * </pre>
     *
     * <code>optional bool privacyPopup = 3;</code>
     * @return Whether the privacyPopup field is set.
     */
    @Override
    public boolean hasPrivacyPopup() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 隐私协议弹窗开关
     * </pre>
     *
     * <code>optional bool privacyPopup = 3;</code>
     * @return The privacyPopup.
     */
    @Override
    public boolean getPrivacyPopup() {
      return privacyPopup_;
    }
    /**
     * <pre>
     * 隐私协议弹窗开关
     * </pre>
     *
     * <code>optional bool privacyPopup = 3;</code>
     * @param value The privacyPopup to set.
     */
    private void setPrivacyPopup(boolean value) {
      bitField0_ |= 0x00000004;
      privacyPopup_ = value;
    }
    /**
     * <pre>
     * 隐私协议弹窗开关
     * </pre>
     *
     * <code>optional bool privacyPopup = 3;</code>
     */
    private void clearPrivacyPopup() {
      bitField0_ = (bitField0_ & ~0x00000004);
      privacyPopup_ = false;
    }

    public static final int VIDEOSLIDING_FIELD_NUMBER = 4;
    private boolean videoSliding_;
    /**
     * <pre>
     * 视频支持滑动开关
     * </pre>
     *
     * <code>optional bool videoSliding = 4;</code>
     * @return Whether the videoSliding field is set.
     */
    @Override
    public boolean hasVideoSliding() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * 视频支持滑动开关
     * </pre>
     *
     * <code>optional bool videoSliding = 4;</code>
     * @return The videoSliding.
     */
    @Override
    public boolean getVideoSliding() {
      return videoSliding_;
    }
    /**
     * <pre>
     * 视频支持滑动开关
     * </pre>
     *
     * <code>optional bool videoSliding = 4;</code>
     * @param value The videoSliding to set.
     */
    private void setVideoSliding(boolean value) {
      bitField0_ |= 0x00000008;
      videoSliding_ = value;
    }
    /**
     * <pre>
     * 视频支持滑动开关
     * </pre>
     *
     * <code>optional bool videoSliding = 4;</code>
     */
    private void clearVideoSliding() {
      bitField0_ = (bitField0_ & ~0x00000008);
      videoSliding_ = false;
    }

    public static final int BGSTYLE_FIELD_NUMBER = 5;
    private int bgStyle_;
    /**
     * <pre>
     * 背景样式
     * </pre>
     *
     * <code>optional uint32 bgStyle = 5;</code>
     * @return Whether the bgStyle field is set.
     */
    @Override
    public boolean hasBgStyle() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * 背景样式
     * </pre>
     *
     * <code>optional uint32 bgStyle = 5;</code>
     * @return The bgStyle.
     */
    @Override
    public int getBgStyle() {
      return bgStyle_;
    }
    /**
     * <pre>
     * 背景样式
     * </pre>
     *
     * <code>optional uint32 bgStyle = 5;</code>
     * @param value The bgStyle to set.
     */
    private void setBgStyle(int value) {
      bitField0_ |= 0x00000010;
      bgStyle_ = value;
    }
    /**
     * <pre>
     * 背景样式
     * </pre>
     *
     * <code>optional uint32 bgStyle = 5;</code>
     */
    private void clearBgStyle() {
      bitField0_ = (bitField0_ & ~0x00000010);
      bgStyle_ = 0;
    }

    public static final int AUTOLOGIN_FIELD_NUMBER = 6;
    private int autoLogin_;
    /**
     * <pre>
     * 是否自动登录
     * </pre>
     *
     * <code>optional uint32 autoLogin = 6;</code>
     * @return Whether the autoLogin field is set.
     */
    @Override
    public boolean hasAutoLogin() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * 是否自动登录
     * </pre>
     *
     * <code>optional uint32 autoLogin = 6;</code>
     * @return The autoLogin.
     */
    @Override
    public int getAutoLogin() {
      return autoLogin_;
    }
    /**
     * <pre>
     * 是否自动登录
     * </pre>
     *
     * <code>optional uint32 autoLogin = 6;</code>
     * @param value The autoLogin to set.
     */
    private void setAutoLogin(int value) {
      bitField0_ |= 0x00000020;
      autoLogin_ = value;
    }
    /**
     * <pre>
     * 是否自动登录
     * </pre>
     *
     * <code>optional uint32 autoLogin = 6;</code>
     */
    private void clearAutoLogin() {
      bitField0_ = (bitField0_ & ~0x00000020);
      autoLogin_ = 0;
    }

    public static final int FILINGS_FIELD_NUMBER = 7;
    private String filings_;
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @return Whether the filings field is set.
     */
    @Override
    public boolean hasFilings() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @return The filings.
     */
    @Override
    public String getFilings() {
      return filings_;
    }
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @return The bytes for filings.
     */
    @Override
    public com.google.protobuf.ByteString
        getFilingsBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(filings_);
    }
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @param value The filings to set.
     */
    private void setFilings(
        String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000040;
      filings_ = value;
    }
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     */
    private void clearFilings() {
      bitField0_ = (bitField0_ & ~0x00000040);
      filings_ = getDefaultInstance().getFilings();
    }
    /**
     * <pre>
     * 备案信息
     * </pre>
     *
     * <code>optional string filings = 7;</code>
     * @param value The bytes for filings to set.
     */
    private void setFilingsBytes(
        com.google.protobuf.ByteString value) {
      filings_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int BUTTONSTARTPRIVACYPOPUP_FIELD_NUMBER = 8;
    private boolean buttonStartPrivacyPopup_;
    /**
     * <pre>
     * 开始前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool buttonStartPrivacyPopup = 8;</code>
     * @return Whether the buttonStartPrivacyPopup field is set.
     */
    @Override
    public boolean hasButtonStartPrivacyPopup() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <pre>
     * 开始前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool buttonStartPrivacyPopup = 8;</code>
     * @return The buttonStartPrivacyPopup.
     */
    @Override
    public boolean getButtonStartPrivacyPopup() {
      return buttonStartPrivacyPopup_;
    }
    /**
     * <pre>
     * 开始前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool buttonStartPrivacyPopup = 8;</code>
     * @param value The buttonStartPrivacyPopup to set.
     */
    private void setButtonStartPrivacyPopup(boolean value) {
      bitField0_ |= 0x00000080;
      buttonStartPrivacyPopup_ = value;
    }
    /**
     * <pre>
     * 开始前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool buttonStartPrivacyPopup = 8;</code>
     */
    private void clearButtonStartPrivacyPopup() {
      bitField0_ = (bitField0_ & ~0x00000080);
      buttonStartPrivacyPopup_ = false;
    }

    public static final int RANDOMPLAYPRIVACYPOPUP_FIELD_NUMBER = 9;
    private boolean randomPlayPrivacyPopup_;
    /**
     * <pre>
     * 随机播放前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool randomPlayPrivacyPopup = 9;</code>
     * @return Whether the randomPlayPrivacyPopup field is set.
     */
    @Override
    public boolean hasRandomPlayPrivacyPopup() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <pre>
     * 随机播放前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool randomPlayPrivacyPopup = 9;</code>
     * @return The randomPlayPrivacyPopup.
     */
    @Override
    public boolean getRandomPlayPrivacyPopup() {
      return randomPlayPrivacyPopup_;
    }
    /**
     * <pre>
     * 随机播放前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool randomPlayPrivacyPopup = 9;</code>
     * @param value The randomPlayPrivacyPopup to set.
     */
    private void setRandomPlayPrivacyPopup(boolean value) {
      bitField0_ |= 0x00000100;
      randomPlayPrivacyPopup_ = value;
    }
    /**
     * <pre>
     * 随机播放前是否弹窗隐私协议
     * </pre>
     *
     * <code>optional bool randomPlayPrivacyPopup = 9;</code>
     */
    private void clearRandomPlayPrivacyPopup() {
      bitField0_ = (bitField0_ & ~0x00000100);
      randomPlayPrivacyPopup_ = false;
    }

    public static final int RECENTPLAYTIPSCOUNTS_FIELD_NUMBER = 10;
    private int recentPlayTipsCounts_;
    /**
     * <pre>
     * 最近播放tips显示次数
     * </pre>
     *
     * <code>optional uint32 recentPlayTipsCounts = 10;</code>
     * @return Whether the recentPlayTipsCounts field is set.
     */
    @Override
    public boolean hasRecentPlayTipsCounts() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <pre>
     * 最近播放tips显示次数
     * </pre>
     *
     * <code>optional uint32 recentPlayTipsCounts = 10;</code>
     * @return The recentPlayTipsCounts.
     */
    @Override
    public int getRecentPlayTipsCounts() {
      return recentPlayTipsCounts_;
    }
    /**
     * <pre>
     * 最近播放tips显示次数
     * </pre>
     *
     * <code>optional uint32 recentPlayTipsCounts = 10;</code>
     * @param value The recentPlayTipsCounts to set.
     */
    private void setRecentPlayTipsCounts(int value) {
      bitField0_ |= 0x00000200;
      recentPlayTipsCounts_ = value;
    }
    /**
     * <pre>
     * 最近播放tips显示次数
     * </pre>
     *
     * <code>optional uint32 recentPlayTipsCounts = 10;</code>
     */
    private void clearRecentPlayTipsCounts() {
      bitField0_ = (bitField0_ & ~0x00000200);
      recentPlayTipsCounts_ = 0;
    }

    public static SysConfigInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SysConfigInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SysConfigInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SysConfigInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SysConfigInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SysConfigInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SysConfigInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SysConfigInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SysConfigInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SysConfigInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SysConfigInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SysConfigInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SysConfigInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final SysConfigInfo DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new SysConfigInfo();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SysConfigInfo.class, DEFAULT_INSTANCE);
    }
    public static SysConfigInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<SysConfigInfo> PARSER;

    public static com.google.protobuf.Parser<SysConfigInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
