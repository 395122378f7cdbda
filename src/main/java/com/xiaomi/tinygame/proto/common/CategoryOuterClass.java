package com.xiaomi.tinygame.proto.common;

public final class CategoryOuterClass {
  private CategoryOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface CategoryGameOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasGame();
    com.xiaomi.tinygame.proto.game.Game.SimpleGame getGame();

    boolean hasServer();
    com.xiaomi.tinygame.proto.common.Common.ServerInfo getServer();
  }
  public static final class CategoryGame extends
      com.google.protobuf.GeneratedMessageLite<
          CategoryGame, CategoryGame.Builder> implements
      CategoryGameOrBuilder {
    private CategoryGame() {
    }
    private int bitField0_;
    public static final int GAME_FIELD_NUMBER = 1;
    private com.xiaomi.tinygame.proto.game.Game.SimpleGame game_;
    @java.lang.Override
    public boolean hasGame() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.game.Game.SimpleGame getGame() {
      return game_ == null ? com.xiaomi.tinygame.proto.game.Game.SimpleGame.getDefaultInstance() : game_;
    }
    private void setGame(com.xiaomi.tinygame.proto.game.Game.SimpleGame value) {
      value.getClass();
  game_ = value;
      bitField0_ |= 0x00000001;
    }
    private void mergeGame(com.xiaomi.tinygame.proto.game.Game.SimpleGame value) {
      value.getClass();
  if (game_ != null &&
        game_ != com.xiaomi.tinygame.proto.game.Game.SimpleGame.getDefaultInstance()) {
      game_ =
        com.xiaomi.tinygame.proto.game.Game.SimpleGame.newBuilder(game_).mergeFrom(value).buildPartial();
    } else {
      game_ = value;
    }
    bitField0_ |= 0x00000001;
    }
    private void clearGame() {  game_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int SERVER_FIELD_NUMBER = 2;
    private com.xiaomi.tinygame.proto.common.Common.ServerInfo server_;
    @java.lang.Override
    public boolean hasServer() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.common.Common.ServerInfo getServer() {
      return server_ == null ? com.xiaomi.tinygame.proto.common.Common.ServerInfo.getDefaultInstance() : server_;
    }
    private void setServer(com.xiaomi.tinygame.proto.common.Common.ServerInfo value) {
      value.getClass();
  server_ = value;
      bitField0_ |= 0x00000002;
    }
    private void mergeServer(com.xiaomi.tinygame.proto.common.Common.ServerInfo value) {
      value.getClass();
  if (server_ != null &&
        server_ != com.xiaomi.tinygame.proto.common.Common.ServerInfo.getDefaultInstance()) {
      server_ =
        com.xiaomi.tinygame.proto.common.Common.ServerInfo.newBuilder(server_).mergeFrom(value).buildPartial();
    } else {
      server_ = value;
    }
    bitField0_ |= 0x00000002;
    }
    private void clearServer() {  server_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasGame() {
        return instance.hasGame();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.game.Game.SimpleGame getGame() {
        return instance.getGame();
      }
      public Builder setGame(com.xiaomi.tinygame.proto.game.Game.SimpleGame value) {
        copyOnWrite();
        instance.setGame(value);
        return this;
        }
      public Builder setGame(
          com.xiaomi.tinygame.proto.game.Game.SimpleGame.Builder builderForValue) {
        copyOnWrite();
        instance.setGame(builderForValue.build());
        return this;
      }
      public Builder mergeGame(com.xiaomi.tinygame.proto.game.Game.SimpleGame value) {
        copyOnWrite();
        instance.mergeGame(value);
        return this;
      }
      public Builder clearGame() {  copyOnWrite();
        instance.clearGame();
        return this;
      }

      @java.lang.Override
      public boolean hasServer() {
        return instance.hasServer();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.common.Common.ServerInfo getServer() {
        return instance.getServer();
      }
      public Builder setServer(com.xiaomi.tinygame.proto.common.Common.ServerInfo value) {
        copyOnWrite();
        instance.setServer(value);
        return this;
        }
      public Builder setServer(
          com.xiaomi.tinygame.proto.common.Common.ServerInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setServer(builderForValue.build());
        return this;
      }
      public Builder mergeServer(com.xiaomi.tinygame.proto.common.Common.ServerInfo value) {
        copyOnWrite();
        instance.mergeServer(value);
        return this;
      }
      public Builder clearServer() {  copyOnWrite();
        instance.clearServer();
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "game_",
              "server_",
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u1409\u0000" +
                "\u0002\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame>(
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
        byte isInitialized = ((byte) (arg0 == null ? 0 : 1));
        memoizedIsInitialized = isInitialized;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = 2;
    static {
      DEFAULT_INSTANCE = new CategoryGame();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CategoryGame.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CategoryGame> PARSER;

    public static com.google.protobuf.Parser<CategoryGame> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CategoryOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasCategoryUUID();
    java.lang.String getCategoryUUID();
    com.google.protobuf.ByteString
        getCategoryUUIDBytes();

    boolean hasCategoryName();
    java.lang.String getCategoryName();
    com.google.protobuf.ByteString
        getCategoryNameBytes();

    boolean hasCategoryID();
    int getCategoryID();
  }
  /**
   * <pre>
   *游戏分区
   * </pre>
   */
  public static final class Category extends
      com.google.protobuf.GeneratedMessageLite<
          Category, Category.Builder> implements
      CategoryOrBuilder {
    private Category() {
      categoryUUID_ = "";
      categoryName_ = "";
    }
    private int bitField0_;
    public static final int CATEGORYUUID_FIELD_NUMBER = 1;
    private java.lang.String categoryUUID_;
    @java.lang.Override
    public boolean hasCategoryUUID() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public java.lang.String getCategoryUUID() {
      return categoryUUID_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCategoryUUIDBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(categoryUUID_);
    }
    private void setCategoryUUID(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      categoryUUID_ = value;
    }
    private void clearCategoryUUID() {
      bitField0_ = (bitField0_ & ~0x00000001);
      categoryUUID_ = getDefaultInstance().getCategoryUUID();
    }
    private void setCategoryUUIDBytes(
        com.google.protobuf.ByteString value) {
      categoryUUID_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int CATEGORYNAME_FIELD_NUMBER = 2;
    private java.lang.String categoryName_;
    @java.lang.Override
    public boolean hasCategoryName() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public java.lang.String getCategoryName() {
      return categoryName_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCategoryNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(categoryName_);
    }
    private void setCategoryName(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      categoryName_ = value;
    }
    private void clearCategoryName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      categoryName_ = getDefaultInstance().getCategoryName();
    }
    private void setCategoryNameBytes(
        com.google.protobuf.ByteString value) {
      categoryName_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CATEGORYID_FIELD_NUMBER = 3;
    private int categoryID_;
    @java.lang.Override
    public boolean hasCategoryID() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public int getCategoryID() {
      return categoryID_;
    }
    private void setCategoryID(int value) {
      bitField0_ |= 0x00000004;
      categoryID_ = value;
    }
    private void clearCategoryID() {
      bitField0_ = (bitField0_ & ~0x00000004);
      categoryID_ = 0;
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     *游戏分区
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasCategoryUUID() {
        return instance.hasCategoryUUID();
      }
      @java.lang.Override
      public java.lang.String getCategoryUUID() {
        return instance.getCategoryUUID();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCategoryUUIDBytes() {
        return instance.getCategoryUUIDBytes();
      }
      public Builder setCategoryUUID(
          java.lang.String value) {
        copyOnWrite();
        instance.setCategoryUUID(value);
        return this;
      }
      public Builder clearCategoryUUID() {  copyOnWrite();
        instance.clearCategoryUUID();
        return this;
      }
      public Builder setCategoryUUIDBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCategoryUUIDBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasCategoryName() {
        return instance.hasCategoryName();
      }
      @java.lang.Override
      public java.lang.String getCategoryName() {
        return instance.getCategoryName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCategoryNameBytes() {
        return instance.getCategoryNameBytes();
      }
      public Builder setCategoryName(
          java.lang.String value) {
        copyOnWrite();
        instance.setCategoryName(value);
        return this;
      }
      public Builder clearCategoryName() {  copyOnWrite();
        instance.clearCategoryName();
        return this;
      }
      public Builder setCategoryNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCategoryNameBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasCategoryID() {
        return instance.hasCategoryID();
      }
      @java.lang.Override
      public int getCategoryID() {
        return instance.getCategoryID();
      }
      public Builder setCategoryID(int value) {
        copyOnWrite();
        instance.setCategoryID(value);
        return this;
      }
      public Builder clearCategoryID() {  copyOnWrite();
        instance.clearCategoryID();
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "categoryUUID_",
              "categoryName_",
              "categoryID_",
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1008\u0000" +
                "\u0002\u1008\u0001\u0003\u100b\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category>(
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


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Category();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Category.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Category> PARSER;

    public static com.google.protobuf.Parser<Category> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetCategoryGamesRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *错误码
     * </pre>
     */
    boolean hasErrCode();
    /**
     * <pre>
     *错误码
     * </pre>
     */
    int getErrCode();

    /**
     * <pre>
     *错误信息
     * </pre>
     */
    boolean hasErrMsg();
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    java.lang.String getErrMsg();
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    com.google.protobuf.ByteString
        getErrMsgBytes();

    boolean hasHasMore();
    boolean getHasMore();

    java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> 
        getGamesList();
    com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame getGames(int index);
    int getGamesCount();
  }
  public static final class GetCategoryGamesRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetCategoryGamesRsp, GetCategoryGamesRsp.Builder> implements
      GetCategoryGamesRspOrBuilder {
    private GetCategoryGamesRsp() {
      errMsg_ = "";
      games_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int ERRCODE_FIELD_NUMBER = 1;
    private int errCode_;
    /**
     * <pre>
     *错误码
     * </pre>
     */
    @java.lang.Override
    public boolean hasErrCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *错误码
     * </pre>
     */
    @java.lang.Override
    public int getErrCode() {
      return errCode_;
    }
    /**
     * <pre>
     *错误码
     * </pre>
     */
    private void setErrCode(int value) {
      bitField0_ |= 0x00000001;
      errCode_ = value;
    }
    /**
     * <pre>
     *错误码
     * </pre>
     */
    private void clearErrCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      errCode_ = 0;
    }

    public static final int ERRMSG_FIELD_NUMBER = 2;
    private java.lang.String errMsg_;
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getErrMsg() {
      return errMsg_;
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getErrMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    private void setErrMsg(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      errMsg_ = value;
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    private void clearErrMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errMsg_ = getDefaultInstance().getErrMsg();
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    private void setErrMsgBytes(
        com.google.protobuf.ByteString value) {
      errMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int HASMORE_FIELD_NUMBER = 3;
    private boolean hasMore_;
    @java.lang.Override
    public boolean hasHasMore() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public boolean getHasMore() {
      return hasMore_;
    }
    private void setHasMore(boolean value) {
      bitField0_ |= 0x00000004;
      hasMore_ = value;
    }
    private void clearHasMore() {
      bitField0_ = (bitField0_ & ~0x00000004);
      hasMore_ = false;
    }

    public static final int GAMES_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> games_;
    @java.lang.Override
    public java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> getGamesList() {
      return games_;
    }
    public java.util.List<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrBuilder> 
        getGamesOrBuilderList() {
      return games_;
    }
    @java.lang.Override
    public int getGamesCount() {
      return games_.size();
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame getGames(int index) {
      return games_.get(index);
    }
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrBuilder getGamesOrBuilder(
        int index) {
      return games_.get(index);
    }
    private void ensureGamesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> tmp = games_;
      if (!tmp.isModifiable()) {
        games_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setGames(
        int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame value) {
      value.getClass();
  ensureGamesIsMutable();
      games_.set(index, value);
    }
    private void addGames(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame value) {
      value.getClass();
  ensureGamesIsMutable();
      games_.add(value);
    }
    private void addGames(
        int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame value) {
      value.getClass();
  ensureGamesIsMutable();
      games_.add(index, value);
    }
    private void addAllGames(
        java.lang.Iterable<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> values) {
      ensureGamesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, games_);
    }
    private void clearGames() {  games_ = emptyProtobufList();
    }
    private void removeGames(int index) {
      ensureGamesIsMutable();
      games_.remove(index);
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRspOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *错误码
       * </pre>
       */
      @java.lang.Override
      public boolean hasErrCode() {
        return instance.hasErrCode();
      }
      /**
       * <pre>
       *错误码
       * </pre>
       */
      @java.lang.Override
      public int getErrCode() {
        return instance.getErrCode();
      }
      /**
       * <pre>
       *错误码
       * </pre>
       */
      public Builder setErrCode(int value) {
        copyOnWrite();
        instance.setErrCode(value);
        return this;
      }
      /**
       * <pre>
       *错误码
       * </pre>
       */
      public Builder clearErrCode() {  copyOnWrite();
        instance.clearErrCode();
        return this;
      }

      /**
       * <pre>
       *错误信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasErrMsg() {
        return instance.hasErrMsg();
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getErrMsg() {
        return instance.getErrMsg();
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getErrMsgBytes() {
        return instance.getErrMsgBytes();
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      public Builder setErrMsg(
          java.lang.String value) {
        copyOnWrite();
        instance.setErrMsg(value);
        return this;
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      public Builder clearErrMsg() {  copyOnWrite();
        instance.clearErrMsg();
        return this;
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      public Builder setErrMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrMsgBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasHasMore() {
        return instance.hasHasMore();
      }
      @java.lang.Override
      public boolean getHasMore() {
        return instance.getHasMore();
      }
      public Builder setHasMore(boolean value) {
        copyOnWrite();
        instance.setHasMore(value);
        return this;
      }
      public Builder clearHasMore() {  copyOnWrite();
        instance.clearHasMore();
        return this;
      }

      @java.lang.Override
      public java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> getGamesList() {
        return java.util.Collections.unmodifiableList(
            instance.getGamesList());
      }
      @java.lang.Override
      public int getGamesCount() {
        return instance.getGamesCount();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame getGames(int index) {
        return instance.getGames(index);
      }
      public Builder setGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame value) {
        copyOnWrite();
        instance.setGames(index, value);
        return this;
      }
      public Builder setGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame.Builder builderForValue) {
        copyOnWrite();
        instance.setGames(index,
            builderForValue.build());
        return this;
      }
      public Builder addGames(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame value) {
        copyOnWrite();
        instance.addGames(value);
        return this;
      }
      public Builder addGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame value) {
        copyOnWrite();
        instance.addGames(index, value);
        return this;
      }
      public Builder addGames(
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame.Builder builderForValue) {
        copyOnWrite();
        instance.addGames(builderForValue.build());
        return this;
      }
      public Builder addGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame.Builder builderForValue) {
        copyOnWrite();
        instance.addGames(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllGames(
          java.lang.Iterable<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame> values) {
        copyOnWrite();
        instance.addAllGames(values);
        return this;
      }
      public Builder clearGames() {  copyOnWrite();
        instance.clearGames();
        return this;
      }
      public Builder removeGames(int index) {
        copyOnWrite();
        instance.removeGames(index);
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "errCode_",
              "errMsg_",
              "hasMore_",
              "games_",
              com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame.class,
            };
            java.lang.String info =
                "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0001\u0001\u100b\u0000" +
                "\u0002\u1008\u0001\u0003\u1007\u0002\u0004\u041b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp>(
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
        byte isInitialized = ((byte) (arg0 == null ? 0 : 1));
        memoizedIsInitialized = isInitialized;
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = 2;
    static {
      DEFAULT_INSTANCE = new GetCategoryGamesRsp();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetCategoryGamesRsp.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetCategoryGamesRsp> PARSER;

    public static com.google.protobuf.Parser<GetCategoryGamesRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetCategoryGamesReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    boolean hasCategoryUUID();
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    java.lang.String getCategoryUUID();
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    com.google.protobuf.ByteString
        getCategoryUUIDBytes();

    /**
     * <pre>
     *页编号
     * </pre>
     */
    boolean hasPageNum();
    /**
     * <pre>
     *页编号
     * </pre>
     */
    int getPageNum();

    /**
     * <pre>
     *排序类型
     * </pre>
     */
    boolean hasOrderType();
    /**
     * <pre>
     *排序类型
     * </pre>
     */
    com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType getOrderType();
  }
  public static final class GetCategoryGamesReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetCategoryGamesReq, GetCategoryGamesReq.Builder> implements
      GetCategoryGamesReqOrBuilder {
    private GetCategoryGamesReq() {
      categoryUUID_ = "";
    }
    private int bitField0_;
    public static final int CATEGORYUUID_FIELD_NUMBER = 1;
    private java.lang.String categoryUUID_;
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    @java.lang.Override
    public boolean hasCategoryUUID() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getCategoryUUID() {
      return categoryUUID_;
    }
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCategoryUUIDBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(categoryUUID_);
    }
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    private void setCategoryUUID(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      categoryUUID_ = value;
    }
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    private void clearCategoryUUID() {
      bitField0_ = (bitField0_ & ~0x00000001);
      categoryUUID_ = getDefaultInstance().getCategoryUUID();
    }
    /**
     * <pre>
     *分区唯一id
     * </pre>
     */
    private void setCategoryUUIDBytes(
        com.google.protobuf.ByteString value) {
      categoryUUID_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int PAGENUM_FIELD_NUMBER = 2;
    private int pageNum_;
    /**
     * <pre>
     *页编号
     * </pre>
     */
    @java.lang.Override
    public boolean hasPageNum() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *页编号
     * </pre>
     */
    @java.lang.Override
    public int getPageNum() {
      return pageNum_;
    }
    /**
     * <pre>
     *页编号
     * </pre>
     */
    private void setPageNum(int value) {
      bitField0_ |= 0x00000002;
      pageNum_ = value;
    }
    /**
     * <pre>
     *页编号
     * </pre>
     */
    private void clearPageNum() {
      bitField0_ = (bitField0_ & ~0x00000002);
      pageNum_ = 0;
    }

    public static final int ORDERTYPE_FIELD_NUMBER = 3;
    private int orderType_;
    /**
     * <pre>
     *排序类型
     * </pre>
     */
    @java.lang.Override
    public boolean hasOrderType() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     *排序类型
     * </pre>
     */
    @java.lang.Override
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType getOrderType() {
      com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType result = com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType.forNumber(orderType_);
      return result == null ? com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType.CGOT_ComprehensiveOrder : result;
    }
    /**
     * <pre>
     *排序类型
     * </pre>
     */
    private void setOrderType(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType value) {
      orderType_ = value.getNumber();
      bitField0_ |= 0x00000004;
    }
    /**
     * <pre>
     *排序类型
     * </pre>
     */
    private void clearOrderType() {
      bitField0_ = (bitField0_ & ~0x00000004);
      orderType_ = 0;
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReqOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *分区唯一id
       * </pre>
       */
      @java.lang.Override
      public boolean hasCategoryUUID() {
        return instance.hasCategoryUUID();
      }
      /**
       * <pre>
       *分区唯一id
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getCategoryUUID() {
        return instance.getCategoryUUID();
      }
      /**
       * <pre>
       *分区唯一id
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCategoryUUIDBytes() {
        return instance.getCategoryUUIDBytes();
      }
      /**
       * <pre>
       *分区唯一id
       * </pre>
       */
      public Builder setCategoryUUID(
          java.lang.String value) {
        copyOnWrite();
        instance.setCategoryUUID(value);
        return this;
      }
      /**
       * <pre>
       *分区唯一id
       * </pre>
       */
      public Builder clearCategoryUUID() {  copyOnWrite();
        instance.clearCategoryUUID();
        return this;
      }
      /**
       * <pre>
       *分区唯一id
       * </pre>
       */
      public Builder setCategoryUUIDBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCategoryUUIDBytes(value);
        return this;
      }

      /**
       * <pre>
       *页编号
       * </pre>
       */
      @java.lang.Override
      public boolean hasPageNum() {
        return instance.hasPageNum();
      }
      /**
       * <pre>
       *页编号
       * </pre>
       */
      @java.lang.Override
      public int getPageNum() {
        return instance.getPageNum();
      }
      /**
       * <pre>
       *页编号
       * </pre>
       */
      public Builder setPageNum(int value) {
        copyOnWrite();
        instance.setPageNum(value);
        return this;
      }
      /**
       * <pre>
       *页编号
       * </pre>
       */
      public Builder clearPageNum() {  copyOnWrite();
        instance.clearPageNum();
        return this;
      }

      /**
       * <pre>
       *排序类型
       * </pre>
       */
      @java.lang.Override
      public boolean hasOrderType() {
        return instance.hasOrderType();
      }
      /**
       * <pre>
       *排序类型
       * </pre>
       */
      @java.lang.Override
      public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType getOrderType() {
        return instance.getOrderType();
      }
      /**
       * <pre>
       *排序类型
       * </pre>
       */
      public Builder setOrderType(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType value) {
        copyOnWrite();
        instance.setOrderType(value);
        return this;
      }
      /**
       * <pre>
       *排序类型
       * </pre>
       */
      public Builder clearOrderType() {  copyOnWrite();
        instance.clearOrderType();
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "categoryUUID_",
              "pageNum_",
              "orderType_",
              com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1008\u0000" +
                "\u0002\u100b\u0001\u0003\u100c\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq>(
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


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetCategoryGamesReq();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetCategoryGamesReq.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetCategoryGamesReq> PARSER;

    public static com.google.protobuf.Parser<GetCategoryGamesReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CachedCategoryGameOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasGameID();
    long getGameID();

    boolean hasTag();
    com.xiaomi.tinygame.proto.game.Game.GameTag getTag();
  }
  /**
   * <pre>
   *缓存数据
   * </pre>
   */
  public static final class CachedCategoryGame extends
      com.google.protobuf.GeneratedMessageLite<
          CachedCategoryGame, CachedCategoryGame.Builder> implements
      CachedCategoryGameOrBuilder {
    private CachedCategoryGame() {
    }
    private int bitField0_;
    public static final int GAMEID_FIELD_NUMBER = 1;
    private long gameID_;
    @java.lang.Override
    public boolean hasGameID() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public long getGameID() {
      return gameID_;
    }
    private void setGameID(long value) {
      bitField0_ |= 0x00000001;
      gameID_ = value;
    }
    private void clearGameID() {
      bitField0_ = (bitField0_ & ~0x00000001);
      gameID_ = 0L;
    }

    public static final int TAG_FIELD_NUMBER = 2;
    private com.xiaomi.tinygame.proto.game.Game.GameTag tag_;
    @java.lang.Override
    public boolean hasTag() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.game.Game.GameTag getTag() {
      return tag_ == null ? com.xiaomi.tinygame.proto.game.Game.GameTag.getDefaultInstance() : tag_;
    }
    private void setTag(com.xiaomi.tinygame.proto.game.Game.GameTag value) {
      value.getClass();
  tag_ = value;
      bitField0_ |= 0x00000002;
    }
    private void mergeTag(com.xiaomi.tinygame.proto.game.Game.GameTag value) {
      value.getClass();
  if (tag_ != null &&
        tag_ != com.xiaomi.tinygame.proto.game.Game.GameTag.getDefaultInstance()) {
      tag_ =
        com.xiaomi.tinygame.proto.game.Game.GameTag.newBuilder(tag_).mergeFrom(value).buildPartial();
    } else {
      tag_ = value;
    }
    bitField0_ |= 0x00000002;
    }
    private void clearTag() {  tag_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     *缓存数据
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasGameID() {
        return instance.hasGameID();
      }
      @java.lang.Override
      public long getGameID() {
        return instance.getGameID();
      }
      public Builder setGameID(long value) {
        copyOnWrite();
        instance.setGameID(value);
        return this;
      }
      public Builder clearGameID() {  copyOnWrite();
        instance.clearGameID();
        return this;
      }

      @java.lang.Override
      public boolean hasTag() {
        return instance.hasTag();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.game.Game.GameTag getTag() {
        return instance.getTag();
      }
      public Builder setTag(com.xiaomi.tinygame.proto.game.Game.GameTag value) {
        copyOnWrite();
        instance.setTag(value);
        return this;
        }
      public Builder setTag(
          com.xiaomi.tinygame.proto.game.Game.GameTag.Builder builderForValue) {
        copyOnWrite();
        instance.setTag(builderForValue.build());
        return this;
      }
      public Builder mergeTag(com.xiaomi.tinygame.proto.game.Game.GameTag value) {
        copyOnWrite();
        instance.mergeTag(value);
        return this;
      }
      public Builder clearTag() {  copyOnWrite();
        instance.clearTag();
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "gameID_",
              "tag_",
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1003\u0000" +
                "\u0002\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame>(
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


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CachedCategoryGame();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CachedCategoryGame.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CachedCategoryGame> PARSER;

    public static com.google.protobuf.Parser<CachedCategoryGame> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CachedCategoryGameListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> 
        getGamesList();
    com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame getGames(int index);
    int getGamesCount();
  }
  public static final class CachedCategoryGameList extends
      com.google.protobuf.GeneratedMessageLite<
          CachedCategoryGameList, CachedCategoryGameList.Builder> implements
      CachedCategoryGameListOrBuilder {
    private CachedCategoryGameList() {
      games_ = emptyProtobufList();
    }
    public static final int GAMES_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> games_;
    @java.lang.Override
    public java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> getGamesList() {
      return games_;
    }
    public java.util.List<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameOrBuilder> 
        getGamesOrBuilderList() {
      return games_;
    }
    @java.lang.Override
    public int getGamesCount() {
      return games_.size();
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame getGames(int index) {
      return games_.get(index);
    }
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameOrBuilder getGamesOrBuilder(
        int index) {
      return games_.get(index);
    }
    private void ensureGamesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> tmp = games_;
      if (!tmp.isModifiable()) {
        games_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setGames(
        int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame value) {
      value.getClass();
  ensureGamesIsMutable();
      games_.set(index, value);
    }
    private void addGames(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame value) {
      value.getClass();
  ensureGamesIsMutable();
      games_.add(value);
    }
    private void addGames(
        int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame value) {
      value.getClass();
  ensureGamesIsMutable();
      games_.add(index, value);
    }
    private void addAllGames(
        java.lang.Iterable<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> values) {
      ensureGamesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, games_);
    }
    private void clearGames() {  games_ = emptyProtobufList();
    }
    private void removeGames(int index) {
      ensureGamesIsMutable();
      games_.remove(index);
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameListOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> getGamesList() {
        return java.util.Collections.unmodifiableList(
            instance.getGamesList());
      }
      @java.lang.Override
      public int getGamesCount() {
        return instance.getGamesCount();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame getGames(int index) {
        return instance.getGames(index);
      }
      public Builder setGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame value) {
        copyOnWrite();
        instance.setGames(index, value);
        return this;
      }
      public Builder setGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame.Builder builderForValue) {
        copyOnWrite();
        instance.setGames(index,
            builderForValue.build());
        return this;
      }
      public Builder addGames(com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame value) {
        copyOnWrite();
        instance.addGames(value);
        return this;
      }
      public Builder addGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame value) {
        copyOnWrite();
        instance.addGames(index, value);
        return this;
      }
      public Builder addGames(
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame.Builder builderForValue) {
        copyOnWrite();
        instance.addGames(builderForValue.build());
        return this;
      }
      public Builder addGames(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame.Builder builderForValue) {
        copyOnWrite();
        instance.addGames(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllGames(
          java.lang.Iterable<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame> values) {
        copyOnWrite();
        instance.addAllGames(values);
        return this;
      }
      public Builder clearGames() {  copyOnWrite();
        instance.clearGames();
        return this;
      }
      public Builder removeGames(int index) {
        copyOnWrite();
        instance.removeGames(index);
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "games_",
              com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGame.class,
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList>(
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


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CachedCategoryGameList();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CachedCategoryGameList.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.CachedCategoryGameList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CachedCategoryGameList> PARSER;

    public static com.google.protobuf.Parser<CachedCategoryGameList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetCategoryListReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  public static final class GetCategoryListReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetCategoryListReq, GetCategoryListReq.Builder> implements
      GetCategoryListReqOrBuilder {
    private GetCategoryListReq() {
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReqOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.String info =
                "\u0001\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, null);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq>(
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


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetCategoryListReq();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetCategoryListReq.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetCategoryListReq> PARSER;

    public static com.google.protobuf.Parser<GetCategoryListReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetCategoryListRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *错误码
     * </pre>
     */
    boolean hasErrCode();
    /**
     * <pre>
     *错误码
     * </pre>
     */
    int getErrCode();

    /**
     * <pre>
     *错误信息
     * </pre>
     */
    boolean hasErrMsg();
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    java.lang.String getErrMsg();
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    com.google.protobuf.ByteString
        getErrMsgBytes();

    java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> 
        getCategoryListList();
    com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category getCategoryList(int index);
    int getCategoryListCount();
  }
  public static final class GetCategoryListRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetCategoryListRsp, GetCategoryListRsp.Builder> implements
      GetCategoryListRspOrBuilder {
    private GetCategoryListRsp() {
      errMsg_ = "";
      categoryList_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int ERRCODE_FIELD_NUMBER = 1;
    private int errCode_;
    /**
     * <pre>
     *错误码
     * </pre>
     */
    @java.lang.Override
    public boolean hasErrCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *错误码
     * </pre>
     */
    @java.lang.Override
    public int getErrCode() {
      return errCode_;
    }
    /**
     * <pre>
     *错误码
     * </pre>
     */
    private void setErrCode(int value) {
      bitField0_ |= 0x00000001;
      errCode_ = value;
    }
    /**
     * <pre>
     *错误码
     * </pre>
     */
    private void clearErrCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      errCode_ = 0;
    }

    public static final int ERRMSG_FIELD_NUMBER = 2;
    private java.lang.String errMsg_;
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasErrMsg() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getErrMsg() {
      return errMsg_;
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getErrMsgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errMsg_);
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    private void setErrMsg(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      errMsg_ = value;
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    private void clearErrMsg() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errMsg_ = getDefaultInstance().getErrMsg();
    }
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    private void setErrMsgBytes(
        com.google.protobuf.ByteString value) {
      errMsg_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CATEGORYLIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> categoryList_;
    @java.lang.Override
    public java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> getCategoryListList() {
      return categoryList_;
    }
    public java.util.List<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryOrBuilder> 
        getCategoryListOrBuilderList() {
      return categoryList_;
    }
    @java.lang.Override
    public int getCategoryListCount() {
      return categoryList_.size();
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category getCategoryList(int index) {
      return categoryList_.get(index);
    }
    public com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryOrBuilder getCategoryListOrBuilder(
        int index) {
      return categoryList_.get(index);
    }
    private void ensureCategoryListIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> tmp = categoryList_;
      if (!tmp.isModifiable()) {
        categoryList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setCategoryList(
        int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category value) {
      value.getClass();
  ensureCategoryListIsMutable();
      categoryList_.set(index, value);
    }
    private void addCategoryList(com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category value) {
      value.getClass();
  ensureCategoryListIsMutable();
      categoryList_.add(value);
    }
    private void addCategoryList(
        int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category value) {
      value.getClass();
  ensureCategoryListIsMutable();
      categoryList_.add(index, value);
    }
    private void addAllCategoryList(
        java.lang.Iterable<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> values) {
      ensureCategoryListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, categoryList_);
    }
    private void clearCategoryList() {  categoryList_ = emptyProtobufList();
    }
    private void removeCategoryList(int index) {
      ensureCategoryListIsMutable();
      categoryList_.remove(index);
    }

    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp, Builder> implements
        com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRspOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *错误码
       * </pre>
       */
      @java.lang.Override
      public boolean hasErrCode() {
        return instance.hasErrCode();
      }
      /**
       * <pre>
       *错误码
       * </pre>
       */
      @java.lang.Override
      public int getErrCode() {
        return instance.getErrCode();
      }
      /**
       * <pre>
       *错误码
       * </pre>
       */
      public Builder setErrCode(int value) {
        copyOnWrite();
        instance.setErrCode(value);
        return this;
      }
      /**
       * <pre>
       *错误码
       * </pre>
       */
      public Builder clearErrCode() {  copyOnWrite();
        instance.clearErrCode();
        return this;
      }

      /**
       * <pre>
       *错误信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasErrMsg() {
        return instance.hasErrMsg();
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getErrMsg() {
        return instance.getErrMsg();
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getErrMsgBytes() {
        return instance.getErrMsgBytes();
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      public Builder setErrMsg(
          java.lang.String value) {
        copyOnWrite();
        instance.setErrMsg(value);
        return this;
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      public Builder clearErrMsg() {  copyOnWrite();
        instance.clearErrMsg();
        return this;
      }
      /**
       * <pre>
       *错误信息
       * </pre>
       */
      public Builder setErrMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrMsgBytes(value);
        return this;
      }

      @java.lang.Override
      public java.util.List<com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> getCategoryListList() {
        return java.util.Collections.unmodifiableList(
            instance.getCategoryListList());
      }
      @java.lang.Override
      public int getCategoryListCount() {
        return instance.getCategoryListCount();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category getCategoryList(int index) {
        return instance.getCategoryList(index);
      }
      public Builder setCategoryList(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category value) {
        copyOnWrite();
        instance.setCategoryList(index, value);
        return this;
      }
      public Builder setCategoryList(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category.Builder builderForValue) {
        copyOnWrite();
        instance.setCategoryList(index,
            builderForValue.build());
        return this;
      }
      public Builder addCategoryList(com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category value) {
        copyOnWrite();
        instance.addCategoryList(value);
        return this;
      }
      public Builder addCategoryList(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category value) {
        copyOnWrite();
        instance.addCategoryList(index, value);
        return this;
      }
      public Builder addCategoryList(
          com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category.Builder builderForValue) {
        copyOnWrite();
        instance.addCategoryList(builderForValue.build());
        return this;
      }
      public Builder addCategoryList(
          int index, com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category.Builder builderForValue) {
        copyOnWrite();
        instance.addCategoryList(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllCategoryList(
          java.lang.Iterable<? extends com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category> values) {
        copyOnWrite();
        instance.addAllCategoryList(values);
        return this;
      }
      public Builder clearCategoryList() {  copyOnWrite();
        instance.clearCategoryList();
        return this;
      }
      public Builder removeCategoryList(int index) {
        copyOnWrite();
        instance.removeCategoryList(index);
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
          return new com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "errCode_",
              "errMsg_",
              "categoryList_",
              com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category.class,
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
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp>(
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


    private static final com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetCategoryListRsp();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetCategoryListRsp.class, DEFAULT_INSTANCE);
    }
    public static com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetCategoryListRsp> PARSER;

    public static com.google.protobuf.Parser<GetCategoryListRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * <pre>
   *游列表排序方式
   * </pre>
   */
  public enum CategoryGameOrderType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     *综合排序
     * </pre>
     */
    CGOT_ComprehensiveOrder(0),
    /**
     * <pre>
     *最多运行
     * </pre>
     */
    CGOT_PlayCountOrder(1),
    /**
     * <pre>
     *最新发布
     * </pre>
     */
    CGOT_PublishTimeOrder(2),
    ;

    /**
     * <pre>
     *综合排序
     * </pre>
     */
    public static final int CGOT_ComprehensiveOrder_VALUE = 0;
    /**
     * <pre>
     *最多运行
     * </pre>
     */
    public static final int CGOT_PlayCountOrder_VALUE = 1;
    /**
     * <pre>
     *最新发布
     * </pre>
     */
    public static final int CGOT_PublishTimeOrder_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static CategoryGameOrderType valueOf(int value) {
      return forNumber(value);
    }

    public static CategoryGameOrderType forNumber(int value) {
      switch (value) {
        case 0: return CGOT_ComprehensiveOrder;
        case 1: return CGOT_PlayCountOrder;
        case 2: return CGOT_PublishTimeOrder;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<CategoryGameOrderType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        CategoryGameOrderType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<CategoryGameOrderType>() {
            @java.lang.Override
            public CategoryGameOrderType findValueByNumber(int number) {
              return CategoryGameOrderType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return CategoryGameOrderTypeVerifier.INSTANCE;
    }

    public static final class CategoryGameOrderTypeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            public static final com.google.protobuf.Internal.EnumVerifier 
                INSTANCE = new CategoryGameOrderTypeVerifier();
            private CategoryGameOrderTypeVerifier() {}
            @java.lang.Override
            public boolean isInRange(int number) {
              return CategoryGameOrderType.forNumber(number) != null;
            }
          };

    private final int value;

    private CategoryGameOrderType(int value) {
      this.value = value;
    }

  }
}
