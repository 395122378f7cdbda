package com.xiaomi.tinygame.proto.game;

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

public final class Game {
  private Game() {}

  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public interface GameFillingsOrBuilder
          extends MessageLiteOrBuilder {

    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @return Whether the filings field is set.
     */
    boolean hasFilings();
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @return The filings.
     */
    String getFilings();
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @return The bytes for filings.
     */
    ByteString
    getFilingsBytes();

    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @return Whether the url field is set.
     */
    boolean hasUrl();
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @return The url.
     */
    String getUrl();
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @return The bytes for url.
     */
    ByteString
    getUrlBytes();

    /**
     * @return Whether the status field is set.
     */
    boolean hasStatus();
    /**
     * @return The status.
     */
    FilingsStatus getStatus();
  }
  /**
   * <pre>
   * 版号备案
   * </pre>
   */
  public  static final class GameFillings extends
          GeneratedMessageLite<
                  GameFillings, GameFillings.Builder> implements
          GameFillingsOrBuilder {
    private GameFillings() {
      filings_ = "";
      url_ = "";
    }
    private int bitField0_;
    public static final int FILINGS_FIELD_NUMBER = 1;
    private String filings_;
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @return Whether the filings field is set.
     */
    @Override
    public boolean hasFilings() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @return The filings.
     */
    @Override
    public String getFilings() {
      return filings_;
    }
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @return The bytes for filings.
     */
    @Override
    public ByteString
    getFilingsBytes() {
      return ByteString.copyFromUtf8(filings_);
    }
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @param value The filings to set.
     */
    private void setFilings(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000001;
      filings_ = value;
    }
    /**
     * <pre>
     * 备案
     * </pre>
     */
    private void clearFilings() {
      bitField0_ = (bitField0_ & ~0x00000001);
      filings_ = getDefaultInstance().getFilings();
    }
    /**
     * <pre>
     * 备案
     * </pre>
     *
     * @param value The bytes for filings to set.
     */
    private void setFilingsBytes(
            ByteString value) {
      filings_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int URL_FIELD_NUMBER = 2;
    private String url_;
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @return Whether the url field is set.
     */
    @Override
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @return The url.
     */
    @Override
    public String getUrl() {
      return url_;
    }
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @return The bytes for url.
     */
    @Override
    public ByteString
    getUrlBytes() {
      return ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @param value The url to set.
     */
    private void setUrl(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      url_ = value;
    }
    /**
     * <pre>
     * 备案链接
     * </pre>
     */
    private void clearUrl() {
      bitField0_ = (bitField0_ & ~0x00000002);
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     * 备案链接
     * </pre>
     *
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
            ByteString value) {
      url_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    private int status_;
    /**
     * @return Whether the status field is set.
     */
    @Override
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The status.
     */
    @Override
    public FilingsStatus getStatus() {
      FilingsStatus result = FilingsStatus.forNumber(status_);
      return result == null ? FilingsStatus.FS_NO : result;
    }
    /**
     * @param value The status to set.
     */
    private void setStatus(FilingsStatus value) {
      status_ = value.getNumber();
      bitField0_ |= 0x00000004;
    }
    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000004);
      status_ = 0;
    }

    public static GameFillings parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameFillings parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameFillings parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameFillings parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameFillings parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameFillings parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameFillings parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameFillings parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameFillings parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GameFillings parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameFillings parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameFillings parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GameFillings prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 版号备案
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GameFillings, Builder> implements
            GameFillingsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 备案
       * </pre>
       *
       * @return Whether the filings field is set.
       */
      @Override
      public boolean hasFilings() {
        return instance.hasFilings();
      }
      /**
       * <pre>
       * 备案
       * </pre>
       *
       * @return The filings.
       */
      @Override
      public String getFilings() {
        return instance.getFilings();
      }
      /**
       * <pre>
       * 备案
       * </pre>
       *
       * @return The bytes for filings.
       */
      @Override
      public ByteString
      getFilingsBytes() {
        return instance.getFilingsBytes();
      }
      /**
       * <pre>
       * 备案
       * </pre>
       *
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
       * 备案
       * </pre>
       */
      public Builder clearFilings() {
        copyOnWrite();
        instance.clearFilings();
        return this;
      }
      /**
       * <pre>
       * 备案
       * </pre>
       *
       * @param value The bytes for filings to set.
       */
      public Builder setFilingsBytes(
              ByteString value) {
        copyOnWrite();
        instance.setFilingsBytes(value);
        return this;
      }

      /**
       * <pre>
       * 备案链接
       * </pre>
       *
       * @return Whether the url field is set.
       */
      @Override
      public boolean hasUrl() {
        return instance.hasUrl();
      }
      /**
       * <pre>
       * 备案链接
       * </pre>
       *
       * @return The url.
       */
      @Override
      public String getUrl() {
        return instance.getUrl();
      }
      /**
       * <pre>
       * 备案链接
       * </pre>
       *
       * @return The bytes for url.
       */
      @Override
      public ByteString
      getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <pre>
       * 备案链接
       * </pre>
       *
       * @param value The url to set.
       */
      public Builder setUrl(
              String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <pre>
       * 备案链接
       * </pre>
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <pre>
       * 备案链接
       * </pre>
       *
       * @param value The bytes for url to set.
       */
      public Builder setUrlBytes(
              ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * @return Whether the status field is set.
       */
      @Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * @return The status.
       */
      @Override
      public FilingsStatus getStatus() {
        return instance.getStatus();
      }
      /**
       * @param value The status to set.
       * @return This builder for chaining.
       */
      public Builder setStatus(FilingsStatus value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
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
          return new GameFillings();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
                  "bitField0_",
                  "filings_",
                  "url_",
                  "status_",
                  FilingsStatus.internalGetVerifier(),
          };
          String info =
                  "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1008\u0000"
                          + "\u0002\u1008\u0001\u0003\u100c\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GameFillings> parser = PARSER;
          if (parser == null) {
            synchronized (GameFillings.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final GameFillings DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new GameFillings();
      GeneratedMessageLite.registerDefaultInstance(
              GameFillings.class, DEFAULT_INSTANCE);
    }

    public static GameFillings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GameFillings> PARSER;

    public static Parser<GameFillings> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GameTagOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * <pre>
     * 标签id
     * </pre>
     *
     * @return Whether the tagId field is set.
     */
    boolean hasTagId();
    /**
     * <pre>
     * 标签id
     * </pre>
     *
     * @return The tagId.
     */
    int getTagId();

    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @return Whether the name field is set.
     */
    boolean hasName();
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @return The name.
     */
    String getName();
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @return The bytes for name.
     */
    ByteString
    getNameBytes();

    /**
     * <pre>
     * 标签类型
     * </pre>
     *
     * @return Whether the tagType field is set.
     */
    boolean hasTagType();
    /**
     * <pre>
     * 标签类型
     * </pre>
     *
     * @return The tagType.
     */
    int getTagType();
  }
  /**
   * <pre>
   * 游戏标签
   * </pre>
   */
  public  static final class GameTag extends
          GeneratedMessageLite<
                  GameTag, GameTag.Builder> implements
          GameTagOrBuilder {
    private GameTag() {
      name_ = "";
    }
    private int bitField0_;
    public static final int TAGID_FIELD_NUMBER = 1;
    private int tagId_;
    /**
     * <pre>
     * 标签id
     * </pre>
     *
     * @return Whether the tagId field is set.
     */
    @Override
    public boolean hasTagId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 标签id
     * </pre>
     *
     * @return The tagId.
     */
    @Override
    public int getTagId() {
      return tagId_;
    }
    /**
     * <pre>
     * 标签id
     * </pre>
     *
     * @param value The tagId to set.
     */
    private void setTagId(int value) {
      bitField0_ |= 0x00000001;
      tagId_ = value;
    }
    /**
     * <pre>
     * 标签id
     * </pre>
     */
    private void clearTagId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      tagId_ = 0;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @return Whether the name field is set.
     */
    @Override
    public boolean hasName() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @return The name.
     */
    @Override
    public String getName() {
      return name_;
    }
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @return The bytes for name.
     */
    @Override
    public ByteString
    getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @param value The name to set.
     */
    private void setName(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      name_ = value;
    }
    /**
     * <pre>
     * 标签名称
     * </pre>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     * 标签名称
     * </pre>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            ByteString value) {
      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int TAGTYPE_FIELD_NUMBER = 3;
    private int tagType_;
    /**
     * <pre>
     * 标签类型
     * </pre>
     *
     * @return Whether the tagType field is set.
     */
    @Override
    public boolean hasTagType() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 标签类型
     * </pre>
     *
     * @return The tagType.
     */
    @Override
    public int getTagType() {
      return tagType_;
    }
    /**
     * <pre>
     * 标签类型
     * </pre>
     *
     * @param value The tagType to set.
     */
    private void setTagType(int value) {
      bitField0_ |= 0x00000004;
      tagType_ = value;
    }
    /**
     * <pre>
     * 标签类型
     * </pre>
     */
    private void clearTagType() {
      bitField0_ = (bitField0_ & ~0x00000004);
      tagType_ = 0;
    }

    public static GameTag parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameTag parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameTag parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameTag parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameTag parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameTag parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameTag parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameTag parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameTag parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GameTag parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameTag parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameTag parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GameTag prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 游戏标签
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GameTag, Builder> implements
            GameTagOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 标签id
       * </pre>
       *
       * @return Whether the tagId field is set.
       */
      @Override
      public boolean hasTagId() {
        return instance.hasTagId();
      }
      /**
       * <pre>
       * 标签id
       * </pre>
       *
       * @return The tagId.
       */
      @Override
      public int getTagId() {
        return instance.getTagId();
      }
      /**
       * <pre>
       * 标签id
       * </pre>
       *
       * @param value The tagId to set.
       */
      public Builder setTagId(int value) {
        copyOnWrite();
        instance.setTagId(value);
        return this;
      }
      /**
       * <pre>
       * 标签id
       * </pre>
       */
      public Builder clearTagId() {
        copyOnWrite();
        instance.clearTagId();
        return this;
      }

      /**
       * <pre>
       * 标签名称
       * </pre>
       *
       * @return Whether the name field is set.
       */
      @Override
      public boolean hasName() {
        return instance.hasName();
      }
      /**
       * <pre>
       * 标签名称
       * </pre>
       *
       * @return The name.
       */
      @Override
      public String getName() {
        return instance.getName();
      }
      /**
       * <pre>
       * 标签名称
       * </pre>
       *
       * @return The bytes for name.
       */
      @Override
      public ByteString
      getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <pre>
       * 标签名称
       * </pre>
       *
       * @param value The name to set.
       */
      public Builder setName(
              String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <pre>
       * 标签名称
       * </pre>
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <pre>
       * 标签名称
       * </pre>
       *
       * @param value The bytes for name to set.
       */
      public Builder setNameBytes(
              ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 标签类型
       * </pre>
       *
       * @return Whether the tagType field is set.
       */
      @Override
      public boolean hasTagType() {
        return instance.hasTagType();
      }
      /**
       * <pre>
       * 标签类型
       * </pre>
       *
       * @return The tagType.
       */
      @Override
      public int getTagType() {
        return instance.getTagType();
      }
      /**
       * <pre>
       * 标签类型
       * </pre>
       *
       * @param value The tagType to set.
       */
      public Builder setTagType(int value) {
        copyOnWrite();
        instance.setTagType(value);
        return this;
      }
      /**
       * <pre>
       * 标签类型
       * </pre>
       */
      public Builder clearTagType() {
        copyOnWrite();
        instance.clearTagType();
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
          return new GameTag();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
                  "bitField0_",
                  "tagId_",
                  "name_",
                  "tagType_",
          };
          String info =
                  "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u100b\u0000"
                          + "\u0002\u1008\u0001\u0003\u100b\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GameTag> parser = PARSER;
          if (parser == null) {
            synchronized (GameTag.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final GameTag DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new GameTag();
      GeneratedMessageLite.registerDefaultInstance(
              GameTag.class, DEFAULT_INSTANCE);
    }

    public static GameTag getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GameTag> PARSER;

    public static Parser<GameTag> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GameDescOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * @return Whether the descType field is set.
     */
    boolean hasDescType();
    /**
     * @return The descType.
     */
    GameDescType getDescType();

    /**
     * @return Whether the desc field is set.
     */
    boolean hasDesc();
    /**
     * @return The desc.
     */
    String getDesc();
    /**
     * @return The bytes for desc.
     */
    ByteString
    getDescBytes();
  }
  /**
   * <pre>
   * 游戏描述
   * </pre>
   */
  public  static final class GameDesc extends
          GeneratedMessageLite<
                  GameDesc, GameDesc.Builder> implements
          GameDescOrBuilder {
    private GameDesc() {
      desc_ = "";
    }
    private int bitField0_;
    public static final int DESCTYPE_FIELD_NUMBER = 1;
    private int descType_;
    /**
     * @return Whether the descType field is set.
     */
    @Override
    public boolean hasDescType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The descType.
     */
    @Override
    public GameDescType getDescType() {
      GameDescType result = GameDescType.forNumber(descType_);
      return result == null ? GameDescType.GDT_RECENT_OPEN : result;
    }
    /**
     * @param value The descType to set.
     */
    private void setDescType(GameDescType value) {
      descType_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearDescType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      descType_ = 0;
    }

    public static final int DESC_FIELD_NUMBER = 2;
    private String desc_;
    /**
     * @return Whether the desc field is set.
     */
    @Override
    public boolean hasDesc() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The desc.
     */
    @Override
    public String getDesc() {
      return desc_;
    }
    /**
     * @return The bytes for desc.
     */
    @Override
    public ByteString
    getDescBytes() {
      return ByteString.copyFromUtf8(desc_);
    }
    /**
     * @param value The desc to set.
     */
    private void setDesc(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      desc_ = value;
    }
    private void clearDesc() {
      bitField0_ = (bitField0_ & ~0x00000002);
      desc_ = getDefaultInstance().getDesc();
    }
    /**
     * @param value The bytes for desc to set.
     */
    private void setDescBytes(
            ByteString value) {
      desc_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static GameDesc parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameDesc parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameDesc parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameDesc parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameDesc parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameDesc parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameDesc parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameDesc parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameDesc parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GameDesc parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameDesc parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameDesc parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GameDesc prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 游戏描述
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GameDesc, Builder> implements
            GameDescOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the descType field is set.
       */
      @Override
      public boolean hasDescType() {
        return instance.hasDescType();
      }
      /**
       * @return The descType.
       */
      @Override
      public GameDescType getDescType() {
        return instance.getDescType();
      }
      /**
       * @param value The descType to set.
       * @return This builder for chaining.
       */
      public Builder setDescType(GameDescType value) {
        copyOnWrite();
        instance.setDescType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDescType() {
        copyOnWrite();
        instance.clearDescType();
        return this;
      }

      /**
       * @return Whether the desc field is set.
       */
      @Override
      public boolean hasDesc() {
        return instance.hasDesc();
      }
      /**
       * @return The desc.
       */
      @Override
      public String getDesc() {
        return instance.getDesc();
      }
      /**
       * @return The bytes for desc.
       */
      @Override
      public ByteString
      getDescBytes() {
        return instance.getDescBytes();
      }
      /**
       * @param value The desc to set.
       * @return This builder for chaining.
       */
      public Builder setDesc(
              String value) {
        copyOnWrite();
        instance.setDesc(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDesc() {
        copyOnWrite();
        instance.clearDesc();
        return this;
      }
      /**
       * @param value The bytes for desc to set.
       * @return This builder for chaining.
       */
      public Builder setDescBytes(
              ByteString value) {
        copyOnWrite();
        instance.setDescBytes(value);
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
          return new GameDesc();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
                  "bitField0_",
                  "descType_",
                  GameDescType.internalGetVerifier(),
                  "desc_",
          };
          String info =
                  "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c\u0000"
                          + "\u0002\u1008\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GameDesc> parser = PARSER;
          if (parser == null) {
            synchronized (GameDesc.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final GameDesc DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new GameDesc();
      GeneratedMessageLite.registerDefaultInstance(
              GameDesc.class, DEFAULT_INSTANCE);
    }

    public static GameDesc getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GameDesc> PARSER;

    public static Parser<GameDesc> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SimpleGameOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * <pre>
     * 游戏id
     * </pre>
     *
     * @return Whether the gameId field is set.
     */
    boolean hasGameId();
    /**
     * <pre>
     * 游戏id
     * </pre>
     *
     * @return The gameId.
     */
    long getGameId();

    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @return Whether the packageName field is set.
     */
    boolean hasPackageName();
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @return The packageName.
     */
    String getPackageName();
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @return The bytes for packageName.
     */
    ByteString
    getPackageNameBytes();

    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @return Whether the gameName field is set.
     */
    boolean hasGameName();
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @return The gameName.
     */
    String getGameName();
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @return The bytes for gameName.
     */
    ByteString
    getGameNameBytes();

    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @return Whether the shortDesc field is set.
     */
    boolean hasShortDesc();
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @return The shortDesc.
     */
    String getShortDesc();
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @return The bytes for shortDesc.
     */
    ByteString
    getShortDescBytes();

    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     *
     * @return Whether the icon field is set.
     */
    boolean hasIcon();
    /**
     *
     * 图标
     * </pre>
     *
     * @return The icon.
     */
    String getIcon();
    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     *
     * @return The bytes for icon.
     */
    ByteString
    getIconBytes();

    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @return Whether the versionName field is set.
     */
    boolean hasVersionName();
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @return The versionName.
     */
    String getVersionName();
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @return The bytes for versionName.
     */
    ByteString
    getVersionNameBytes();

    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @return Whether the publisherName field is set.
     */
    boolean hasPublisherName();
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @return The publisherName.
     */
    String getPublisherName();
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @return The bytes for publisherName.
     */
    ByteString
    getPublisherNameBytes();

    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @return Whether the privacyUrl field is set.
     */
    boolean hasPrivacyUrl();
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @return The privacyUrl.
     */
    String getPrivacyUrl();
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @return The bytes for privacyUrl.
     */
    ByteString
    getPrivacyUrlBytes();

    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @return Whether the serviceUrl field is set.
     */
    boolean hasServiceUrl();
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @return The serviceUrl.
     */
    String getServiceUrl();
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @return The bytes for serviceUrl.
     */
    ByteString
    getServiceUrlBytes();

    /**
     * <pre>
     * 标签
     * </pre>
     */
    List<GameTag>
    getTagList();
    /**
     * <pre>
     * 标签
     * </pre>
     */
    GameTag getTag(int index);
    /**
     * <pre>
     * 标签
     * </pre>
     */
    int getTagCount();

    /**
     * <pre>
     * 游戏评分
     * </pre>
     *
     * @return Whether the score field is set.
     */
    boolean hasScore();
    /**
     * <pre>
     * 游戏评分
     * </pre>
     *
     * @return The score.
     */
    double getScore();

    /**
     * <pre>
     * 游戏玩过人数
     * </pre>
     *
     * @return Whether the playCount field is set.
     */
    boolean hasPlayCount();
    /**
     * <pre>
     * 游戏玩过人数
     * </pre>
     *
     * @return The playCount.
     */
    long getPlayCount();

    /**
     * <pre>
     *游戏类型，默认为tiny game
     * </pre>
     *
     * @return Whether the gameType field is set.
     */
    boolean hasGameType();
    /**
     * <pre>
     *游戏类型，默认为tiny game
     * </pre>
     *
     * @return The gameType.
     */
    GameType getGameType();

    /**
     * <pre>
     * "展示右上角小角标"
     * </pre>
     *
     * @return Whether the showRecCorner field is set.
     */
    boolean hasShowRecCorner();
    /**
     * <pre>
     * "展示右上角小角标"
     * </pre>
     *
     * @return The showRecCorner.
     */
    boolean getShowRecCorner();

    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @return Whether the descriptionUrl field is set.
     */
    boolean hasDescriptionUrl();
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @return The descriptionUrl.
     */
    String getDescriptionUrl();
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @return The bytes for descriptionUrl.
     */
    ByteString
    getDescriptionUrlBytes();

    /**
     * @return Whether the filingsInfo field is set.
     */
    boolean hasFilingsInfo();
    /**
     * @return The filingsInfo.
     */
    GameFillings getFilingsInfo();

    /**
     * <pre>
     *适龄类型
     * </pre>
     *
     * @return Whether the ageRating field is set.
     */
    boolean hasAgeRating();
    /**
     * <pre>
     *适龄类型
     * </pre>
     *
     * @return The ageRating.
     */
    int getAgeRating();

    /**
     * <pre>
     * 游戏描述
     * </pre>
     *
     * @return Whether the desc field is set.
     */
    boolean hasDesc();
    /**
     * <pre>
     * 游戏描述
     * </pre>
     *
     * @return The desc.
     */
    GameDesc getDesc();
  }
  /**
   * <pre>
   * 简要游戏信息
   * </pre>
   */
  public  static final class SimpleGame extends
          GeneratedMessageLite<
                  SimpleGame, SimpleGame.Builder> implements
          SimpleGameOrBuilder {
    private SimpleGame() {
      packageName_ = "";
      gameName_ = "";
      shortDesc_ = "";
      icon_ = "";
      versionName_ = "";
      publisherName_ = "";
      privacyUrl_ = "";
      serviceUrl_ = "";
      tag_ = emptyProtobufList();
      descriptionUrl_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int GAMEID_FIELD_NUMBER = 1;
    private long gameId_;
    /**
     * <pre>
     * 游戏id
     * </pre>
     *
     * @return Whether the gameId field is set.
     */
    @Override
    public boolean hasGameId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 游戏id
     * </pre>
     *
     * @return The gameId.
     */
    @Override
    public long getGameId() {
      return gameId_;
    }
    /**
     * <pre>
     * 游戏id
     * </pre>
     *
     * @param value The gameId to set.
     */
    private void setGameId(long value) {
      bitField0_ |= 0x00000001;
      gameId_ = value;
    }
    /**
     * <pre>
     * 游戏id
     * </pre>
     */
    private void clearGameId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      gameId_ = 0L;
    }

    public static final int PACKAGENAME_FIELD_NUMBER = 2;
    private String packageName_;
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @return Whether the packageName field is set.
     */
    @Override
    public boolean hasPackageName() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @return The packageName.
     */
    @Override
    public String getPackageName() {
      return packageName_;
    }
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @return The bytes for packageName.
     */
    @Override
    public ByteString
    getPackageNameBytes() {
      return ByteString.copyFromUtf8(packageName_);
    }
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @param value The packageName to set.
     */
    private void setPackageName(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      packageName_ = value;
    }
    /**
     * <pre>
     * 游戏包名
     * </pre>
     */
    private void clearPackageName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      packageName_ = getDefaultInstance().getPackageName();
    }
    /**
     * <pre>
     * 游戏包名
     * </pre>
     *
     * @param value The bytes for packageName to set.
     */
    private void setPackageNameBytes(
            ByteString value) {
      packageName_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int GAMENAME_FIELD_NUMBER = 3;
    private String gameName_;
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @return Whether the gameName field is set.
     */
    @Override
    public boolean hasGameName() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @return The gameName.
     */
    @Override
    public String getGameName() {
      return gameName_;
    }
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @return The bytes for gameName.
     */
    @Override
    public ByteString
    getGameNameBytes() {
      return ByteString.copyFromUtf8(gameName_);
    }
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @param value The gameName to set.
     */
    private void setGameName(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000004;
      gameName_ = value;
    }
    /**
     * <pre>
     * 游戏名称
     * </pre>
     */
    private void clearGameName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      gameName_ = getDefaultInstance().getGameName();
    }
    /**
     * <pre>
     * 游戏名称
     * </pre>
     *
     * @param value The bytes for gameName to set.
     */
    private void setGameNameBytes(
            ByteString value) {
      gameName_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int SHORTDESC_FIELD_NUMBER = 4;
    private String shortDesc_;
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @return Whether the shortDesc field is set.
     */
    @Override
    public boolean hasShortDesc() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @return The shortDesc.
     */
    @Override
    public String getShortDesc() {
      return shortDesc_;
    }
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @return The bytes for shortDesc.
     */
    @Override
    public ByteString
    getShortDescBytes() {
      return ByteString.copyFromUtf8(shortDesc_);
    }
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @param value The shortDesc to set.
     */
    private void setShortDesc(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000008;
      shortDesc_ = value;
    }
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     */
    private void clearShortDesc() {
      bitField0_ = (bitField0_ & ~0x00000008);
      shortDesc_ = getDefaultInstance().getShortDesc();
    }
    /**
     * <pre>
     *游戏逻辑短描述
     * </pre>
     *
     * @param value The bytes for shortDesc to set.
     */
    private void setShortDescBytes(
            ByteString value) {
      shortDesc_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int ICON_FIELD_NUMBER = 5;
    private String icon_;
    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     *
     * @return Whether the icon field is set.
     */
    @Override
    public boolean hasIcon() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     *
     * 图标
     * </pre>
     *
     * @return The icon.
     */
    @Override
    public String getIcon() {
      return icon_;
    }
    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     *
     * @return The bytes for icon.
     */
    @Override
    public ByteString
    getIconBytes() {
      return ByteString.copyFromUtf8(icon_);
    }
    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     *
     * @param value The icon to set.
     */
    private void setIcon(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000010;
      icon_ = value;
    }
    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     */
    private void clearIcon() {
      bitField0_ = (bitField0_ & ~0x00000010);
      icon_ = getDefaultInstance().getIcon();
    }
    /**
     *
     *  <pre>
     *  图标
     *  </pre>
     *
     * @param value The bytes for icon to set.
     */
    private void setIconBytes(
            ByteString value) {
      icon_ = value.toStringUtf8();
      bitField0_ |= 0x00000010;
    }

    public static final int VERSIONNAME_FIELD_NUMBER = 6;
    private String versionName_;
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @return Whether the versionName field is set.
     */
    @Override
    public boolean hasVersionName() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @return The versionName.
     */
    @Override
    public String getVersionName() {
      return versionName_;
    }
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @return The bytes for versionName.
     */
    @Override
    public ByteString
    getVersionNameBytes() {
      return ByteString.copyFromUtf8(versionName_);
    }
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @param value The versionName to set.
     */
    private void setVersionName(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000020;
      versionName_ = value;
    }
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     */
    private void clearVersionName() {
      bitField0_ = (bitField0_ & ~0x00000020);
      versionName_ = getDefaultInstance().getVersionName();
    }
    /**
     *
     *  <pre>
     *  版本号
     *  </pre>
     *
     * @param value The bytes for versionName to set.
     */
    private void setVersionNameBytes(
            ByteString value) {
      versionName_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int PUBLISHERNAME_FIELD_NUMBER = 7;
    private String publisherName_;
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @return Whether the publisherName field is set.
     */
    @Override
    public boolean hasPublisherName() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @return The publisherName.
     */
    @Override
    public String getPublisherName() {
      return publisherName_;
    }
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @return The bytes for publisherName.
     */
    @Override
    public ByteString
    getPublisherNameBytes() {
      return ByteString.copyFromUtf8(publisherName_);
    }
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @param value The publisherName to set.
     */
    private void setPublisherName(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000040;
      publisherName_ = value;
    }
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     */
    private void clearPublisherName() {
      bitField0_ = (bitField0_ & ~0x00000040);
      publisherName_ = getDefaultInstance().getPublisherName();
    }
    /**
     *
     *  <pre>
     *  游戏发行商
     *  </pre>
     *
     * @param value The bytes for publisherName to set.
     */
    private void setPublisherNameBytes(
            ByteString value) {
      publisherName_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int PRIVACYURL_FIELD_NUMBER = 8;
    private String privacyUrl_;
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @return Whether the privacyUrl field is set.
     */
    @Override
    public boolean hasPrivacyUrl() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @return The privacyUrl.
     */
    @Override
    public String getPrivacyUrl() {
      return privacyUrl_;
    }
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @return The bytes for privacyUrl.
     */
    @Override
    public ByteString
    getPrivacyUrlBytes() {
      return ByteString.copyFromUtf8(privacyUrl_);
    }
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @param value The privacyUrl to set.
     */
    private void setPrivacyUrl(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000080;
      privacyUrl_ = value;
    }
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     */
    private void clearPrivacyUrl() {
      bitField0_ = (bitField0_ & ~0x00000080);
      privacyUrl_ = getDefaultInstance().getPrivacyUrl();
    }
    /**
     *
     *  <pre>
     *  隐私政策
     *  </pre>
     *
     * @param value The bytes for privacyUrl to set.
     */
    private void setPrivacyUrlBytes(
            ByteString value) {
      privacyUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }

    public static final int SERVICEURL_FIELD_NUMBER = 9;
    private String serviceUrl_;
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @return Whether the serviceUrl field is set.
     */
    @Override
    public boolean hasServiceUrl() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @return The serviceUrl.
     */
    @Override
    public String getServiceUrl() {
      return serviceUrl_;
    }
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @return The bytes for serviceUrl.
     */
    @Override
    public ByteString
    getServiceUrlBytes() {
      return ByteString.copyFromUtf8(serviceUrl_);
    }
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @param value The serviceUrl to set.
     */
    private void setServiceUrl(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00000100;
      serviceUrl_ = value;
    }
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     */
    private void clearServiceUrl() {
      bitField0_ = (bitField0_ & ~0x00000100);
      serviceUrl_ = getDefaultInstance().getServiceUrl();
    }
    /**
     *
     *  <pre>
     *  服务协议
     *  </pre>
     *
     * @param value The bytes for serviceUrl to set.
     */
    private void setServiceUrlBytes(
            ByteString value) {
      serviceUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }

    public static final int TAG_FIELD_NUMBER = 10;
    private Internal.ProtobufList<GameTag> tag_;
    /**
     * <pre>
     * 标签
     * </pre>
     */
    @Override
    public List<GameTag> getTagList() {
      return tag_;
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    public List<? extends GameTagOrBuilder>
    getTagOrBuilderList() {
      return tag_;
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    @Override
    public int getTagCount() {
      return tag_.size();
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    @Override
    public GameTag getTag(int index) {
      return tag_.get(index);
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    public GameTagOrBuilder getTagOrBuilder(
            int index) {
      return tag_.get(index);
    }
    private void ensureTagIsMutable() {
      Internal.ProtobufList<GameTag> tmp = tag_;
      if (!tmp.isModifiable()) {
        tag_ =
                GeneratedMessageLite.mutableCopy(tmp);
      }
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    private void setTag(
            int index, GameTag value) {
      Objects.requireNonNull(value);
      ensureTagIsMutable();
      tag_.set(index, value);
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    private void addTag(GameTag value) {
      Objects.requireNonNull(value);
      ensureTagIsMutable();
      tag_.add(value);
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    private void addTag(
            int index, GameTag value) {
      Objects.requireNonNull(value);
      ensureTagIsMutable();
      tag_.add(index, value);
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    private void addAllTag(
            Iterable<? extends GameTag> values) {
      ensureTagIsMutable();
      AbstractMessageLite.addAll(
              values, tag_);
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    private void clearTag() {
      tag_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 标签
     * </pre>
     */
    private void removeTag(int index) {
      ensureTagIsMutable();
      tag_.remove(index);
    }

    public static final int SCORE_FIELD_NUMBER = 11;
    private double score_;
    /**
     * <pre>
     * 游戏评分
     * </pre>
     *
     * @return Whether the score field is set.
     */
    @Override
    public boolean hasScore() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <pre>
     * 游戏评分
     * </pre>
     *
     * @return The score.
     */
    @Override
    public double getScore() {
      return score_;
    }
    /**
     * <pre>
     * 游戏评分
     * </pre>
     *
     * @param value The score to set.
     */
    private void setScore(double value) {
      bitField0_ |= 0x00000200;
      score_ = value;
    }
    /**
     * <pre>
     * 游戏评分
     * </pre>
     */
    private void clearScore() {
      bitField0_ = (bitField0_ & ~0x00000200);
      score_ = 0D;
    }

    public static final int PLAYCOUNT_FIELD_NUMBER = 12;
    private long playCount_;
    /**
     * <pre>
     * 游戏玩过人数
     * </pre>
     *
     * @return Whether the playCount field is set.
     */
    @Override
    public boolean hasPlayCount() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <pre>
     * 游戏玩过人数
     * </pre>
     *
     * @return The playCount.
     */
    @Override
    public long getPlayCount() {
      return playCount_;
    }
    /**
     * <pre>
     * 游戏玩过人数
     * </pre>
     *
     * @param value The playCount to set.
     */
    private void setPlayCount(long value) {
      bitField0_ |= 0x00000400;
      playCount_ = value;
    }
    /**
     * <pre>
     * 游戏玩过人数
     * </pre>
     */
    private void clearPlayCount() {
      bitField0_ = (bitField0_ & ~0x00000400);
      playCount_ = 0L;
    }

    public static final int GAMETYPE_FIELD_NUMBER = 13;
    private int gameType_;
    /**
     * <pre>
     *游戏类型，默认为tiny game
     * </pre>
     *
     * @return Whether the gameType field is set.
     */
    @Override
    public boolean hasGameType() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <pre>
     *游戏类型，默认为tiny game
     * </pre>
     *
     * @return The gameType.
     */
    @Override
    public GameType getGameType() {
      GameType result = GameType.forNumber(gameType_);
      return result == null ? GameType.GT_TINYGAME : result;
    }
    /**
     * <pre>
     *游戏类型，默认为tiny game
     * </pre>
     *
     * @param value The gameType to set.
     */
    private void setGameType(GameType value) {
      gameType_ = value.getNumber();
      bitField0_ |= 0x00000800;
    }
    /**
     * <pre>
     *游戏类型，默认为tiny game
     * </pre>
     */
    private void clearGameType() {
      bitField0_ = (bitField0_ & ~0x00000800);
      gameType_ = 0;
    }

    public static final int SHOWRECCORNER_FIELD_NUMBER = 14;
    private boolean showRecCorner_;
    /**
     * <pre>
     * "展示右上角小角标"
     * </pre>
     *
     * @return Whether the showRecCorner field is set.
     */
    @Override
    public boolean hasShowRecCorner() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * <pre>
     * "展示右上角小角标"
     * </pre>
     *
     * @return The showRecCorner.
     */
    @Override
    public boolean getShowRecCorner() {
      return showRecCorner_;
    }
    /**
     * <pre>
     * "展示右上角小角标"
     * </pre>
     *
     * @param value The showRecCorner to set.
     */
    private void setShowRecCorner(boolean value) {
      bitField0_ |= 0x00001000;
      showRecCorner_ = value;
    }
    /**
     * <pre>
     * "展示右上角小角标"
     * </pre>
     */
    private void clearShowRecCorner() {
      bitField0_ = (bitField0_ & ~0x00001000);
      showRecCorner_ = false;
    }

    public static final int DESCRIPTIONURL_FIELD_NUMBER = 15;
    private String descriptionUrl_;
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @return Whether the descriptionUrl field is set.
     */
    @Override
    public boolean hasDescriptionUrl() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @return The descriptionUrl.
     */
    @Override
    public String getDescriptionUrl() {
      return descriptionUrl_;
    }
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @return The bytes for descriptionUrl.
     */
    @Override
    public ByteString
    getDescriptionUrlBytes() {
      return ByteString.copyFromUtf8(descriptionUrl_);
    }
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @param value The descriptionUrl to set.
     */
    private void setDescriptionUrl(
            String value) {
      Objects.requireNonNull(value);
      bitField0_ |= 0x00002000;
      descriptionUrl_ = value;
    }
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     */
    private void clearDescriptionUrl() {
      bitField0_ = (bitField0_ & ~0x00002000);
      descriptionUrl_ = getDefaultInstance().getDescriptionUrl();
    }
    /**
     * <pre>
     * 游戏详情链接
     * </pre>
     *
     * @param value The bytes for descriptionUrl to set.
     */
    private void setDescriptionUrlBytes(
            ByteString value) {
      descriptionUrl_ = value.toStringUtf8();
      bitField0_ |= 0x00002000;
    }

    public static final int FILINGSINFO_FIELD_NUMBER = 16;
    private GameFillings filingsInfo_;
    /**
     * @return Whether the filingsInfo field is set.
     */
    @Override
    public boolean hasFilingsInfo() {
      return ((bitField0_ & 0x00004000) != 0);
    }
    /**
     * @return The filingsInfo.
     */
    @Override
    public GameFillings getFilingsInfo() {
      return filingsInfo_ == null ? GameFillings.getDefaultInstance() : filingsInfo_;
    }
    /**
     * @param value The filingsInfo to set.
     */
    private void setFilingsInfo(GameFillings value) {
      Objects.requireNonNull(value);
      filingsInfo_ = value;
      bitField0_ |= 0x00004000;
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeFilingsInfo(GameFillings value) {
      Objects.requireNonNull(value);
      if (filingsInfo_ != null &&
              filingsInfo_ != GameFillings.getDefaultInstance()) {
        filingsInfo_ =
                GameFillings.newBuilder(filingsInfo_).mergeFrom(value).buildPartial();
      } else {
        filingsInfo_ = value;
      }
      bitField0_ |= 0x00004000;
    }
    private void clearFilingsInfo() {  filingsInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00004000);
    }

    public static final int AGERATING_FIELD_NUMBER = 17;
    private int ageRating_;
    /**
     * <pre>
     *适龄类型
     * </pre>
     *
     * @return Whether the ageRating field is set.
     */
    @Override
    public boolean hasAgeRating() {
      return ((bitField0_ & 0x00008000) != 0);
    }
    /**
     * <pre>
     *适龄类型
     * </pre>
     *
     * @return The ageRating.
     */
    @Override
    public int getAgeRating() {
      return ageRating_;
    }
    /**
     * <pre>
     *适龄类型
     * </pre>
     *
     * @param value The ageRating to set.
     */
    private void setAgeRating(int value) {
      bitField0_ |= 0x00008000;
      ageRating_ = value;
    }
    /**
     * <pre>
     *适龄类型
     * </pre>
     */
    private void clearAgeRating() {
      bitField0_ = (bitField0_ & ~0x00008000);
      ageRating_ = 0;
    }

    public static final int DESC_FIELD_NUMBER = 18;
    private GameDesc desc_;
    /**
     * <pre>
     * 游戏描述
     * </pre>
     *
     * @return Whether the desc field is set.
     */
    @Override
    public boolean hasDesc() {
      return ((bitField0_ & 0x00010000) != 0);
    }
    /**
     * <pre>
     * 游戏描述
     * </pre>
     *
     * @return The desc.
     */
    @Override
    public GameDesc getDesc() {
      return desc_ == null ? GameDesc.getDefaultInstance() : desc_;
    }
    /**
     * <pre>
     * 游戏描述
     * </pre>
     *
     * @param value The desc to set.
     */
    private void setDesc(GameDesc value) {
      Objects.requireNonNull(value);
      desc_ = value;
      bitField0_ |= 0x00010000;
    }
    /**
     * <pre>
     * 游戏描述
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeDesc(GameDesc value) {
      Objects.requireNonNull(value);
      if (desc_ != null &&
              desc_ != GameDesc.getDefaultInstance()) {
        desc_ =
                GameDesc.newBuilder(desc_).mergeFrom(value).buildPartial();
      } else {
        desc_ = value;
      }
      bitField0_ |= 0x00010000;
    }
    /**
     * <pre>
     * 游戏描述
     * </pre>
     */
    private void clearDesc() {  desc_ = null;
      bitField0_ = (bitField0_ & ~0x00010000);
    }

    public static SimpleGame parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SimpleGame parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SimpleGame parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SimpleGame parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SimpleGame parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SimpleGame parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SimpleGame parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SimpleGame parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SimpleGame parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SimpleGame parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SimpleGame parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SimpleGame parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SimpleGame prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 简要游戏信息
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SimpleGame, Builder> implements
            SimpleGameOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 游戏id
       * </pre>
       *
       * @return Whether the gameId field is set.
       */
      @Override
      public boolean hasGameId() {
        return instance.hasGameId();
      }
      /**
       * <pre>
       * 游戏id
       * </pre>
       *
       * @return The gameId.
       */
      @Override
      public long getGameId() {
        return instance.getGameId();
      }
      /**
       * <pre>
       * 游戏id
       * </pre>
       *
       * @param value The gameId to set.
       */
      public Builder setGameId(long value) {
        copyOnWrite();
        instance.setGameId(value);
        return this;
      }
      /**
       * <pre>
       * 游戏id
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearGameId() {
        copyOnWrite();
        instance.clearGameId();
        return this;
      }

      /**
       * <pre>
       * 游戏包名
       * </pre>
       *
       * @return Whether the packageName field is set.
       */
      @Override
      public boolean hasPackageName() {
        return instance.hasPackageName();
      }
      /**
       * <pre>
       * 游戏包名
       * </pre>
       *
       * @return The packageName.
       */
      @Override
      public String getPackageName() {
        return instance.getPackageName();
      }
      /**
       * <pre>
       * 游戏包名
       * </pre>
       *
       * @return The bytes for packageName.
       */
      @Override
      public ByteString
      getPackageNameBytes() {
        return instance.getPackageNameBytes();
      }
      /**
       * <pre>
       * 游戏包名
       * </pre>
       *
       * @param value The packageName to set.
       */
      public Builder setPackageName(
              String value) {
        copyOnWrite();
        instance.setPackageName(value);
        return this;
      }
      /**
       * <pre>
       * 游戏包名
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearPackageName() {
        copyOnWrite();
        instance.clearPackageName();
        return this;
      }
      /**
       * <pre>
       * 游戏包名
       * </pre>
       *
       * @param value The bytes for packageName to set.
       * @return This builder for chaining.
       */
      public Builder setPackageNameBytes(
              ByteString value) {
        copyOnWrite();
        instance.setPackageNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 游戏名称
       * </pre>
       *
       * @return Whether the gameName field is set.
       */
      @Override
      public boolean hasGameName() {
        return instance.hasGameName();
      }
      /**
       * <pre>
       * 游戏名称
       * </pre>
       *
       * @return The gameName.
       */
      @Override
      public String getGameName() {
        return instance.getGameName();
      }
      /**
       * <pre>
       * 游戏名称
       * </pre>
       *
       * @return The bytes for gameName.
       */
      @Override
      public ByteString
      getGameNameBytes() {
        return instance.getGameNameBytes();
      }
      /**
       * <pre>
       * 游戏名称
       * </pre>
       *
       * @param value The gameName to set.
       */
      public Builder setGameName(
              String value) {
        copyOnWrite();
        instance.setGameName(value);
        return this;
      }
      /**
       * <pre>
       * 游戏名称
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearGameName() {
        copyOnWrite();
        instance.clearGameName();
        return this;
      }
      /**
       * <pre>
       * 游戏名称
       * </pre>
       *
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
       * <pre>
       *游戏逻辑短描述
       * </pre>
       *
       * @return Whether the shortDesc field is set.
       */
      @Override
      public boolean hasShortDesc() {
        return instance.hasShortDesc();
      }
      /**
       * <pre>
       *游戏逻辑短描述
       * </pre>
       *
       * @return The shortDesc.
       */
      @Override
      public String getShortDesc() {
        return instance.getShortDesc();
      }
      /**
       * <pre>
       *游戏逻辑短描述
       * </pre>
       *
       * @return The bytes for shortDesc.
       */
      @Override
      public ByteString
      getShortDescBytes() {
        return instance.getShortDescBytes();
      }
      /**
       * <pre>
       *游戏逻辑短描述
       * </pre>
       *
       * @param value The shortDesc to set.
       */
      public Builder setShortDesc(
              String value) {
        copyOnWrite();
        instance.setShortDesc(value);
        return this;
      }
      /**
       * <pre>
       *游戏逻辑短描述
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearShortDesc() {
        copyOnWrite();
        instance.clearShortDesc();
        return this;
      }
      /**
       * <pre>
       *游戏逻辑短描述
       * </pre>
       *
       * @param value The bytes for shortDesc to set.
       * @return This builder for chaining.
       */
      public Builder setShortDescBytes(
              ByteString value) {
        copyOnWrite();
        instance.setShortDescBytes(value);
        return this;
      }

      /**
       *  <pre>
       *  图标
       *  </pre>
       *
       * @return Whether the icon field is set.
       */
      @Override
      public boolean hasIcon() {
        return instance.hasIcon();
      }
      /**
       * <pre>
       *
       * 图标
       * </pre>
       *
       * @return The icon.
       */
      @Override
      public String getIcon() {
        return instance.getIcon();
      }
      /**
       *  <pre>
       *  图标
       *  </pre>
       *
       * @return The bytes for icon.
       */
      @Override
      public ByteString
      getIconBytes() {
        return instance.getIconBytes();
      }
      /**
       *  <pre>
       *  图标
       *  </pre>
       *
       * @param value The icon to set.
       */
      public Builder setIcon(
              String value) {
        copyOnWrite();
        instance.setIcon(value);
        return this;
      }
      /**
       *  <pre>
       *  图标
       *  </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearIcon() {
        copyOnWrite();
        instance.clearIcon();
        return this;
      }
      /**
       *  <pre>
       *  图标
       *  </pre>
       *
       * @param value The bytes for icon to set.
       * @return This builder for chaining.
       */
      public Builder setIconBytes(
              ByteString value) {
        copyOnWrite();
        instance.setIconBytes(value);
        return this;
      }

      /**
       *  <pre>
       *  版本号
       *  </pre>
       *
       * @return Whether the versionName field is set.
       */
      @Override
      public boolean hasVersionName() {
        return instance.hasVersionName();
      }
      /**
       * <pre>
       *
       *  版本号
       *  </pre>
       *
       * @return The versionName.
       */
      @Override
      public String getVersionName() {
        return instance.getVersionName();
      }
      /**
       *  <pre>
       *  版本号
       *  </pre>
       *
       * @return The bytes for versionName.
       */
      @Override
      public ByteString
      getVersionNameBytes() {
        return instance.getVersionNameBytes();
      }
      /**
       *  <pre>
       *  版本号
       *  </pre>
       *
       * @param value The versionName to set.
       */
      public Builder setVersionName(
              String value) {
        copyOnWrite();
        instance.setVersionName(value);
        return this;
      }
      /**
       *  <pre>
       *  版本号
       *  </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearVersionName() {
        copyOnWrite();
        instance.clearVersionName();
        return this;
      }
      /**
       *  <pre>
       *  版本号
       *  </pre>
       *
       * @param value The bytes for versionName to set.
       * @return This builder for chaining.
       */
      public Builder setVersionNameBytes(
              ByteString value) {
        copyOnWrite();
        instance.setVersionNameBytes(value);
        return this;
      }

      /**
       *  <pre>
       *  游戏发行商
       *  </pre>
       *
       * @return Whether the publisherName field is set.
       */
      @Override
      public boolean hasPublisherName() {
        return instance.hasPublisherName();
      }
      /**
       * <pre>
       *
       *  游戏发行商
       *  </pre>
       *
       * @return The publisherName.
       */
      @Override
      public String getPublisherName() {
        return instance.getPublisherName();
      }
      /**
       *  <pre>
       *  游戏发行商
       *  </pre>
       *
       * @return The bytes for publisherName.
       */
      @Override
      public ByteString
      getPublisherNameBytes() {
        return instance.getPublisherNameBytes();
      }
      /**
       *  <pre>
       *  游戏发行商
       *  </pre>
       *
       * @param value The publisherName to set.
       */
      public Builder setPublisherName(
              String value) {
        copyOnWrite();
        instance.setPublisherName(value);
        return this;
      }
      /**
       *  <pre>
       *  游戏发行商
       *  </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearPublisherName() {
        copyOnWrite();
        instance.clearPublisherName();
        return this;
      }
      /**
       *  <pre>
       *  游戏发行商
       *  </pre>
       *
       * @param value The bytes for publisherName to set.
       * @return This builder for chaining.
       */
      public Builder setPublisherNameBytes(
              ByteString value) {
        copyOnWrite();
        instance.setPublisherNameBytes(value);
        return this;
      }

      /**
       *  <pre>
       *  隐私政策
       *  </pre>
       *
       * @return Whether the privacyUrl field is set.
       */
      @Override
      public boolean hasPrivacyUrl() {
        return instance.hasPrivacyUrl();
      }
      /**
       * <pre>
       *
       *  隐私政策
       *  </pre>
       *
       * @return The privacyUrl.
       */
      @Override
      public String getPrivacyUrl() {
        return instance.getPrivacyUrl();
      }
      /**
       *  <pre>
       *  隐私政策
       *  </pre>
       *
       * @return The bytes for privacyUrl.
       */
      @Override
      public ByteString
      getPrivacyUrlBytes() {
        return instance.getPrivacyUrlBytes();
      }
      /**
       *  <pre>
       *  隐私政策
       *  </pre>
       *
       * @param value The privacyUrl to set.
       */
      public Builder setPrivacyUrl(
              String value) {
        copyOnWrite();
        instance.setPrivacyUrl(value);
        return this;
      }
      /**
       *  <pre>
       *  隐私政策
       *  </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearPrivacyUrl() {
        copyOnWrite();
        instance.clearPrivacyUrl();
        return this;
      }
      /**
       *  <pre>
       *  隐私政策
       *  </pre>
       *
       * @param value The bytes for privacyUrl to set.
       * @return This builder for chaining.
       */
      public Builder setPrivacyUrlBytes(
              ByteString value) {
        copyOnWrite();
        instance.setPrivacyUrlBytes(value);
        return this;
      }

      /**
       *  <pre>
       *  服务协议
       *  </pre>
       *
       * @return Whether the serviceUrl field is set.
       */
      @Override
      public boolean hasServiceUrl() {
        return instance.hasServiceUrl();
      }
      /**
       * <pre>
       *
       *  服务协议
       *  </pre>
       *
       * @return The serviceUrl.
       */
      @Override
      public String getServiceUrl() {
        return instance.getServiceUrl();
      }
      /**
       *  <pre>
       *  服务协议
       *  </pre>
       *
       * @return The bytes for serviceUrl.
       */
      @Override
      public ByteString
      getServiceUrlBytes() {
        return instance.getServiceUrlBytes();
      }
      /**
       *  <pre>
       *  服务协议
       *  </pre>
       *
       * @param value The serviceUrl to set.
       */
      public Builder setServiceUrl(
              String value) {
        copyOnWrite();
        instance.setServiceUrl(value);
        return this;
      }
      /**
       *  <pre>
       *  服务协议
       *  </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearServiceUrl() {
        copyOnWrite();
        instance.clearServiceUrl();
        return this;
      }
      /**
       *  <pre>
       *  服务协议
       *  </pre>
       *
       * @param value The bytes for serviceUrl to set.
       * @return This builder for chaining.
       */
      public Builder setServiceUrlBytes(
              ByteString value) {
        copyOnWrite();
        instance.setServiceUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 标签
       * </pre>
       */
      @Override
      public List<GameTag> getTagList() {
        return Collections.unmodifiableList(
                instance.getTagList());
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      @Override
      public int getTagCount() {
        return instance.getTagCount();
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      @Override
      public GameTag getTag(int index) {
        return instance.getTag(index);
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder setTag(
              int index, GameTag value) {
        copyOnWrite();
        instance.setTag(index, value);
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder setTag(
              int index, GameTag.Builder builderForValue) {
        copyOnWrite();
        instance.setTag(index, builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder addTag(GameTag value) {
        copyOnWrite();
        instance.addTag(value);
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder addTag(
              int index, GameTag value) {
        copyOnWrite();
        instance.addTag(index, value);
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder addTag(
              GameTag.Builder builderForValue) {
        copyOnWrite();
        instance.addTag(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder addTag(
              int index, GameTag.Builder builderForValue) {
        copyOnWrite();
        instance.addTag(index, builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder addAllTag(
              Iterable<? extends GameTag> values) {
        copyOnWrite();
        instance.addAllTag(values);
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder clearTag() {
        copyOnWrite();
        instance.clearTag();
        return this;
      }
      /**
       * <pre>
       * 标签
       * </pre>
       */
      public Builder removeTag(int index) {
        copyOnWrite();
        instance.removeTag(index);
        return this;
      }

      /**
       * <pre>
       * 游戏评分
       * </pre>
       *
       * @return Whether the score field is set.
       */
      @Override
      public boolean hasScore() {
        return instance.hasScore();
      }
      /**
       * <pre>
       * 游戏评分
       * </pre>
       *
       * @return The score.
       */
      @Override
      public double getScore() {
        return instance.getScore();
      }
      /**
       * <pre>
       * 游戏评分
       * </pre>
       *
       * @param value The score to set.
       */
      public Builder setScore(double value) {
        copyOnWrite();
        instance.setScore(value);
        return this;
      }
      /**
       * <pre>
       * 游戏评分
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearScore() {
        copyOnWrite();
        instance.clearScore();
        return this;
      }

      /**
       * <pre>
       * 游戏玩过人数
       * </pre>
       *
       * @return Whether the playCount field is set.
       */
      @Override
      public boolean hasPlayCount() {
        return instance.hasPlayCount();
      }
      /**
       * <pre>
       * 游戏玩过人数
       * </pre>
       *
       * @return The playCount.
       */
      @Override
      public long getPlayCount() {
        return instance.getPlayCount();
      }
      /**
       * <pre>
       * 游戏玩过人数
       * </pre>
       *
       * @param value The playCount to set.
       */
      public Builder setPlayCount(long value) {
        copyOnWrite();
        instance.setPlayCount(value);
        return this;
      }
      /**
       * <pre>
       * 游戏玩过人数
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearPlayCount() {
        copyOnWrite();
        instance.clearPlayCount();
        return this;
      }

      /**
       * <pre>
       *游戏类型，默认为tiny game
       * </pre>
       *
       * @return Whether the gameType field is set.
       */
      @Override
      public boolean hasGameType() {
        return instance.hasGameType();
      }
      /**
       * <pre>
       *游戏类型，默认为tiny game
       * </pre>
       *
       * @return The gameType.
       */
      @Override
      public GameType getGameType() {
        return instance.getGameType();
      }
      /**
       * <pre>
       *游戏类型，默认为tiny game
       * </pre>
       *
       * @param value The gameType to set.
       * @return This builder for chaining.
       */
      public Builder setGameType(GameType value) {
        copyOnWrite();
        instance.setGameType(value);
        return this;
      }
      /**
       * <pre>
       *游戏类型，默认为tiny game
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearGameType() {
        copyOnWrite();
        instance.clearGameType();
        return this;
      }

      /**
       * <pre>
       * "展示右上角小角标"
       * </pre>
       *
       * @return Whether the showRecCorner field is set.
       */
      @Override
      public boolean hasShowRecCorner() {
        return instance.hasShowRecCorner();
      }
      /**
       * <pre>
       * "展示右上角小角标"
       * </pre>
       *
       * @return The showRecCorner.
       */
      @Override
      public boolean getShowRecCorner() {
        return instance.getShowRecCorner();
      }
      /**
       * <pre>
       * "展示右上角小角标"
       * </pre>
       *
       * @param value The showRecCorner to set.
       * @return This builder for chaining.
       */
      public Builder setShowRecCorner(boolean value) {
        copyOnWrite();
        instance.setShowRecCorner(value);
        return this;
      }
      /**
       * <pre>
       * "展示右上角小角标"
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearShowRecCorner() {
        copyOnWrite();
        instance.clearShowRecCorner();
        return this;
      }

      /**
       * <pre>
       * 游戏详情链接
       * </pre>
       *
       * @return Whether the descriptionUrl field is set.
       */
      @Override
      public boolean hasDescriptionUrl() {
        return instance.hasDescriptionUrl();
      }
      /**
       * <pre>
       * 游戏详情链接
       * </pre>
       *
       * @return The descriptionUrl.
       */
      @Override
      public String getDescriptionUrl() {
        return instance.getDescriptionUrl();
      }
      /**
       * <pre>
       * 游戏详情链接
       * </pre>
       *
       * @return The bytes for descriptionUrl.
       */
      @Override
      public ByteString
      getDescriptionUrlBytes() {
        return instance.getDescriptionUrlBytes();
      }
      /**
       * <pre>
       * 游戏详情链接
       * </pre>
       *
       * @param value The descriptionUrl to set.
       * @return This builder for chaining.
       */
      public Builder setDescriptionUrl(
              String value) {
        copyOnWrite();
        instance.setDescriptionUrl(value);
        return this;
      }
      /**
       * <pre>
       * 游戏详情链接
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearDescriptionUrl() {
        copyOnWrite();
        instance.clearDescriptionUrl();
        return this;
      }
      /**
       * <pre>
       * 游戏详情链接
       * </pre>
       *
       * @param value The bytes for descriptionUrl to set.
       * @return This builder for chaining.
       */
      public Builder setDescriptionUrlBytes(
              ByteString value) {
        copyOnWrite();
        instance.setDescriptionUrlBytes(value);
        return this;
      }

      /**
       * @return Whether the filingsInfo field is set.
       */
      @Override
      public boolean hasFilingsInfo() {
        return instance.hasFilingsInfo();
      }
      /**
       * @return The filingsInfo.
       */
      @Override
      public GameFillings getFilingsInfo() {
        return instance.getFilingsInfo();
      }
      /**
       * @param value The filingsInfo to set.
       * @return This builder for chaining.
       */
      public Builder setFilingsInfo(GameFillings value) {
        copyOnWrite();
        instance.setFilingsInfo(value);
        return this;
      }
      public Builder setFilingsInfo(
              GameFillings.Builder builderForValue) {
        copyOnWrite();
        instance.setFilingsInfo(builderForValue.build());
        return this;
      }
      public Builder mergeFilingsInfo(GameFillings value) {
        copyOnWrite();
        instance.mergeFilingsInfo(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFilingsInfo() {  copyOnWrite();
        instance.clearFilingsInfo();
        return this;
      }

      /**
       * <pre>
       *适龄类型
       * </pre>
       *
       * @return Whether the ageRating field is set.
       */
      @Override
      public boolean hasAgeRating() {
        return instance.hasAgeRating();
      }
      /**
       * <pre>
       *适龄类型
       * </pre>
       *
       * @return The ageRating.
       */
      @Override
      public int getAgeRating() {
        return instance.getAgeRating();
      }
      /**
       * <pre>
       *适龄类型
       * </pre>
       *
       * @param value The ageRating to set.
       * @return This builder for chaining.
       */
      public Builder setAgeRating(int value) {
        copyOnWrite();
        instance.setAgeRating(value);
        return this;
      }
      /**
       * <pre>
       *适龄类型
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearAgeRating() {
        copyOnWrite();
        instance.clearAgeRating();
        return this;
      }

      /**
       * <pre>
       * 游戏描述
       * </pre>
       *
       * @return Whether the desc field is set.
       */
      @Override
      public boolean hasDesc() {
        return instance.hasDesc();
      }
      /**
       * <pre>
       * 游戏描述
       * </pre>
       *
       * @return The desc.
       */
      @Override
      public GameDesc getDesc() {
        return instance.getDesc();
      }
      /**
       * <pre>
       * 游戏描述
       * </pre>
       *
       * @param value The desc to set.
       * @return This builder for chaining.
       */
      public Builder setDesc(GameDesc value) {
        copyOnWrite();
        instance.setDesc(value);
        return this;
      }
      /**
       * <pre>
       * 游戏描述
       * </pre>
       */
      public Builder setDesc(
              GameDesc.Builder builderForValue) {
        copyOnWrite();
        instance.setDesc(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 游戏描述
       * </pre>
       */
      public Builder mergeDesc(GameDesc value) {
        copyOnWrite();
        instance.mergeDesc(value);
        return this;
      }
      /**
       * <pre>
       * 游戏描述
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearDesc() {  copyOnWrite();
        instance.clearDesc();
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
          return new SimpleGame();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
                  "bitField0_",
                  "gameId_",
                  "packageName_",
                  "gameName_",
                  "shortDesc_",
                  "icon_",
                  "versionName_",
                  "publisherName_",
                  "privacyUrl_",
                  "serviceUrl_",
                  "tag_",
                  GameTag.class,
                  "score_",
                  "playCount_",
                  "gameType_",
                  GameType.internalGetVerifier(),
                  "showRecCorner_",
                  "descriptionUrl_",
                  "filingsInfo_",
                  "ageRating_",
                  "desc_",
          };
          String info =
                  "\u0001\u0012\u0000\u0001\u0001\u0012\u0012\u0000\u0001\u0001\u0001\u1503\u0000"
                          + "\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1008\u0004"
                          + "\u0006\u1008\u0005\u0007\u1008\u0006\b\u1008\u0007\t\u1008\b\n\u001b\u000b"
                          + "\u1000\t\f\u1003\n\r\u100c\u000b\u000e\u1007\f\u000f\u1008\r\u0010\u1009"
                          + "\u000e\u0011\u1004\u000f\u0012\u1009\u0010";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SimpleGame> parser = PARSER;
          if (parser == null) {
            synchronized (SimpleGame.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
          byte shouldMemoize = (byte) (arg0 == null ? 0 : 1);
          memoizedIsInitialized = shouldMemoize;
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final SimpleGame DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new SimpleGame();
      GeneratedMessageLite.registerDefaultInstance(
              SimpleGame.class, DEFAULT_INSTANCE);
    }

    public static SimpleGame getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SimpleGame> PARSER;

    public static Parser<SimpleGame> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  /**
   * <pre>
   * 游戏描述类型
   * </pre>
   */
  public enum GameDescType
          implements Internal.EnumLite {
    /**
     * <pre>
     *最近一次打开的描述
     * </pre>
     */
    GDT_RECENT_OPEN(0),
    /**
     * <pre>
     *最久的持续时间的描述
     * </pre>
     */
    GDT_DURATION(1),
    /**
     * <pre>
     *打开的最多的描述
     * </pre>
     */
    GDT_TIMES(2),
    /**
     * <pre>
     *自定义的描述
     * </pre>
     */
    GDT_CUSTOM(3),
    ;

    /**
     * <pre>
     *最近一次打开的描述
     * </pre>
     */
    public static final int GDT_RECENT_OPEN_VALUE = 0;
    /**
     * <pre>
     *最久的持续时间的描述
     * </pre>
     */
    public static final int GDT_DURATION_VALUE = 1;
    /**
     * <pre>
     *打开的最多的描述
     * </pre>
     */
    public static final int GDT_TIMES_VALUE = 2;
    /**
     * <pre>
     *自定义的描述
     * </pre>
     */
    public static final int GDT_CUSTOM_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GameDescType valueOf(int value) {
      return forNumber(value);
    }

    public static GameDescType forNumber(int value) {
      switch (value) {
        case 0: return GDT_RECENT_OPEN;
        case 1: return GDT_DURATION;
        case 2: return GDT_TIMES;
        case 3: return GDT_CUSTOM;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<GameDescType>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
            GameDescType> internalValueMap =
            new Internal.EnumLiteMap<GameDescType>() {
              @Override
              public GameDescType findValueByNumber(int number) {
                return GameDescType.forNumber(number);
              }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
      return GameDescTypeVerifier.INSTANCE;
    }

    public static final class GameDescTypeVerifier implements
            Internal.EnumVerifier {
      public static final Internal.EnumVerifier
              INSTANCE = new GameDescTypeVerifier();

      private GameDescTypeVerifier() {}

      @Override
      public boolean isInRange(int number) {
        return GameDescType.forNumber(number) != null;
      }
    }

    private final int value;

    private GameDescType(int value) {
      this.value = value;
    }
  }

  public enum FilingsStatus
          implements Internal.EnumLite {
    FS_NO(0),
    FS_ALREADY(1),
    FS_NO_NEED(2),
    ;

    public static final int FS_NO_VALUE = 0;
    public static final int FS_ALREADY_VALUE = 1;
    public static final int FS_NO_NEED_VALUE = 2;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static FilingsStatus valueOf(int value) {
      return forNumber(value);
    }

    public static FilingsStatus forNumber(int value) {
      switch (value) {
        case 0: return FS_NO;
        case 1: return FS_ALREADY;
        case 2: return FS_NO_NEED;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<FilingsStatus>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
            FilingsStatus> internalValueMap =
            new Internal.EnumLiteMap<FilingsStatus>() {
              @Override
              public FilingsStatus findValueByNumber(int number) {
                return FilingsStatus.forNumber(number);
              }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
      return FilingsStatusVerifier.INSTANCE;
    }

    public static final class FilingsStatusVerifier implements
            Internal.EnumVerifier {
      public static final Internal.EnumVerifier
              INSTANCE = new FilingsStatusVerifier();

      private FilingsStatusVerifier() {}

      @Override
      public boolean isInRange(int number) {
        return FilingsStatus.forNumber(number) != null;
      }
    }

    private final int value;

    private FilingsStatus(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 游戏类型
   * </pre>
   */
  public enum GameType
          implements Internal.EnumLite {
    /**
     * <pre>
     *tiny game
     * </pre>
     */
    GT_TINYGAME(0),
    /**
     * <pre>
     *cloud game
     * </pre>
     */
    GT_ZENNORIO(1),
    ;

    /**
     * <pre>
     *tiny game
     * </pre>
     */
    public static final int GT_TINYGAME_VALUE = 0;
    /**
     * <pre>
     *cloud game
     * </pre>
     */
    public static final int GT_ZENNORIO_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GameType valueOf(int value) {
      return forNumber(value);
    }

    public static GameType forNumber(int value) {
      switch (value) {
        case 0: return GT_TINYGAME;
        case 1: return GT_ZENNORIO;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<GameType>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
            GameType> internalValueMap =
            new Internal.EnumLiteMap<GameType>() {
              @Override
              public GameType findValueByNumber(int number) {
                return GameType.forNumber(number);
              }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
      return GameTypeVerifier.INSTANCE;
    }

    public static final class GameTypeVerifier implements
            Internal.EnumVerifier {
      public static final Internal.EnumVerifier
              INSTANCE = new GameTypeVerifier();

      private GameTypeVerifier() {}

      @Override
      public boolean isInRange(int number) {
        return GameType.forNumber(number) != null;
      }
    }

    private final int value;

    private GameType(int value) {
      this.value = value;
    }
  }

}
