package com.xiaomi.tinygame.proto.search;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.xiaomi.tinygame.proto.game.Game;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Search {
  private Search() {}
  
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}
  
  public static final class ShadeWordReq extends GeneratedMessageLite<ShadeWordReq, ShadeWordReq.Builder> implements ShadeWordReqOrBuilder {
    private ShadeWordReq() {}
    
    public static final int COUNT_FIELD_NUMBER = 1;
    
    private static final ShadeWordReq DEFAULT_INSTANCE;
    
    private static volatile Parser<ShadeWordReq> PARSER;
    
    private int bitField0_;
    
    private int count_;
    
    public static final class Builder extends GeneratedMessageLite.Builder<ShadeWordReq, Builder> implements Search.ShadeWordReqOrBuilder {
      private Builder() {
        super(Search.ShadeWordReq.DEFAULT_INSTANCE);
      }
      
      public boolean hasCount() {
        return ((Search.ShadeWordReq)this.instance).hasCount();
      }
      
      public int getCount() {
        return ((Search.ShadeWordReq)this.instance).getCount();
      }
      
      public Builder setCount(int value) {
        copyOnWrite();
        ((Search.ShadeWordReq)this.instance).setCount(value);
        return this;
      }
      
      public Builder clearCount() {
        copyOnWrite();
        ((Search.ShadeWordReq)this.instance).clearCount();
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<ShadeWordReq> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new ShadeWordReq();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "count_" };
          info = "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u100b\0";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (ShadeWordReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf((byte)1);
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static ShadeWordReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<ShadeWordReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      ShadeWordReq shadeWordReq = new ShadeWordReq();
      DEFAULT_INSTANCE = shadeWordReq;
      GeneratedMessageLite.registerDefaultInstance(ShadeWordReq.class, shadeWordReq);
    }
    
    public boolean hasCount() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public int getCount() {
      return this.count_;
    }
    
    private void setCount(int value) {
      this.bitField0_ |= 0x1;
      this.count_ = value;
    }
    
    private void clearCount() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.count_ = 0;
    }
    
    public static ShadeWordReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ShadeWordReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ShadeWordReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ShadeWordReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ShadeWordReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ShadeWordReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ShadeWordReq parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ShadeWordReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ShadeWordReq parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<ShadeWordReq>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ShadeWordReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<ShadeWordReq>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ShadeWordReq parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ShadeWordReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<ShadeWordReq>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(ShadeWordReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface ShadeWordReqOrBuilder extends MessageLiteOrBuilder {
    boolean hasCount();
    
    int getCount();
  }
  
  public static final class ShadeWordRsp extends GeneratedMessageLite<ShadeWordRsp, ShadeWordRsp.Builder> implements ShadeWordRspOrBuilder {
    private ShadeWordRsp() {}
    
    public static final int RETCODE_FIELD_NUMBER = 1;
    
    public static final int ERRMSG_FIELD_NUMBER = 2;
    
    public static final int SHADEWORD_FIELD_NUMBER = 3;
    
    public static final int TOTALCNT_FIELD_NUMBER = 4;
    
    private static final ShadeWordRsp DEFAULT_INSTANCE;
    
    private static volatile Parser<ShadeWordRsp> PARSER;
    
    private int bitField0_;
    
    private int retCode_;
    
    private String errMsg_ = "";
    
    private Internal.ProtobufList<String> shadeWord_ = GeneratedMessageLite.emptyProtobufList();
    
    private int totalCnt_;
    
    private byte memoizedIsInitialized = 2;
    
    public static final class Builder extends GeneratedMessageLite.Builder<ShadeWordRsp, Builder> implements Search.ShadeWordRspOrBuilder {
      private Builder() {
        super(Search.ShadeWordRsp.DEFAULT_INSTANCE);
      }
      
      public boolean hasRetCode() {
        return ((Search.ShadeWordRsp)this.instance).hasRetCode();
      }
      
      public int getRetCode() {
        return ((Search.ShadeWordRsp)this.instance).getRetCode();
      }
      
      public Builder setRetCode(int value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).setRetCode(value);
        return this;
      }
      
      public Builder clearRetCode() {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).clearRetCode();
        return this;
      }
      
      public boolean hasErrMsg() {
        return ((Search.ShadeWordRsp)this.instance).hasErrMsg();
      }
      
      public String getErrMsg() {
        return ((Search.ShadeWordRsp)this.instance).getErrMsg();
      }
      
      public ByteString getErrMsgBytes() {
        return ((Search.ShadeWordRsp)this.instance).getErrMsgBytes();
      }
      
      public Builder setErrMsg(String value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).setErrMsg(value);
        return this;
      }
      
      public Builder clearErrMsg() {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).clearErrMsg();
        return this;
      }
      
      public Builder setErrMsgBytes(ByteString value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).setErrMsgBytes(value);
        return this;
      }
      
      public List<String> getShadeWordList() {
        return Collections.unmodifiableList(((Search.ShadeWordRsp)this.instance).getShadeWordList());
      }
      
      public int getShadeWordCount() {
        return ((Search.ShadeWordRsp)this.instance).getShadeWordCount();
      }
      
      public String getShadeWord(int index) {
        return ((Search.ShadeWordRsp)this.instance).getShadeWord(index);
      }
      
      public ByteString getShadeWordBytes(int index) {
        return ((Search.ShadeWordRsp)this.instance).getShadeWordBytes(index);
      }
      
      public Builder setShadeWord(int index, String value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).setShadeWord(index, value);
        return this;
      }
      
      public Builder addShadeWord(String value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).addShadeWord(value);
        return this;
      }
      
      public Builder addAllShadeWord(Iterable<String> values) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).addAllShadeWord(values);
        return this;
      }
      
      public Builder clearShadeWord() {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).clearShadeWord();
        return this;
      }
      
      public Builder addShadeWordBytes(ByteString value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).addShadeWordBytes(value);
        return this;
      }
      
      public boolean hasTotalCnt() {
        return ((Search.ShadeWordRsp)this.instance).hasTotalCnt();
      }
      
      public int getTotalCnt() {
        return ((Search.ShadeWordRsp)this.instance).getTotalCnt();
      }
      
      public Builder setTotalCnt(int value) {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).setTotalCnt(value);
        return this;
      }
      
      public Builder clearTotalCnt() {
        copyOnWrite();
        ((Search.ShadeWordRsp)this.instance).clearTotalCnt();
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<ShadeWordRsp> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new ShadeWordRsp();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "retCode_", "errMsg_", "shadeWord_", "totalCnt_" };
          info = "\u0001\u0004\0\u0001\u0001\u0004\u0004\0\u0001\u0001\u0001\u150b\0\u0002\u1008\u0001\u0003\u001a\u0004\u100b\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (ShadeWordRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf(this.memoizedIsInitialized);
        case SET_MEMOIZED_IS_INITIALIZED:
          this.memoizedIsInitialized = (byte)((arg0 == null) ? 0 : 1);
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static ShadeWordRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<ShadeWordRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      ShadeWordRsp shadeWordRsp = new ShadeWordRsp();
      DEFAULT_INSTANCE = shadeWordRsp;
      GeneratedMessageLite.registerDefaultInstance(ShadeWordRsp.class, shadeWordRsp);
    }
    
    public boolean hasRetCode() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public int getRetCode() {
      return this.retCode_;
    }
    
    private void setRetCode(int value) {
      this.bitField0_ |= 0x1;
      this.retCode_ = value;
    }
    
    private void clearRetCode() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.retCode_ = 0;
    }
    
    public boolean hasErrMsg() {
      return ((this.bitField0_ & 0x2) != 0);
    }
    
    public String getErrMsg() {
      return this.errMsg_;
    }
    
    public ByteString getErrMsgBytes() {
      return ByteString.copyFromUtf8(this.errMsg_);
    }
    
    private void setErrMsg(String value) {
      value.getClass();
      this.bitField0_ |= 0x2;
      this.errMsg_ = value;
    }
    
    private void clearErrMsg() {
      this.bitField0_ &= 0xFFFFFFFD;
      this.errMsg_ = getDefaultInstance().getErrMsg();
    }
    
    private void setErrMsgBytes(ByteString value) {
      this.errMsg_ = value.toStringUtf8();
      this.bitField0_ |= 0x2;
    }
    
    public List<String> getShadeWordList() {
      return (List<String>)this.shadeWord_;
    }
    
    public int getShadeWordCount() {
      return this.shadeWord_.size();
    }
    
    public String getShadeWord(int index) {
      return (String)this.shadeWord_.get(index);
    }
    
    public ByteString getShadeWordBytes(int index) {
      return ByteString.copyFromUtf8((String)this.shadeWord_.get(index));
    }
    
    private void ensureShadeWordIsMutable() {
      Internal.ProtobufList<String> tmp = this.shadeWord_;
      if (!tmp.isModifiable())
        this.shadeWord_ = GeneratedMessageLite.mutableCopy((Internal.ProtobufList)tmp); 
    }
    
    private void setShadeWord(int index, String value) {
      value.getClass();
      ensureShadeWordIsMutable();
      this.shadeWord_.set(index, value);
    }
    
    private void addShadeWord(String value) {
      value.getClass();
      ensureShadeWordIsMutable();
      this.shadeWord_.add(value);
    }
    
    private void addAllShadeWord(Iterable<String> values) {
      ensureShadeWordIsMutable();
      AbstractMessageLite.addAll(values, (List)this.shadeWord_);
    }
    
    private void clearShadeWord() {
      this.shadeWord_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    private void addShadeWordBytes(ByteString value) {
      ensureShadeWordIsMutable();
      this.shadeWord_.add(value.toStringUtf8());
    }
    
    public boolean hasTotalCnt() {
      return ((this.bitField0_ & 0x4) != 0);
    }
    
    public int getTotalCnt() {
      return this.totalCnt_;
    }
    
    private void setTotalCnt(int value) {
      this.bitField0_ |= 0x4;
      this.totalCnt_ = value;
    }
    
    private void clearTotalCnt() {
      this.bitField0_ &= 0xFFFFFFFB;
      this.totalCnt_ = 0;
    }
    
    public static ShadeWordRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ShadeWordRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ShadeWordRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ShadeWordRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ShadeWordRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ShadeWordRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ShadeWordRsp parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ShadeWordRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ShadeWordRsp parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<ShadeWordRsp>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ShadeWordRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<ShadeWordRsp>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ShadeWordRsp parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ShadeWordRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<ShadeWordRsp>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(ShadeWordRsp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface ShadeWordRspOrBuilder extends MessageLiteOrBuilder {
    boolean hasRetCode();
    
    int getRetCode();
    
    boolean hasErrMsg();
    
    String getErrMsg();
    
    ByteString getErrMsgBytes();
    
    List<String> getShadeWordList();
    
    int getShadeWordCount();
    
    String getShadeWord(int index);
    
    ByteString getShadeWordBytes(int index);
    
    boolean hasTotalCnt();
    
    int getTotalCnt();
  }
  
  public static final class TinyGameRecommendReq extends GeneratedMessageLite<TinyGameRecommendReq, TinyGameRecommendReq.Builder> implements TinyGameRecommendReqOrBuilder {
    private TinyGameRecommendReq() {}
    
    public static final int KEYWORDS_FIELD_NUMBER = 1;
    
    public static final int COUNT_FIELD_NUMBER = 2;
    
    public static final int ISUSECORRECTION_FIELD_NUMBER = 3;
    
    public static final int RECOMMEND_FIELD_NUMBER = 4;
    
    public static final int SEARCHID_FIELD_NUMBER = 5;
    
    private static final TinyGameRecommendReq DEFAULT_INSTANCE;
    
    private static volatile Parser<TinyGameRecommendReq> PARSER;
    
    private int bitField0_;
    
    private String keyWords_ = "";
    
    private int count_;
    
    private boolean isUseCorrection_;
    
    private boolean recommend_ = true;
    
    private String searchId_ = "";
    
    private byte memoizedIsInitialized = 2;
    
    public static final class Builder extends GeneratedMessageLite.Builder<TinyGameRecommendReq, Builder> implements Search.TinyGameRecommendReqOrBuilder {
      private Builder() {
        super(Search.TinyGameRecommendReq.DEFAULT_INSTANCE);
      }
      
      public boolean hasKeyWords() {
        return ((Search.TinyGameRecommendReq)this.instance).hasKeyWords();
      }
      
      public String getKeyWords() {
        return ((Search.TinyGameRecommendReq)this.instance).getKeyWords();
      }
      
      public ByteString getKeyWordsBytes() {
        return ((Search.TinyGameRecommendReq)this.instance).getKeyWordsBytes();
      }
      
      public Builder setKeyWords(String value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setKeyWords(value);
        return this;
      }
      
      public Builder clearKeyWords() {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).clearKeyWords();
        return this;
      }
      
      public Builder setKeyWordsBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setKeyWordsBytes(value);
        return this;
      }
      
      public boolean hasCount() {
        return ((Search.TinyGameRecommendReq)this.instance).hasCount();
      }
      
      public int getCount() {
        return ((Search.TinyGameRecommendReq)this.instance).getCount();
      }
      
      public Builder setCount(int value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setCount(value);
        return this;
      }
      
      public Builder clearCount() {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).clearCount();
        return this;
      }
      
      public boolean hasIsUseCorrection() {
        return ((Search.TinyGameRecommendReq)this.instance).hasIsUseCorrection();
      }
      
      public boolean getIsUseCorrection() {
        return ((Search.TinyGameRecommendReq)this.instance).getIsUseCorrection();
      }
      
      public Builder setIsUseCorrection(boolean value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setIsUseCorrection(value);
        return this;
      }
      
      public Builder clearIsUseCorrection() {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).clearIsUseCorrection();
        return this;
      }
      
      public boolean hasRecommend() {
        return ((Search.TinyGameRecommendReq)this.instance).hasRecommend();
      }
      
      public boolean getRecommend() {
        return ((Search.TinyGameRecommendReq)this.instance).getRecommend();
      }
      
      public Builder setRecommend(boolean value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setRecommend(value);
        return this;
      }
      
      public Builder clearRecommend() {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).clearRecommend();
        return this;
      }
      
      public boolean hasSearchId() {
        return ((Search.TinyGameRecommendReq)this.instance).hasSearchId();
      }
      
      public String getSearchId() {
        return ((Search.TinyGameRecommendReq)this.instance).getSearchId();
      }
      
      public ByteString getSearchIdBytes() {
        return ((Search.TinyGameRecommendReq)this.instance).getSearchIdBytes();
      }
      
      public Builder setSearchId(String value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setSearchId(value);
        return this;
      }
      
      public Builder clearSearchId() {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).clearSearchId();
        return this;
      }
      
      public Builder setSearchIdBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameRecommendReq)this.instance).setSearchIdBytes(value);
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<TinyGameRecommendReq> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TinyGameRecommendReq();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "keyWords_", "count_", "isUseCorrection_", "recommend_", "searchId_" };
          info = "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\0\u0001\u0001\u1508\0\u0002\u100b\u0001\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u1008\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (TinyGameRecommendReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf(this.memoizedIsInitialized);
        case SET_MEMOIZED_IS_INITIALIZED:
          this.memoizedIsInitialized = (byte)((arg0 == null) ? 0 : 1);
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static TinyGameRecommendReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<TinyGameRecommendReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      TinyGameRecommendReq tinyGameRecommendReq = new TinyGameRecommendReq();
      DEFAULT_INSTANCE = tinyGameRecommendReq;
      GeneratedMessageLite.registerDefaultInstance(TinyGameRecommendReq.class, tinyGameRecommendReq);
    }
    
    public boolean hasKeyWords() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public String getKeyWords() {
      return this.keyWords_;
    }
    
    public ByteString getKeyWordsBytes() {
      return ByteString.copyFromUtf8(this.keyWords_);
    }
    
    private void setKeyWords(String value) {
      value.getClass();
      this.bitField0_ |= 0x1;
      this.keyWords_ = value;
    }
    
    private void clearKeyWords() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.keyWords_ = getDefaultInstance().getKeyWords();
    }
    
    private void setKeyWordsBytes(ByteString value) {
      this.keyWords_ = value.toStringUtf8();
      this.bitField0_ |= 0x1;
    }
    
    public boolean hasCount() {
      return ((this.bitField0_ & 0x2) != 0);
    }
    
    public int getCount() {
      return this.count_;
    }
    
    private void setCount(int value) {
      this.bitField0_ |= 0x2;
      this.count_ = value;
    }
    
    private void clearCount() {
      this.bitField0_ &= 0xFFFFFFFD;
      this.count_ = 0;
    }
    
    public boolean hasIsUseCorrection() {
      return ((this.bitField0_ & 0x4) != 0);
    }
    
    public boolean getIsUseCorrection() {
      return this.isUseCorrection_;
    }
    
    private void setIsUseCorrection(boolean value) {
      this.bitField0_ |= 0x4;
      this.isUseCorrection_ = value;
    }
    
    private void clearIsUseCorrection() {
      this.bitField0_ &= 0xFFFFFFFB;
      this.isUseCorrection_ = false;
    }
    
    public boolean hasRecommend() {
      return ((this.bitField0_ & 0x8) != 0);
    }
    
    public boolean getRecommend() {
      return this.recommend_;
    }
    
    private void setRecommend(boolean value) {
      this.bitField0_ |= 0x8;
      this.recommend_ = value;
    }
    
    private void clearRecommend() {
      this.bitField0_ &= 0xFFFFFFF7;
      this.recommend_ = true;
    }
    
    public boolean hasSearchId() {
      return ((this.bitField0_ & 0x10) != 0);
    }
    
    public String getSearchId() {
      return this.searchId_;
    }
    
    public ByteString getSearchIdBytes() {
      return ByteString.copyFromUtf8(this.searchId_);
    }
    
    private void setSearchId(String value) {
      value.getClass();
      this.bitField0_ |= 0x10;
      this.searchId_ = value;
    }
    
    private void clearSearchId() {
      this.bitField0_ &= 0xFFFFFFEF;
      this.searchId_ = getDefaultInstance().getSearchId();
    }
    
    private void setSearchIdBytes(ByteString value) {
      this.searchId_ = value.toStringUtf8();
      this.bitField0_ |= 0x10;
    }
    
    public static TinyGameRecommendReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameRecommendReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameRecommendReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameRecommendReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameRecommendReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameRecommendReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameRecommendReq parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameRecommendReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameRecommendReq parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameRecommendReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameRecommendReq parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameRecommendReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendReq>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(TinyGameRecommendReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface TinyGameRecommendReqOrBuilder extends MessageLiteOrBuilder {
    boolean hasKeyWords();
    
    String getKeyWords();
    
    ByteString getKeyWordsBytes();
    
    boolean hasCount();
    
    int getCount();
    
    boolean hasIsUseCorrection();
    
    boolean getIsUseCorrection();
    
    boolean hasRecommend();
    
    boolean getRecommend();
    
    boolean hasSearchId();
    
    String getSearchId();
    
    ByteString getSearchIdBytes();
  }
  
  public static final class TinyGameRecommendRsp extends GeneratedMessageLite<TinyGameRecommendRsp, TinyGameRecommendRsp.Builder> implements TinyGameRecommendRspOrBuilder {
    private TinyGameRecommendRsp() {}
    
    public static final int RETCODE_FIELD_NUMBER = 1;
    
    public static final int ERRMSG_FIELD_NUMBER = 2;
    
    public static final int SEARCHGAMEINFOS_FIELD_NUMBER = 3;
    
    public static final int SEARCHID_FIELD_NUMBER = 4;
    
    private static final TinyGameRecommendRsp DEFAULT_INSTANCE;
    
    private static volatile Parser<TinyGameRecommendRsp> PARSER;
    
    private int bitField0_;
    
    private int retCode_;
    
    private String errMsg_ = "";
    
    private Internal.ProtobufList<Search.SearchGameInfo> searchGameInfos_ = GeneratedMessageLite.emptyProtobufList();
    
    private String searchId_ = "";
    
    private byte memoizedIsInitialized = 2;
    
    public static final class Builder extends GeneratedMessageLite.Builder<TinyGameRecommendRsp, Builder> implements Search.TinyGameRecommendRspOrBuilder {
      private Builder() {
        super(Search.TinyGameRecommendRsp.DEFAULT_INSTANCE);
      }
      
      public boolean hasRetCode() {
        return ((Search.TinyGameRecommendRsp)this.instance).hasRetCode();
      }
      
      public int getRetCode() {
        return ((Search.TinyGameRecommendRsp)this.instance).getRetCode();
      }
      
      public Builder setRetCode(int value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setRetCode(value);
        return this;
      }
      
      public Builder clearRetCode() {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).clearRetCode();
        return this;
      }
      
      public boolean hasErrMsg() {
        return ((Search.TinyGameRecommendRsp)this.instance).hasErrMsg();
      }
      
      public String getErrMsg() {
        return ((Search.TinyGameRecommendRsp)this.instance).getErrMsg();
      }
      
      public ByteString getErrMsgBytes() {
        return ((Search.TinyGameRecommendRsp)this.instance).getErrMsgBytes();
      }
      
      public Builder setErrMsg(String value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setErrMsg(value);
        return this;
      }
      
      public Builder clearErrMsg() {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).clearErrMsg();
        return this;
      }
      
      public Builder setErrMsgBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setErrMsgBytes(value);
        return this;
      }
      
      public List<Search.SearchGameInfo> getSearchGameInfosList() {
        return Collections.unmodifiableList(((Search.TinyGameRecommendRsp)this.instance).getSearchGameInfosList());
      }
      
      public int getSearchGameInfosCount() {
        return ((Search.TinyGameRecommendRsp)this.instance).getSearchGameInfosCount();
      }
      
      public Search.SearchGameInfo getSearchGameInfos(int index) {
        return ((Search.TinyGameRecommendRsp)this.instance).getSearchGameInfos(index);
      }
      
      public Builder setSearchGameInfos(int index, Search.SearchGameInfo value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setSearchGameInfos(index, value);
        return this;
      }
      
      public Builder setSearchGameInfos(int index, Search.SearchGameInfo.Builder builderForValue) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setSearchGameInfos(index, builderForValue
            .build());
        return this;
      }
      
      public Builder addSearchGameInfos(Search.SearchGameInfo value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).addSearchGameInfos(value);
        return this;
      }
      
      public Builder addSearchGameInfos(int index, Search.SearchGameInfo value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).addSearchGameInfos(index, value);
        return this;
      }
      
      public Builder addSearchGameInfos(Search.SearchGameInfo.Builder builderForValue) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).addSearchGameInfos(builderForValue
            .build());
        return this;
      }
      
      public Builder addSearchGameInfos(int index, Search.SearchGameInfo.Builder builderForValue) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).addSearchGameInfos(index, builderForValue
            .build());
        return this;
      }
      
      public Builder addAllSearchGameInfos(Iterable<? extends Search.SearchGameInfo> values) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).addAllSearchGameInfos(values);
        return this;
      }
      
      public Builder clearSearchGameInfos() {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).clearSearchGameInfos();
        return this;
      }
      
      public Builder removeSearchGameInfos(int index) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).removeSearchGameInfos(index);
        return this;
      }
      
      public boolean hasSearchId() {
        return ((Search.TinyGameRecommendRsp)this.instance).hasSearchId();
      }
      
      public String getSearchId() {
        return ((Search.TinyGameRecommendRsp)this.instance).getSearchId();
      }
      
      public ByteString getSearchIdBytes() {
        return ((Search.TinyGameRecommendRsp)this.instance).getSearchIdBytes();
      }
      
      public Builder setSearchId(String value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setSearchId(value);
        return this;
      }
      
      public Builder clearSearchId() {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).clearSearchId();
        return this;
      }
      
      public Builder setSearchIdBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameRecommendRsp)this.instance).setSearchIdBytes(value);
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<TinyGameRecommendRsp> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TinyGameRecommendRsp();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "retCode_", "errMsg_", "searchGameInfos_", Search.SearchGameInfo.class, "searchId_" };
          info = "\u0001\u0004\0\u0001\u0001\u0004\u0004\0\u0001\u0002\u0001\u150b\0\u0002\u1008\u0001\u0003\u041b\u0004\u1008\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (TinyGameRecommendRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf(this.memoizedIsInitialized);
        case SET_MEMOIZED_IS_INITIALIZED:
          this.memoizedIsInitialized = (byte)((arg0 == null) ? 0 : 1);
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static TinyGameRecommendRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<TinyGameRecommendRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      TinyGameRecommendRsp tinyGameRecommendRsp = new TinyGameRecommendRsp();
      DEFAULT_INSTANCE = tinyGameRecommendRsp;
      GeneratedMessageLite.registerDefaultInstance(TinyGameRecommendRsp.class, tinyGameRecommendRsp);
    }
    
    public boolean hasRetCode() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public int getRetCode() {
      return this.retCode_;
    }
    
    private void setRetCode(int value) {
      this.bitField0_ |= 0x1;
      this.retCode_ = value;
    }
    
    private void clearRetCode() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.retCode_ = 0;
    }
    
    public boolean hasErrMsg() {
      return ((this.bitField0_ & 0x2) != 0);
    }
    
    public String getErrMsg() {
      return this.errMsg_;
    }
    
    public ByteString getErrMsgBytes() {
      return ByteString.copyFromUtf8(this.errMsg_);
    }
    
    private void setErrMsg(String value) {
      value.getClass();
      this.bitField0_ |= 0x2;
      this.errMsg_ = value;
    }
    
    private void clearErrMsg() {
      this.bitField0_ &= 0xFFFFFFFD;
      this.errMsg_ = getDefaultInstance().getErrMsg();
    }
    
    private void setErrMsgBytes(ByteString value) {
      this.errMsg_ = value.toStringUtf8();
      this.bitField0_ |= 0x2;
    }
    
    public List<Search.SearchGameInfo> getSearchGameInfosList() {
      return (List<Search.SearchGameInfo>)this.searchGameInfos_;
    }
    
    public List<? extends Search.SearchGameInfoOrBuilder> getSearchGameInfosOrBuilderList() {
      return (List<? extends Search.SearchGameInfoOrBuilder>)this.searchGameInfos_;
    }
    
    public int getSearchGameInfosCount() {
      return this.searchGameInfos_.size();
    }
    
    public Search.SearchGameInfo getSearchGameInfos(int index) {
      return (Search.SearchGameInfo)this.searchGameInfos_.get(index);
    }
    
    public Search.SearchGameInfoOrBuilder getSearchGameInfosOrBuilder(int index) {
      return (Search.SearchGameInfoOrBuilder)this.searchGameInfos_.get(index);
    }
    
    private void ensureSearchGameInfosIsMutable() {
      Internal.ProtobufList<Search.SearchGameInfo> tmp = this.searchGameInfos_;
      if (!tmp.isModifiable())
        this.searchGameInfos_ = GeneratedMessageLite.mutableCopy((Internal.ProtobufList)tmp); 
    }
    
    private void setSearchGameInfos(int index, Search.SearchGameInfo value) {
      value.getClass();
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.set(index, value);
    }
    
    private void addSearchGameInfos(Search.SearchGameInfo value) {
      value.getClass();
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.add(value);
    }
    
    private void addSearchGameInfos(int index, Search.SearchGameInfo value) {
      value.getClass();
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.add(index, value);
    }
    
    private void addAllSearchGameInfos(Iterable<? extends Search.SearchGameInfo> values) {
      ensureSearchGameInfosIsMutable();
      AbstractMessageLite.addAll(values, (List)this.searchGameInfos_);
    }
    
    private void clearSearchGameInfos() {
      this.searchGameInfos_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    private void removeSearchGameInfos(int index) {
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.remove(index);
    }
    
    public boolean hasSearchId() {
      return ((this.bitField0_ & 0x4) != 0);
    }
    
    public String getSearchId() {
      return this.searchId_;
    }
    
    public ByteString getSearchIdBytes() {
      return ByteString.copyFromUtf8(this.searchId_);
    }
    
    private void setSearchId(String value) {
      value.getClass();
      this.bitField0_ |= 0x4;
      this.searchId_ = value;
    }
    
    private void clearSearchId() {
      this.bitField0_ &= 0xFFFFFFFB;
      this.searchId_ = getDefaultInstance().getSearchId();
    }
    
    private void setSearchIdBytes(ByteString value) {
      this.searchId_ = value.toStringUtf8();
      this.bitField0_ |= 0x4;
    }
    
    public static TinyGameRecommendRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameRecommendRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameRecommendRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameRecommendRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameRecommendRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameRecommendRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameRecommendRsp parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameRecommendRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameRecommendRsp parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameRecommendRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameRecommendRsp parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameRecommendRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameRecommendRsp>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(TinyGameRecommendRsp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface TinyGameRecommendRspOrBuilder extends MessageLiteOrBuilder {
    boolean hasRetCode();
    
    int getRetCode();
    
    boolean hasErrMsg();
    
    String getErrMsg();
    
    ByteString getErrMsgBytes();
    
    List<Search.SearchGameInfo> getSearchGameInfosList();
    
    Search.SearchGameInfo getSearchGameInfos(int index);
    
    int getSearchGameInfosCount();
    
    boolean hasSearchId();
    
    String getSearchId();
    
    ByteString getSearchIdBytes();
  }
  
  public static final class TinyGameSearchReq extends GeneratedMessageLite<TinyGameSearchReq, TinyGameSearchReq.Builder> implements TinyGameSearchReqOrBuilder {
    private TinyGameSearchReq() {}
    
    public static final int KEYWORDS_FIELD_NUMBER = 1;
    
    public static final int OFFSET_FIELD_NUMBER = 2;
    
    public static final int COUNT_FIELD_NUMBER = 3;
    
    public static final int ISUSECORRECTION_FIELD_NUMBER = 4;
    
    public static final int RECOMMEND_FIELD_NUMBER = 5;
    
    public static final int SEARCHID_FIELD_NUMBER = 6;
    
    private static final TinyGameSearchReq DEFAULT_INSTANCE;
    
    private static volatile Parser<TinyGameSearchReq> PARSER;
    
    private int bitField0_;
    
    private String keyWords_ = "";
    
    private int offset_;
    
    private int count_;
    
    private boolean isUseCorrection_;
    
    private boolean recommend_ = true;
    
    private String searchId_ = "";
    
    private byte memoizedIsInitialized = 2;
    
    public static final class Builder extends GeneratedMessageLite.Builder<TinyGameSearchReq, Builder> implements Search.TinyGameSearchReqOrBuilder {
      private Builder() {
        super(Search.TinyGameSearchReq.DEFAULT_INSTANCE);
      }
      
      public boolean hasKeyWords() {
        return ((Search.TinyGameSearchReq)this.instance).hasKeyWords();
      }
      
      public String getKeyWords() {
        return ((Search.TinyGameSearchReq)this.instance).getKeyWords();
      }
      
      public ByteString getKeyWordsBytes() {
        return ((Search.TinyGameSearchReq)this.instance).getKeyWordsBytes();
      }
      
      public Builder setKeyWords(String value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setKeyWords(value);
        return this;
      }
      
      public Builder clearKeyWords() {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).clearKeyWords();
        return this;
      }
      
      public Builder setKeyWordsBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setKeyWordsBytes(value);
        return this;
      }
      
      public boolean hasOffset() {
        return ((Search.TinyGameSearchReq)this.instance).hasOffset();
      }
      
      public int getOffset() {
        return ((Search.TinyGameSearchReq)this.instance).getOffset();
      }
      
      public Builder setOffset(int value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setOffset(value);
        return this;
      }
      
      public Builder clearOffset() {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).clearOffset();
        return this;
      }
      
      public boolean hasCount() {
        return ((Search.TinyGameSearchReq)this.instance).hasCount();
      }
      
      public int getCount() {
        return ((Search.TinyGameSearchReq)this.instance).getCount();
      }
      
      public Builder setCount(int value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setCount(value);
        return this;
      }
      
      public Builder clearCount() {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).clearCount();
        return this;
      }
      
      public boolean hasIsUseCorrection() {
        return ((Search.TinyGameSearchReq)this.instance).hasIsUseCorrection();
      }
      
      public boolean getIsUseCorrection() {
        return ((Search.TinyGameSearchReq)this.instance).getIsUseCorrection();
      }
      
      public Builder setIsUseCorrection(boolean value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setIsUseCorrection(value);
        return this;
      }
      
      public Builder clearIsUseCorrection() {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).clearIsUseCorrection();
        return this;
      }
      
      public boolean hasRecommend() {
        return ((Search.TinyGameSearchReq)this.instance).hasRecommend();
      }
      
      public boolean getRecommend() {
        return ((Search.TinyGameSearchReq)this.instance).getRecommend();
      }
      
      public Builder setRecommend(boolean value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setRecommend(value);
        return this;
      }
      
      public Builder clearRecommend() {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).clearRecommend();
        return this;
      }
      
      public boolean hasSearchId() {
        return ((Search.TinyGameSearchReq)this.instance).hasSearchId();
      }
      
      public String getSearchId() {
        return ((Search.TinyGameSearchReq)this.instance).getSearchId();
      }
      
      public ByteString getSearchIdBytes() {
        return ((Search.TinyGameSearchReq)this.instance).getSearchIdBytes();
      }
      
      public Builder setSearchId(String value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setSearchId(value);
        return this;
      }
      
      public Builder clearSearchId() {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).clearSearchId();
        return this;
      }
      
      public Builder setSearchIdBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameSearchReq)this.instance).setSearchIdBytes(value);
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<TinyGameSearchReq> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TinyGameSearchReq();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "keyWords_", "offset_", "count_", "isUseCorrection_", "recommend_", "searchId_" };
          info = "\u0001\u0006\0\u0001\u0001\u0006\u0006\0\0\u0001\u0001\u1508\0\u0002\u100b\u0001\u0003\u100b\u0002\u0004\u1007\u0003\u0005\u1007\u0004\u0006\u1008\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (TinyGameSearchReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf(this.memoizedIsInitialized);
        case SET_MEMOIZED_IS_INITIALIZED:
          this.memoizedIsInitialized = (byte)((arg0 == null) ? 0 : 1);
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static TinyGameSearchReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<TinyGameSearchReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      TinyGameSearchReq tinyGameSearchReq = new TinyGameSearchReq();
      DEFAULT_INSTANCE = tinyGameSearchReq;
      GeneratedMessageLite.registerDefaultInstance(TinyGameSearchReq.class, tinyGameSearchReq);
    }
    
    public boolean hasKeyWords() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public String getKeyWords() {
      return this.keyWords_;
    }
    
    public ByteString getKeyWordsBytes() {
      return ByteString.copyFromUtf8(this.keyWords_);
    }
    
    private void setKeyWords(String value) {
      value.getClass();
      this.bitField0_ |= 0x1;
      this.keyWords_ = value;
    }
    
    private void clearKeyWords() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.keyWords_ = getDefaultInstance().getKeyWords();
    }
    
    private void setKeyWordsBytes(ByteString value) {
      this.keyWords_ = value.toStringUtf8();
      this.bitField0_ |= 0x1;
    }
    
    public boolean hasOffset() {
      return ((this.bitField0_ & 0x2) != 0);
    }
    
    public int getOffset() {
      return this.offset_;
    }
    
    private void setOffset(int value) {
      this.bitField0_ |= 0x2;
      this.offset_ = value;
    }
    
    private void clearOffset() {
      this.bitField0_ &= 0xFFFFFFFD;
      this.offset_ = 0;
    }
    
    public boolean hasCount() {
      return ((this.bitField0_ & 0x4) != 0);
    }
    
    public int getCount() {
      return this.count_;
    }
    
    private void setCount(int value) {
      this.bitField0_ |= 0x4;
      this.count_ = value;
    }
    
    private void clearCount() {
      this.bitField0_ &= 0xFFFFFFFB;
      this.count_ = 0;
    }
    
    public boolean hasIsUseCorrection() {
      return ((this.bitField0_ & 0x8) != 0);
    }
    
    public boolean getIsUseCorrection() {
      return this.isUseCorrection_;
    }
    
    private void setIsUseCorrection(boolean value) {
      this.bitField0_ |= 0x8;
      this.isUseCorrection_ = value;
    }
    
    private void clearIsUseCorrection() {
      this.bitField0_ &= 0xFFFFFFF7;
      this.isUseCorrection_ = false;
    }
    
    public boolean hasRecommend() {
      return ((this.bitField0_ & 0x10) != 0);
    }
    
    public boolean getRecommend() {
      return this.recommend_;
    }
    
    private void setRecommend(boolean value) {
      this.bitField0_ |= 0x10;
      this.recommend_ = value;
    }
    
    private void clearRecommend() {
      this.bitField0_ &= 0xFFFFFFEF;
      this.recommend_ = true;
    }
    
    public boolean hasSearchId() {
      return ((this.bitField0_ & 0x20) != 0);
    }
    
    public String getSearchId() {
      return this.searchId_;
    }
    
    public ByteString getSearchIdBytes() {
      return ByteString.copyFromUtf8(this.searchId_);
    }
    
    private void setSearchId(String value) {
      value.getClass();
      this.bitField0_ |= 0x20;
      this.searchId_ = value;
    }
    
    private void clearSearchId() {
      this.bitField0_ &= 0xFFFFFFDF;
      this.searchId_ = getDefaultInstance().getSearchId();
    }
    
    private void setSearchIdBytes(ByteString value) {
      this.searchId_ = value.toStringUtf8();
      this.bitField0_ |= 0x20;
    }
    
    public static TinyGameSearchReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameSearchReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameSearchReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameSearchReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameSearchReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameSearchReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameSearchReq parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameSearchReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameSearchReq parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameSearchReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameSearchReq parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameSearchReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchReq>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(TinyGameSearchReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface TinyGameSearchReqOrBuilder extends MessageLiteOrBuilder {
    boolean hasKeyWords();
    
    String getKeyWords();
    
    ByteString getKeyWordsBytes();
    
    boolean hasOffset();
    
    int getOffset();
    
    boolean hasCount();
    
    int getCount();
    
    boolean hasIsUseCorrection();
    
    boolean getIsUseCorrection();
    
    boolean hasRecommend();
    
    boolean getRecommend();
    
    boolean hasSearchId();
    
    String getSearchId();
    
    ByteString getSearchIdBytes();
  }
  
  public static final class TinyGameSearchRsp extends GeneratedMessageLite<TinyGameSearchRsp, TinyGameSearchRsp.Builder> implements TinyGameSearchRspOrBuilder {
    private TinyGameSearchRsp() {}
    
    public static final int RETCODE_FIELD_NUMBER = 1;
    
    public static final int ERRMSG_FIELD_NUMBER = 2;
    
    public static final int SEARCHGAMEINFOS_FIELD_NUMBER = 3;
    
    public static final int ISEND_FIELD_NUMBER = 4;
    
    public static final int SEARCHID_FIELD_NUMBER = 5;
    
    private static final TinyGameSearchRsp DEFAULT_INSTANCE;
    
    private static volatile Parser<TinyGameSearchRsp> PARSER;
    
    private int bitField0_;
    
    private int retCode_;
    
    private String errMsg_ = "";
    
    private Internal.ProtobufList<Search.SearchGameInfo> searchGameInfos_ = GeneratedMessageLite.emptyProtobufList();
    
    private boolean isEnd_;
    
    private String searchId_ = "";
    
    private byte memoizedIsInitialized = 2;
    
    public static final class Builder extends GeneratedMessageLite.Builder<TinyGameSearchRsp, Builder> implements Search.TinyGameSearchRspOrBuilder {
      private Builder() {
        super(Search.TinyGameSearchRsp.DEFAULT_INSTANCE);
      }
      
      public boolean hasRetCode() {
        return ((Search.TinyGameSearchRsp)this.instance).hasRetCode();
      }
      
      public int getRetCode() {
        return ((Search.TinyGameSearchRsp)this.instance).getRetCode();
      }
      
      public Builder setRetCode(int value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setRetCode(value);
        return this;
      }
      
      public Builder clearRetCode() {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).clearRetCode();
        return this;
      }
      
      public boolean hasErrMsg() {
        return ((Search.TinyGameSearchRsp)this.instance).hasErrMsg();
      }
      
      public String getErrMsg() {
        return ((Search.TinyGameSearchRsp)this.instance).getErrMsg();
      }
      
      public ByteString getErrMsgBytes() {
        return ((Search.TinyGameSearchRsp)this.instance).getErrMsgBytes();
      }
      
      public Builder setErrMsg(String value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setErrMsg(value);
        return this;
      }
      
      public Builder clearErrMsg() {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).clearErrMsg();
        return this;
      }
      
      public Builder setErrMsgBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setErrMsgBytes(value);
        return this;
      }
      
      public List<Search.SearchGameInfo> getSearchGameInfosList() {
        return Collections.unmodifiableList(((Search.TinyGameSearchRsp)this.instance).getSearchGameInfosList());
      }
      
      public int getSearchGameInfosCount() {
        return ((Search.TinyGameSearchRsp)this.instance).getSearchGameInfosCount();
      }
      
      public Search.SearchGameInfo getSearchGameInfos(int index) {
        return ((Search.TinyGameSearchRsp)this.instance).getSearchGameInfos(index);
      }
      
      public Builder setSearchGameInfos(int index, Search.SearchGameInfo value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setSearchGameInfos(index, value);
        return this;
      }
      
      public Builder setSearchGameInfos(int index, Search.SearchGameInfo.Builder builderForValue) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setSearchGameInfos(index, builderForValue
            .build());
        return this;
      }
      
      public Builder addSearchGameInfos(Search.SearchGameInfo value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).addSearchGameInfos(value);
        return this;
      }
      
      public Builder addSearchGameInfos(int index, Search.SearchGameInfo value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).addSearchGameInfos(index, value);
        return this;
      }
      
      public Builder addSearchGameInfos(Search.SearchGameInfo.Builder builderForValue) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).addSearchGameInfos(builderForValue
            .build());
        return this;
      }
      
      public Builder addSearchGameInfos(int index, Search.SearchGameInfo.Builder builderForValue) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).addSearchGameInfos(index, builderForValue
            .build());
        return this;
      }
      
      public Builder addAllSearchGameInfos(Iterable<? extends Search.SearchGameInfo> values) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).addAllSearchGameInfos(values);
        return this;
      }
      
      public Builder clearSearchGameInfos() {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).clearSearchGameInfos();
        return this;
      }
      
      public Builder removeSearchGameInfos(int index) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).removeSearchGameInfos(index);
        return this;
      }
      
      public boolean hasIsEnd() {
        return ((Search.TinyGameSearchRsp)this.instance).hasIsEnd();
      }
      
      public boolean getIsEnd() {
        return ((Search.TinyGameSearchRsp)this.instance).getIsEnd();
      }
      
      public Builder setIsEnd(boolean value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setIsEnd(value);
        return this;
      }
      
      public Builder clearIsEnd() {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).clearIsEnd();
        return this;
      }
      
      public boolean hasSearchId() {
        return ((Search.TinyGameSearchRsp)this.instance).hasSearchId();
      }
      
      public String getSearchId() {
        return ((Search.TinyGameSearchRsp)this.instance).getSearchId();
      }
      
      public ByteString getSearchIdBytes() {
        return ((Search.TinyGameSearchRsp)this.instance).getSearchIdBytes();
      }
      
      public Builder setSearchId(String value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setSearchId(value);
        return this;
      }
      
      public Builder clearSearchId() {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).clearSearchId();
        return this;
      }
      
      public Builder setSearchIdBytes(ByteString value) {
        copyOnWrite();
        ((Search.TinyGameSearchRsp)this.instance).setSearchIdBytes(value);
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<TinyGameSearchRsp> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TinyGameSearchRsp();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "retCode_", "errMsg_", "searchGameInfos_", Search.SearchGameInfo.class, "isEnd_", "searchId_" };
          info = "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\u0001\u0003\u0001\u150b\0\u0002\u1008\u0001\u0003\u041b\u0004\u1507\u0002\u0005\u1008\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (TinyGameSearchRsp.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf(this.memoizedIsInitialized);
        case SET_MEMOIZED_IS_INITIALIZED:
          this.memoizedIsInitialized = (byte)((arg0 == null) ? 0 : 1);
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static TinyGameSearchRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<TinyGameSearchRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      TinyGameSearchRsp tinyGameSearchRsp = new TinyGameSearchRsp();
      DEFAULT_INSTANCE = tinyGameSearchRsp;
      GeneratedMessageLite.registerDefaultInstance(TinyGameSearchRsp.class, tinyGameSearchRsp);
    }
    
    public boolean hasRetCode() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public int getRetCode() {
      return this.retCode_;
    }
    
    private void setRetCode(int value) {
      this.bitField0_ |= 0x1;
      this.retCode_ = value;
    }
    
    private void clearRetCode() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.retCode_ = 0;
    }
    
    public boolean hasErrMsg() {
      return ((this.bitField0_ & 0x2) != 0);
    }
    
    public String getErrMsg() {
      return this.errMsg_;
    }
    
    public ByteString getErrMsgBytes() {
      return ByteString.copyFromUtf8(this.errMsg_);
    }
    
    private void setErrMsg(String value) {
      value.getClass();
      this.bitField0_ |= 0x2;
      this.errMsg_ = value;
    }
    
    private void clearErrMsg() {
      this.bitField0_ &= 0xFFFFFFFD;
      this.errMsg_ = getDefaultInstance().getErrMsg();
    }
    
    private void setErrMsgBytes(ByteString value) {
      this.errMsg_ = value.toStringUtf8();
      this.bitField0_ |= 0x2;
    }
    
    public List<Search.SearchGameInfo> getSearchGameInfosList() {
      return (List<Search.SearchGameInfo>)this.searchGameInfos_;
    }
    
    public List<? extends Search.SearchGameInfoOrBuilder> getSearchGameInfosOrBuilderList() {
      return (List<? extends Search.SearchGameInfoOrBuilder>)this.searchGameInfos_;
    }
    
    public int getSearchGameInfosCount() {
      return this.searchGameInfos_.size();
    }
    
    public Search.SearchGameInfo getSearchGameInfos(int index) {
      return (Search.SearchGameInfo)this.searchGameInfos_.get(index);
    }
    
    public Search.SearchGameInfoOrBuilder getSearchGameInfosOrBuilder(int index) {
      return (Search.SearchGameInfoOrBuilder)this.searchGameInfos_.get(index);
    }
    
    private void ensureSearchGameInfosIsMutable() {
      Internal.ProtobufList<Search.SearchGameInfo> tmp = this.searchGameInfos_;
      if (!tmp.isModifiable())
        this.searchGameInfos_ = GeneratedMessageLite.mutableCopy((Internal.ProtobufList)tmp); 
    }
    
    private void setSearchGameInfos(int index, Search.SearchGameInfo value) {
      value.getClass();
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.set(index, value);
    }
    
    private void addSearchGameInfos(Search.SearchGameInfo value) {
      value.getClass();
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.add(value);
    }
    
    private void addSearchGameInfos(int index, Search.SearchGameInfo value) {
      value.getClass();
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.add(index, value);
    }
    
    private void addAllSearchGameInfos(Iterable<? extends Search.SearchGameInfo> values) {
      ensureSearchGameInfosIsMutable();
      AbstractMessageLite.addAll(values, (List)this.searchGameInfos_);
    }
    
    private void clearSearchGameInfos() {
      this.searchGameInfos_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    private void removeSearchGameInfos(int index) {
      ensureSearchGameInfosIsMutable();
      this.searchGameInfos_.remove(index);
    }
    
    public boolean hasIsEnd() {
      return ((this.bitField0_ & 0x4) != 0);
    }
    
    public boolean getIsEnd() {
      return this.isEnd_;
    }
    
    private void setIsEnd(boolean value) {
      this.bitField0_ |= 0x4;
      this.isEnd_ = value;
    }
    
    private void clearIsEnd() {
      this.bitField0_ &= 0xFFFFFFFB;
      this.isEnd_ = false;
    }
    
    public boolean hasSearchId() {
      return ((this.bitField0_ & 0x8) != 0);
    }
    
    public String getSearchId() {
      return this.searchId_;
    }
    
    public ByteString getSearchIdBytes() {
      return ByteString.copyFromUtf8(this.searchId_);
    }
    
    private void setSearchId(String value) {
      value.getClass();
      this.bitField0_ |= 0x8;
      this.searchId_ = value;
    }
    
    private void clearSearchId() {
      this.bitField0_ &= 0xFFFFFFF7;
      this.searchId_ = getDefaultInstance().getSearchId();
    }
    
    private void setSearchIdBytes(ByteString value) {
      this.searchId_ = value.toStringUtf8();
      this.bitField0_ |= 0x8;
    }
    
    public static TinyGameSearchRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameSearchRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameSearchRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameSearchRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameSearchRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static TinyGameSearchRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static TinyGameSearchRsp parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameSearchRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameSearchRsp parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameSearchRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static TinyGameSearchRsp parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static TinyGameSearchRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<TinyGameSearchRsp>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(TinyGameSearchRsp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface TinyGameSearchRspOrBuilder extends MessageLiteOrBuilder {
    boolean hasRetCode();
    
    int getRetCode();
    
    boolean hasErrMsg();
    
    String getErrMsg();
    
    ByteString getErrMsgBytes();
    
    List<Search.SearchGameInfo> getSearchGameInfosList();
    
    Search.SearchGameInfo getSearchGameInfos(int index);
    
    int getSearchGameInfosCount();
    
    boolean hasIsEnd();
    
    boolean getIsEnd();
    
    boolean hasSearchId();
    
    String getSearchId();
    
    ByteString getSearchIdBytes();
  }
  
  public static final class SearchGameInfo extends GeneratedMessageLite<SearchGameInfo, SearchGameInfo.Builder> implements SearchGameInfoOrBuilder {
    private SearchGameInfo() {}
    
    public static final int GAMEID_FIELD_NUMBER = 1;
    
    public static final int GAMEINFO_FIELD_NUMBER = 2;
    
    public static final int TRACEID_FIELD_NUMBER = 3;
    
    public static final int EID_FIELD_NUMBER = 4;
    
    private static final SearchGameInfo DEFAULT_INSTANCE;
    
    private static volatile Parser<SearchGameInfo> PARSER;
    
    private int bitField0_;
    
    private long gameId_;
    
    private Game.SimpleGame gameInfo_;
    
    private String traceId_ = "";
    
    private Internal.IntList eid_ = GeneratedMessageLite.emptyIntList();
    
    private byte memoizedIsInitialized = 2;
    
    public static final class Builder extends GeneratedMessageLite.Builder<SearchGameInfo, Builder> implements Search.SearchGameInfoOrBuilder {
      private Builder() {
        super(Search.SearchGameInfo.DEFAULT_INSTANCE);
      }
      
      public boolean hasGameId() {
        return ((Search.SearchGameInfo)this.instance).hasGameId();
      }
      
      public long getGameId() {
        return ((Search.SearchGameInfo)this.instance).getGameId();
      }
      
      public Builder setGameId(long value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).setGameId(value);
        return this;
      }
      
      public Builder clearGameId() {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).clearGameId();
        return this;
      }
      
      public boolean hasGameInfo() {
        return ((Search.SearchGameInfo)this.instance).hasGameInfo();
      }
      
      public Game.SimpleGame getGameInfo() {
        return ((Search.SearchGameInfo)this.instance).getGameInfo();
      }
      
      public Builder setGameInfo(Game.SimpleGame value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).setGameInfo(value);
        return this;
      }
      
      public Builder setGameInfo(Game.SimpleGame.Builder builderForValue) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).setGameInfo(builderForValue.build());
        return this;
      }
      
      public Builder mergeGameInfo(Game.SimpleGame value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).mergeGameInfo(value);
        return this;
      }
      
      public Builder clearGameInfo() {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).clearGameInfo();
        return this;
      }
      
      public boolean hasTraceId() {
        return ((Search.SearchGameInfo)this.instance).hasTraceId();
      }
      
      public String getTraceId() {
        return ((Search.SearchGameInfo)this.instance).getTraceId();
      }
      
      public ByteString getTraceIdBytes() {
        return ((Search.SearchGameInfo)this.instance).getTraceIdBytes();
      }
      
      public Builder setTraceId(String value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).setTraceId(value);
        return this;
      }
      
      public Builder clearTraceId() {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).clearTraceId();
        return this;
      }
      
      public Builder setTraceIdBytes(ByteString value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).setTraceIdBytes(value);
        return this;
      }
      
      public List<Integer> getEidList() {
        return Collections.unmodifiableList(((Search.SearchGameInfo)this.instance).getEidList());
      }
      
      public int getEidCount() {
        return ((Search.SearchGameInfo)this.instance).getEidCount();
      }
      
      public int getEid(int index) {
        return ((Search.SearchGameInfo)this.instance).getEid(index);
      }
      
      public Builder setEid(int index, int value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).setEid(index, value);
        return this;
      }
      
      public Builder addEid(int value) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).addEid(value);
        return this;
      }
      
      public Builder addAllEid(Iterable<? extends Integer> values) {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).addAllEid(values);
        return this;
      }
      
      public Builder clearEid() {
        copyOnWrite();
        ((Search.SearchGameInfo)this.instance).clearEid();
        return this;
      }
    }
    
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      Object[] objects;
      String info;
      Parser<SearchGameInfo> parser;
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new SearchGameInfo();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO:
          objects = new Object[] { "bitField0_", "gameId_", "gameInfo_", "traceId_", "eid_" };
          info = "\u0001\u0004\0\u0001\u0001\u0004\u0004\0\u0001\u0002\u0001\u1503\0\u0002\u1409\u0001\u0003\u1008\u0002\u0004\u001d";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          parser = PARSER;
          if (parser == null)
            synchronized (SearchGameInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              } 
            }  
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf(this.memoizedIsInitialized);
        case SET_MEMOIZED_IS_INITIALIZED:
          this.memoizedIsInitialized = (byte)((arg0 == null) ? 0 : 1);
          return null;
      } 
      throw new UnsupportedOperationException();
    }
    
    public static SearchGameInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<SearchGameInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    static {
      SearchGameInfo searchGameInfo = new SearchGameInfo();
      DEFAULT_INSTANCE = searchGameInfo;
      GeneratedMessageLite.registerDefaultInstance(SearchGameInfo.class, searchGameInfo);
    }
    
    public boolean hasGameId() {
      return ((this.bitField0_ & 0x1) != 0);
    }
    
    public long getGameId() {
      return this.gameId_;
    }
    
    private void setGameId(long value) {
      this.bitField0_ |= 0x1;
      this.gameId_ = value;
    }
    
    private void clearGameId() {
      this.bitField0_ &= 0xFFFFFFFE;
      this.gameId_ = 0L;
    }
    
    public boolean hasGameInfo() {
      return ((this.bitField0_ & 0x2) != 0);
    }
    
    public Game.SimpleGame getGameInfo() {
      return (this.gameInfo_ == null) ? Game.SimpleGame.getDefaultInstance() : this.gameInfo_;
    }
    
    private void setGameInfo(Game.SimpleGame value) {
      value.getClass();
      this.gameInfo_ = value;
      this.bitField0_ |= 0x2;
    }
    
    private void mergeGameInfo(Game.SimpleGame value) {
      value.getClass();
      if (this.gameInfo_ != null && this.gameInfo_ != Game.SimpleGame.getDefaultInstance())
        this.gameInfo_ = (Game.SimpleGame)((Game.SimpleGame.Builder)Game.SimpleGame.newBuilder(this.gameInfo_).mergeFrom(value)).buildPartial(); 
      else
        this.gameInfo_ = value; 
      this.bitField0_ |= 0x2;
    }
    
    private void clearGameInfo() {
      this.gameInfo_ = null;
      this.bitField0_ &= 0xFFFFFFFD;
    }
    
    public boolean hasTraceId() {
      return ((this.bitField0_ & 0x4) != 0);
    }
    
    public String getTraceId() {
      return this.traceId_;
    }
    
    public ByteString getTraceIdBytes() {
      return ByteString.copyFromUtf8(this.traceId_);
    }
    
    private void setTraceId(String value) {
      value.getClass();
      this.bitField0_ |= 0x4;
      this.traceId_ = value;
    }
    
    private void clearTraceId() {
      this.bitField0_ &= 0xFFFFFFFB;
      this.traceId_ = getDefaultInstance().getTraceId();
    }
    
    private void setTraceIdBytes(ByteString value) {
      this.traceId_ = value.toStringUtf8();
      this.bitField0_ |= 0x4;
    }
    
    public List<Integer> getEidList() {
      return (List<Integer>)this.eid_;
    }
    
    public int getEidCount() {
      return this.eid_.size();
    }
    
    public int getEid(int index) {
      return this.eid_.getInt(index);
    }
    
    private void ensureEidIsMutable() {
      Internal.IntList tmp = this.eid_;
      if (!tmp.isModifiable())
        this.eid_ = GeneratedMessageLite.mutableCopy(tmp); 
    }
    
    private void setEid(int index, int value) {
      ensureEidIsMutable();
      this.eid_.setInt(index, value);
    }
    
    private void addEid(int value) {
      ensureEidIsMutable();
      this.eid_.addInt(value);
    }
    
    private void addAllEid(Iterable<? extends Integer> values) {
      ensureEidIsMutable();
      AbstractMessageLite.addAll(values, (List)this.eid_);
    }
    
    private void clearEid() {
      this.eid_ = GeneratedMessageLite.emptyIntList();
    }
    
    public static SearchGameInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static SearchGameInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static SearchGameInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static SearchGameInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static SearchGameInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static SearchGameInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static SearchGameInfo parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static SearchGameInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static SearchGameInfo parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.<SearchGameInfo>parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static SearchGameInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<SearchGameInfo>parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static SearchGameInfo parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static SearchGameInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.<SearchGameInfo>parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(SearchGameInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  }
  
  public static interface SearchGameInfoOrBuilder extends MessageLiteOrBuilder {
    boolean hasGameId();
    
    long getGameId();
    
    boolean hasGameInfo();
    
    Game.SimpleGame getGameInfo();
    
    boolean hasTraceId();
    
    String getTraceId();
    
    ByteString getTraceIdBytes();
    
    List<Integer> getEidList();
    
    int getEidCount();
    
    int getEid(int index);
  }
}
