package com.xiaomi.tinygame.proto.account;

import java.util.Objects;

public final class CommunityBadge {

  private CommunityBadge() {
  }

  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public interface GetUserBadgeC2SReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint64 uid = 1;</code>
     * @return Whether the uid field is set.
     */
    boolean hasUid();
    /**
     * <code>optional uint64 uid = 1;</code>
     * @return The uid.
     */
    long getUid();

    /**
     * <pre>
     *是否需要返回未获得的徽章
     * </pre>
     *
     * <code>optional bool needUnacquiredBadge = 2;</code>
     * @return Whether the needUnacquiredBadge field is set.
     */
    boolean hasNeedUnacquiredBadge();
    /**
     * <pre>
     *是否需要返回未获得的徽章
     * </pre>
     *
     * <code>optional bool needUnacquiredBadge = 2;</code>
     * @return The needUnacquiredBadge.
     */
    boolean getNeedUnacquiredBadge();
  }
  /**
   * <pre>
   *获取用户徽章信息接口
   * </pre>
   *
   * Protobuf type {@code GetUserBadgeC2SReq}
   */
  public  static final class GetUserBadgeC2SReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetUserBadgeC2SReq, GetUserBadgeC2SReq.Builder> implements
      GetUserBadgeC2SReqOrBuilder {
    private GetUserBadgeC2SReq() {
    }
    private int bitField0_;
    public static final int UID_FIELD_NUMBER = 1;
    private long uid_;
    /**
     * <code>optional uint64 uid = 1;</code>
     * @return Whether the uid field is set.
     */
    @java.lang.Override
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint64 uid = 1;</code>
     * @return The uid.
     */
    @java.lang.Override
    public long getUid() {
      return uid_;
    }
    /**
     * <code>optional uint64 uid = 1;</code>
     * @param value The uid to set.
     */
    private void setUid(long value) {
      bitField0_ |= 0x00000001;
      uid_ = value;
    }
    /**
     * <code>optional uint64 uid = 1;</code>
     */
    private void clearUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      uid_ = 0L;
    }

    public static final int NEEDUNACQUIREDBADGE_FIELD_NUMBER = 2;
    private boolean needUnacquiredBadge_;
    /**
     * <pre>
     *是否需要返回未获得的徽章
     * </pre>
     *
     * <code>optional bool needUnacquiredBadge = 2;</code>
     * @return Whether the needUnacquiredBadge field is set.
     */
    @java.lang.Override
    public boolean hasNeedUnacquiredBadge() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *是否需要返回未获得的徽章
     * </pre>
     *
     * <code>optional bool needUnacquiredBadge = 2;</code>
     * @return The needUnacquiredBadge.
     */
    @java.lang.Override
    public boolean getNeedUnacquiredBadge() {
      return needUnacquiredBadge_;
    }
    /**
     * <pre>
     *是否需要返回未获得的徽章
     * </pre>
     *
     * <code>optional bool needUnacquiredBadge = 2;</code>
     * @param value The needUnacquiredBadge to set.
     */
    private void setNeedUnacquiredBadge(boolean value) {
      bitField0_ |= 0x00000002;
      needUnacquiredBadge_ = value;
    }
    /**
     * <pre>
     *是否需要返回未获得的徽章
     * </pre>
     *
     * <code>optional bool needUnacquiredBadge = 2;</code>
     */
    private void clearNeedUnacquiredBadge() {
      bitField0_ = (bitField0_ & ~0x00000002);
      needUnacquiredBadge_ = false;
    }

    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *获取用户徽章信息接口
     * </pre>
     *
     * Protobuf type {@code GetUserBadgeC2SReq}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq, Builder> implements
            com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReqOrBuilder {
      // Construct using GetUserBadgeC2SReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint64 uid = 1;</code>
       * @return Whether the uid field is set.
       */
      @java.lang.Override
      public boolean hasUid() {
        return instance.hasUid();
      }
      /**
       * <code>optional uint64 uid = 1;</code>
       * @return The uid.
       */
      @java.lang.Override
      public long getUid() {
        return instance.getUid();
      }
      /**
       * <code>optional uint64 uid = 1;</code>
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <code>optional uint64 uid = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * <pre>
       *是否需要返回未获得的徽章
       * </pre>
       *
       * <code>optional bool needUnacquiredBadge = 2;</code>
       * @return Whether the needUnacquiredBadge field is set.
       */
      @java.lang.Override
      public boolean hasNeedUnacquiredBadge() {
        return instance.hasNeedUnacquiredBadge();
      }
      /**
       * <pre>
       *是否需要返回未获得的徽章
       * </pre>
       *
       * <code>optional bool needUnacquiredBadge = 2;</code>
       * @return The needUnacquiredBadge.
       */
      @java.lang.Override
      public boolean getNeedUnacquiredBadge() {
        return instance.getNeedUnacquiredBadge();
      }
      /**
       * <pre>
       *是否需要返回未获得的徽章
       * </pre>
       *
       * <code>optional bool needUnacquiredBadge = 2;</code>
       * @param value The needUnacquiredBadge to set.
       * @return This builder for chaining.
       */
      public Builder setNeedUnacquiredBadge(boolean value) {
        copyOnWrite();
        instance.setNeedUnacquiredBadge(value);
        return this;
      }
      /**
       * <pre>
       *是否需要返回未获得的徽章
       * </pre>
       *
       * <code>optional bool needUnacquiredBadge = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearNeedUnacquiredBadge() {
        copyOnWrite();
        instance.clearNeedUnacquiredBadge();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
                  "bitField0_",
                  "uid_",
                  "needUnacquiredBadge_",
          };
          java.lang.String info =
                  "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1003\u0000" +
                          "\u0002\u1007\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq>(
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


    private static final com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq DEFAULT_INSTANCE;
    static {
      GetUserBadgeC2SReq defaultInstance = new GetUserBadgeC2SReq();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              GetUserBadgeC2SReq.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetUserBadgeC2SReq> PARSER;

    public static com.google.protobuf.Parser<GetUserBadgeC2SReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface BadgeInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint64 badgeId = 1;</code>
     * @return Whether the badgeId field is set.
     */
    boolean hasBadgeId();
    /**
     * <code>optional uint64 badgeId = 1;</code>
     * @return The badgeId.
     */
    long getBadgeId();

    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @return Whether the icon field is set.
     */
    boolean hasIcon();
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @return The icon.
     */
    java.lang.String getIcon();
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @return The bytes for icon.
     */
    com.google.protobuf.ByteString
    getIconBytes();

    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @return Whether the name field is set.
     */
    boolean hasName();
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @return The name.
     */
    java.lang.String getName();
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @return Whether the comment field is set.
     */
    boolean hasComment();
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @return The comment.
     */
    java.lang.String getComment();
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @return The bytes for comment.
     */
    com.google.protobuf.ByteString
    getCommentBytes();

    /**
     * <pre>
     *获得的时间
     * </pre>
     *
     * <code>optional uint32 acquireTime = 5;</code>
     * @return Whether the acquireTime field is set.
     */
    boolean hasAcquireTime();
    /**
     * <pre>
     *获得的时间
     * </pre>
     *
     * <code>optional uint32 acquireTime = 5;</code>
     * @return The acquireTime.
     */
    int getAcquireTime();
  }
  /**
   * <pre>
   *用户拥有的徽章信息
   * </pre>
   *
   * Protobuf type {@code BadgeInfo}
   */
  public  static final class BadgeInfo extends
      com.google.protobuf.GeneratedMessageLite<
          BadgeInfo, BadgeInfo.Builder> implements
      BadgeInfoOrBuilder {
    private BadgeInfo() {
      icon_ = "";
      name_ = "";
      comment_ = "";
    }
    private int bitField0_;
    public static final int BADGEID_FIELD_NUMBER = 1;
    private long badgeId_;
    /**
     * <code>optional uint64 badgeId = 1;</code>
     * @return Whether the badgeId field is set.
     */
    @java.lang.Override
    public boolean hasBadgeId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint64 badgeId = 1;</code>
     * @return The badgeId.
     */
    @java.lang.Override
    public long getBadgeId() {
      return badgeId_;
    }
    /**
     * <code>optional uint64 badgeId = 1;</code>
     * @param value The badgeId to set.
     */
    private void setBadgeId(long value) {
      bitField0_ |= 0x00000001;
      badgeId_ = value;
    }
    /**
     * <code>optional uint64 badgeId = 1;</code>
     */
    private void clearBadgeId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      badgeId_ = 0L;
    }

    public static final int ICON_FIELD_NUMBER = 2;
    private java.lang.String icon_;
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @return Whether the icon field is set.
     */
    @java.lang.Override
    public boolean hasIcon() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @return The icon.
     */
    @java.lang.Override
    public java.lang.String getIcon() {
      return icon_;
    }
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @return The bytes for icon.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getIconBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(icon_);
    }
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @param value The icon to set.
     */
    private void setIcon(
            java.lang.String value) {
      Objects.requireNonNull(value);

      bitField0_ |= 0x00000002;
      icon_ = value;
    }
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     */
    private void clearIcon() {
      bitField0_ = (bitField0_ & ~0x00000002);
      icon_ = getDefaultInstance().getIcon();
    }
    /**
     * <pre>
     *图标url
     * </pre>
     *
     * <code>optional string icon = 2;</code>
     * @param value The bytes for icon to set.
     */
    private void setIconBytes(
            com.google.protobuf.ByteString value) {
      icon_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    private java.lang.String name_;
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @return Whether the name field is set.
     */
    @java.lang.Override
    public boolean hasName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return name_;
    }
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @param value The name to set.
     */
    private void setName(
            java.lang.String value) {
      Objects.requireNonNull(value);

      bitField0_ |= 0x00000004;
      name_ = value;
    }
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     *徽章名称
     * </pre>
     *
     * <code>optional string name = 3;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int COMMENT_FIELD_NUMBER = 4;
    private java.lang.String comment_;
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @return Whether the comment field is set.
     */
    @java.lang.Override
    public boolean hasComment() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @return The comment.
     */
    @java.lang.Override
    public java.lang.String getComment() {
      return comment_;
    }
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @return The bytes for comment.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCommentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(comment_);
    }
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @param value The comment to set.
     */
    private void setComment(
            java.lang.String value) {
      Objects.requireNonNull(value);

      bitField0_ |= 0x00000008;
      comment_ = value;
    }
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     */
    private void clearComment() {
      bitField0_ = (bitField0_ & ~0x00000008);
      comment_ = getDefaultInstance().getComment();
    }
    /**
     * <pre>
     *徽章描述
     * </pre>
     *
     * <code>optional string comment = 4;</code>
     * @param value The bytes for comment to set.
     */
    private void setCommentBytes(
            com.google.protobuf.ByteString value) {
      comment_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int ACQUIRETIME_FIELD_NUMBER = 5;
    private int acquireTime_;
    /**
     * <pre>
     *获得的时间
     * </pre>
     *
     * <code>optional uint32 acquireTime = 5;</code>
     * @return Whether the acquireTime field is set.
     */
    @java.lang.Override
    public boolean hasAcquireTime() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     *获得的时间
     * </pre>
     *
     * <code>optional uint32 acquireTime = 5;</code>
     * @return The acquireTime.
     */
    @java.lang.Override
    public int getAcquireTime() {
      return acquireTime_;
    }
    /**
     * <pre>
     *获得的时间
     * </pre>
     *
     * <code>optional uint32 acquireTime = 5;</code>
     * @param value The acquireTime to set.
     */
    private void setAcquireTime(int value) {
      bitField0_ |= 0x00000010;
      acquireTime_ = value;
    }
    /**
     * <pre>
     *获得的时间
     * </pre>
     *
     * <code>optional uint32 acquireTime = 5;</code>
     */
    private void clearAcquireTime() {
      bitField0_ = (bitField0_ & ~0x00000010);
      acquireTime_ = 0;
    }

    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *用户拥有的徽章信息
     * </pre>
     *
     * Protobuf type {@code BadgeInfo}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo, Builder> implements
            com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfoOrBuilder {
      // Construct using BadgeInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint64 badgeId = 1;</code>
       * @return Whether the badgeId field is set.
       */
      @java.lang.Override
      public boolean hasBadgeId() {
        return instance.hasBadgeId();
      }
      /**
       * <code>optional uint64 badgeId = 1;</code>
       * @return The badgeId.
       */
      @java.lang.Override
      public long getBadgeId() {
        return instance.getBadgeId();
      }
      /**
       * <code>optional uint64 badgeId = 1;</code>
       * @param value The badgeId to set.
       * @return This builder for chaining.
       */
      public Builder setBadgeId(long value) {
        copyOnWrite();
        instance.setBadgeId(value);
        return this;
      }
      /**
       * <code>optional uint64 badgeId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearBadgeId() {
        copyOnWrite();
        instance.clearBadgeId();
        return this;
      }

      /**
       * <pre>
       *图标url
       * </pre>
       *
       * <code>optional string icon = 2;</code>
       * @return Whether the icon field is set.
       */
      @java.lang.Override
      public boolean hasIcon() {
        return instance.hasIcon();
      }
      /**
       * <pre>
       *图标url
       * </pre>
       *
       * <code>optional string icon = 2;</code>
       * @return The icon.
       */
      @java.lang.Override
      public java.lang.String getIcon() {
        return instance.getIcon();
      }
      /**
       * <pre>
       *图标url
       * </pre>
       *
       * <code>optional string icon = 2;</code>
       * @return The bytes for icon.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
      getIconBytes() {
        return instance.getIconBytes();
      }
      /**
       * <pre>
       *图标url
       * </pre>
       *
       * <code>optional string icon = 2;</code>
       * @param value The icon to set.
       * @return This builder for chaining.
       */
      public Builder setIcon(
              java.lang.String value) {
        copyOnWrite();
        instance.setIcon(value);
        return this;
      }
      /**
       * <pre>
       *图标url
       * </pre>
       *
       * <code>optional string icon = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearIcon() {
        copyOnWrite();
        instance.clearIcon();
        return this;
      }
      /**
       * <pre>
       *图标url
       * </pre>
       *
       * <code>optional string icon = 2;</code>
       * @param value The bytes for icon to set.
       * @return This builder for chaining.
       */
      public Builder setIconBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIconBytes(value);
        return this;
      }

      /**
       * <pre>
       *徽章名称
       * </pre>
       *
       * <code>optional string name = 3;</code>
       * @return Whether the name field is set.
       */
      @java.lang.Override
      public boolean hasName() {
        return instance.hasName();
      }
      /**
       * <pre>
       *徽章名称
       * </pre>
       *
       * <code>optional string name = 3;</code>
       * @return The name.
       */
      @java.lang.Override
      public java.lang.String getName() {
        return instance.getName();
      }
      /**
       * <pre>
       *徽章名称
       * </pre>
       *
       * <code>optional string name = 3;</code>
       * @return The bytes for name.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
      getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <pre>
       *徽章名称
       * </pre>
       *
       * <code>optional string name = 3;</code>
       * @param value The name to set.
       * @return This builder for chaining.
       */
      public Builder setName(
              java.lang.String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <pre>
       *徽章名称
       * </pre>
       *
       * <code>optional string name = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <pre>
       *徽章名称
       * </pre>
       *
       * <code>optional string name = 3;</code>
       * @param value The bytes for name to set.
       * @return This builder for chaining.
       */
      public Builder setNameBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <pre>
       *徽章描述
       * </pre>
       *
       * <code>optional string comment = 4;</code>
       * @return Whether the comment field is set.
       */
      @java.lang.Override
      public boolean hasComment() {
        return instance.hasComment();
      }
      /**
       * <pre>
       *徽章描述
       * </pre>
       *
       * <code>optional string comment = 4;</code>
       * @return The comment.
       */
      @java.lang.Override
      public java.lang.String getComment() {
        return instance.getComment();
      }
      /**
       * <pre>
       *徽章描述
       * </pre>
       *
       * <code>optional string comment = 4;</code>
       * @return The bytes for comment.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
      getCommentBytes() {
        return instance.getCommentBytes();
      }
      /**
       * <pre>
       *徽章描述
       * </pre>
       *
       * <code>optional string comment = 4;</code>
       * @param value The comment to set.
       * @return This builder for chaining.
       */
      public Builder setComment(
              java.lang.String value) {
        copyOnWrite();
        instance.setComment(value);
        return this;
      }
      /**
       * <pre>
       *徽章描述
       * </pre>
       *
       * <code>optional string comment = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearComment() {
        copyOnWrite();
        instance.clearComment();
        return this;
      }
      /**
       * <pre>
       *徽章描述
       * </pre>
       *
       * <code>optional string comment = 4;</code>
       * @param value The bytes for comment to set.
       * @return This builder for chaining.
       */
      public Builder setCommentBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCommentBytes(value);
        return this;
      }

      /**
       * <pre>
       *获得的时间
       * </pre>
       *
       * <code>optional uint32 acquireTime = 5;</code>
       * @return Whether the acquireTime field is set.
       */
      @java.lang.Override
      public boolean hasAcquireTime() {
        return instance.hasAcquireTime();
      }
      /**
       * <pre>
       *获得的时间
       * </pre>
       *
       * <code>optional uint32 acquireTime = 5;</code>
       * @return The acquireTime.
       */
      @java.lang.Override
      public int getAcquireTime() {
        return instance.getAcquireTime();
      }
      /**
       * <pre>
       *获得的时间
       * </pre>
       *
       * <code>optional uint32 acquireTime = 5;</code>
       * @param value The acquireTime to set.
       * @return This builder for chaining.
       */
      public Builder setAcquireTime(int value) {
        copyOnWrite();
        instance.setAcquireTime(value);
        return this;
      }
      /**
       * <pre>
       *获得的时间
       * </pre>
       *
       * <code>optional uint32 acquireTime = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearAcquireTime() {
        copyOnWrite();
        instance.clearAcquireTime();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
                  "bitField0_",
                  "badgeId_",
                  "icon_",
                  "name_",
                  "comment_",
                  "acquireTime_",
          };
          java.lang.String info =
                  "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1003\u0000" +
                          "\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u100b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo>(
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


    private static final com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo DEFAULT_INSTANCE;
    static {
      BadgeInfo defaultInstance = new BadgeInfo();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              BadgeInfo.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BadgeInfo> PARSER;

    public static com.google.protobuf.Parser<BadgeInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetUserBadgeC2SRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint32 retCode = 1;</code>
     * @return Whether the retCode field is set.
     */
    boolean hasRetCode();
    /**
     * <code>optional uint32 retCode = 1;</code>
     * @return The retCode.
     */
    int getRetCode();

    /**
     * <code>optional string errMsg = 2;</code>
     * @return Whether the errMsg field is set.
     */
    boolean hasErrMsg();
    /**
     * <code>optional string errMsg = 2;</code>
     * @return The errMsg.
     */
    java.lang.String getErrMsg();
    /**
     * <code>optional string errMsg = 2;</code>
     * @return The bytes for errMsg.
     */
    com.google.protobuf.ByteString
    getErrMsgBytes();

    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    java.util.List<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo>
    getBadgeListList();
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getBadgeList(int index);
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    int getBadgeListCount();
  }
  /**
   * <pre>
   *获取用户徽章信息接口
   * </pre>
   *
   * Protobuf type {@code GetUserBadgeC2SRsp}
   */
  public  static final class GetUserBadgeC2SRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetUserBadgeC2SRsp, GetUserBadgeC2SRsp.Builder> implements
      GetUserBadgeC2SRspOrBuilder {
    private GetUserBadgeC2SRsp() {
      errMsg_ = "";
      badgeList_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int RETCODE_FIELD_NUMBER = 1;
    private int retCode_;
    /**
     * <code>optional uint32 retCode = 1;</code>
     * @return Whether the retCode field is set.
     */
    @java.lang.Override
    public boolean hasRetCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint32 retCode = 1;</code>
     * @return The retCode.
     */
    @java.lang.Override
    public int getRetCode() {
      return retCode_;
    }
    /**
     * <code>optional uint32 retCode = 1;</code>
     * @param value The retCode to set.
     */
    private void setRetCode(int value) {
      bitField0_ |= 0x00000001;
      retCode_ = value;
    }
    /**
     * <code>optional uint32 retCode = 1;</code>
     */
    private void clearRetCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      retCode_ = 0;
    }

    public static final int ERRMSG_FIELD_NUMBER = 2;
    private java.lang.String errMsg_;
    /**
     * <code>optional string errMsg = 2;</code>
     * @return Whether the errMsg field is set.
     */
    @java.lang.Override
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string errMsg = 2;</code>
     * @return The errMsg.
     */
    @java.lang.Override
    public java.lang.String getErrMsg() {
      return errMsg_;
    }
    /**
     * <code>optional string errMsg = 2;</code>
     * @return The bytes for errMsg.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getErrMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
    }
    /**
     * <code>optional string errMsg = 2;</code>
     * @param value The errMsg to set.
     */
    private void setErrMsg(
            java.lang.String value) {
      Objects.requireNonNull(value);

      bitField0_ |= 0x00000002;
      errMsg_ = value;
    }
    /**
     * <code>optional string errMsg = 2;</code>
     */
    private void clearErrMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errMsg_ = getDefaultInstance().getErrMsg();
    }
    /**
     * <code>optional string errMsg = 2;</code>
     * @param value The bytes for errMsg to set.
     */
    private void setErrMsgBytes(
            com.google.protobuf.ByteString value) {
      errMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int BADGELIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> badgeList_;
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    @java.lang.Override
    public java.util.List<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> getBadgeListList() {
      return badgeList_;
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    public java.util.List<? extends com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfoOrBuilder>
    getBadgeListOrBuilderList() {
      return badgeList_;
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    @java.lang.Override
    public int getBadgeListCount() {
      return badgeList_.size();
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getBadgeList(int index) {
      return badgeList_.get(index);
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    public com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfoOrBuilder getBadgeListOrBuilder(
            int index) {
      return badgeList_.get(index);
    }
    private void ensureBadgeListIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> tmp = badgeList_;
      if (!tmp.isModifiable()) {
        badgeList_ =
                com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    private void setBadgeList(
            int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
      Objects.requireNonNull(value);
      ensureBadgeListIsMutable();
      badgeList_.set(index, value);
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    private void addBadgeList(com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
      Objects.requireNonNull(value);
      ensureBadgeListIsMutable();
      badgeList_.add(value);
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    private void addBadgeList(
            int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
      Objects.requireNonNull(value);
      ensureBadgeListIsMutable();
      badgeList_.add(index, value);
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    private void addAllBadgeList(
            java.lang.Iterable<? extends com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> values) {
      ensureBadgeListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
              values, badgeList_);
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    private void clearBadgeList() {
      badgeList_ = emptyProtobufList();
    }
    /**
     * <pre>
     *徽章信息
     * </pre>
     *
     * <code>repeated BadgeInfo badgeList = 3;</code>
     */
    private void removeBadgeList(int index) {
      ensureBadgeListIsMutable();
      badgeList_.remove(index);
    }

    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *获取用户徽章信息接口
     * </pre>
     *
     * Protobuf type {@code GetUserBadgeC2SRsp}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp, Builder> implements
            com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRspOrBuilder {
      // Construct using GetUserBadgeC2SRsp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 retCode = 1;</code>
       * @return Whether the retCode field is set.
       */
      @java.lang.Override
      public boolean hasRetCode() {
        return instance.hasRetCode();
      }
      /**
       * <code>optional uint32 retCode = 1;</code>
       * @return The retCode.
       */
      @java.lang.Override
      public int getRetCode() {
        return instance.getRetCode();
      }
      /**
       * <code>optional uint32 retCode = 1;</code>
       * @param value The retCode to set.
       * @return This builder for chaining.
       */
      public Builder setRetCode(int value) {
        copyOnWrite();
        instance.setRetCode(value);
        return this;
      }
      /**
       * <code>optional uint32 retCode = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearRetCode() {
        copyOnWrite();
        instance.clearRetCode();
        return this;
      }

      /**
       * <code>optional string errMsg = 2;</code>
       * @return Whether the errMsg field is set.
       */
      @java.lang.Override
      public boolean hasErrMsg() {
        return instance.hasErrMsg();
      }
      /**
       * <code>optional string errMsg = 2;</code>
       * @return The errMsg.
       */
      @java.lang.Override
      public java.lang.String getErrMsg() {
        return instance.getErrMsg();
      }
      /**
       * <code>optional string errMsg = 2;</code>
       * @return The bytes for errMsg.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
      getErrMsgBytes() {
        return instance.getErrMsgBytes();
      }
      /**
       * <code>optional string errMsg = 2;</code>
       * @param value The errMsg to set.
       * @return This builder for chaining.
       */
      public Builder setErrMsg(
              java.lang.String value) {
        copyOnWrite();
        instance.setErrMsg(value);
        return this;
      }
      /**
       * <code>optional string errMsg = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearErrMsg() {
        copyOnWrite();
        instance.clearErrMsg();
        return this;
      }
      /**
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
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      @java.lang.Override
      public java.util.List<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> getBadgeListList() {
        return java.util.Collections.unmodifiableList(
                instance.getBadgeListList());
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      @java.lang.Override
      public int getBadgeListCount() {
        return instance.getBadgeListCount();
      }/**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getBadgeList(int index) {
        return instance.getBadgeList(index);
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder setBadgeList(
              int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
        copyOnWrite();
        instance.setBadgeList(index, value);
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder setBadgeList(
              int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setBadgeList(index,
                builderForValue.build());
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder addBadgeList(com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
        copyOnWrite();
        instance.addBadgeList(value);
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder addBadgeList(
              int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
        copyOnWrite();
        instance.addBadgeList(index, value);
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder addBadgeList(
              com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addBadgeList(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder addBadgeList(
              int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addBadgeList(index,
                builderForValue.build());
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder addAllBadgeList(
              java.lang.Iterable<? extends com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> values) {
        copyOnWrite();
        instance.addAllBadgeList(values);
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder clearBadgeList() {
        copyOnWrite();
        instance.clearBadgeList();
        return this;
      }
      /**
       * <pre>
       *徽章信息
       * </pre>
       *
       * <code>repeated BadgeInfo badgeList = 3;</code>
       */
      public Builder removeBadgeList(int index) {
        copyOnWrite();
        instance.removeBadgeList(index);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
                  "bitField0_",
                  "retCode_",
                  "errMsg_",
                  "badgeList_",
                  com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.class,
          };
          java.lang.String info =
                  "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u100b\u0000" +
                          "\u0002\u1008\u0001\u0003\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp>(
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


    private static final com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp DEFAULT_INSTANCE;
    static {
      GetUserBadgeC2SRsp defaultInstance = new GetUserBadgeC2SRsp();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              GetUserBadgeC2SRsp.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.CommunityBadge.GetUserBadgeC2SRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetUserBadgeC2SRsp> PARSER;

    public static com.google.protobuf.Parser<GetUserBadgeC2SRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
