package com.xiaomi.tinygame.proto.account;

public final class UserInfoOuterClass {
  private UserInfoOuterClass() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {}

  public  static final class UserInfo extends
      com.google.protobuf.GeneratedMessageLite<
          UserInfo, UserInfo.Builder> implements
      UserInfoOrBuilder {
    private UserInfo() {
      nickname_ = "";
      signature_ = "";
      coverPhoto_ = "";
      certType_ = "";
      certName_ = "";
      remark_ = "";
      phoneNum_ = "";
      birthdayStr_ = "";
      certIcon_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int UUID_FIELD_NUMBER = 1;
    private long uuid_;
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    @java.lang.Override
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    @java.lang.Override
    public long getUuid() {
      return uuid_;
    }
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    private void setUuid(long value) {
      bitField0_ |= 0x00000001;
      uuid_ = value;
    }
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    private void clearUuid() {
      bitField0_ &= ~0x00000001;
      uuid_ = 0L;
    }

    public static final int HEADIMGTS_FIELD_NUMBER = 2;
    private long headImgTs_;
    /**
     * <pre>
     * 头像时间戳
     * </pre>
     */
    @java.lang.Override
    public boolean hasHeadImgTs() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 头像时间戳
     * </pre>
     */
    @java.lang.Override
    public long getHeadImgTs() {
      return headImgTs_;
    }
    /**
     * <pre>
     * 头像时间戳
     * </pre>
     */
    private void setHeadImgTs(long value) {
      bitField0_ |= 0x00000002;
      headImgTs_ = value;
    }
    /**
     * <pre>
     * 头像时间戳
     * </pre>
     */
    private void clearHeadImgTs() {
      bitField0_ &= ~0x00000002;
      headImgTs_ = 0L;
    }

    public static final int NICKNAME_FIELD_NUMBER = 3;
    private java.lang.String nickname_;
    /**
     * <pre>
     * 昵称
     * </pre>
     */
    @java.lang.Override
    public boolean hasNickname() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getNickname() {
      return nickname_;
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNicknameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(nickname_);
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     */
    private void setNickname(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000004;
      nickname_ = value;
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     */
    private void clearNickname() {
      bitField0_ = (bitField0_ & ~0x00000004);
      nickname_ = getDefaultInstance().getNickname();
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     */
    private void setNicknameBytes(
        com.google.protobuf.ByteString value) {
      nickname_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int SEX_FIELD_NUMBER = 4;
    private int sex_;
    /**
     * <pre>
     * 性别
     * </pre>
     */
    @java.lang.Override
    public boolean hasSex() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * 性别
     * </pre>
     */
    @java.lang.Override
    public int getSex() {
      return sex_;
    }
    /**
     * <pre>
     * 性别
     * </pre>
     */
    private void setSex(int value) {
      bitField0_ |= 0x00000008;
      sex_ = value;
    }
    /**
     * <pre>
     * 性别
     * </pre>
     */
    private void clearSex() {
      bitField0_ &= ~0x00000008;
      sex_ = 0;
    }

    public static final int UPDATETS_FIELD_NUMBER = 5;
    private long updateTs_;
    /**
     * <pre>
     * update timestamp
     * </pre>
     */
    @java.lang.Override
    public boolean hasUpdateTs() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * update timestamp
     * </pre>
     */
    @java.lang.Override
    public long getUpdateTs() {
      return updateTs_;
    }
    /**
     * <pre>
     * update timestamp
     * </pre>
     */
    private void setUpdateTs(long value) {
      bitField0_ |= 0x00000010;
      updateTs_ = value;
    }
    /**
     * <pre>
     * update timestamp
     * </pre>
     */
    private void clearUpdateTs() {
      bitField0_ &= ~0x00000010;
      updateTs_ = 0L;
    }

    public static final int SIGNATURE_FIELD_NUMBER = 6;
    private java.lang.String signature_;
    /**
     * <pre>
     * 个性简介
     * </pre>
     */
    @java.lang.Override
    public boolean hasSignature() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * 个性简介
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getSignature() {
      return signature_;
    }
    /**
     * <pre>
     * 个性简介
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSignatureBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(signature_);
    }
    /**
     * <pre>
     * 个性简介
     * </pre>
     */
    private void setSignature(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000020;
      signature_ = value;
    }
    /**
     * <pre>
     * 个性简介
     * </pre>
     */
    private void clearSignature() {
      bitField0_ = (bitField0_ & ~0x00000020);
      signature_ = getDefaultInstance().getSignature();
    }
    /**
     * <pre>
     * 个性简介
     * </pre>
     */
    private void setSignatureBytes(
        com.google.protobuf.ByteString value) {
      signature_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int COVERPHOTO_FIELD_NUMBER = 7;
    private java.lang.String coverPhoto_;
    /**
     * <pre>
     * 封面地址
     * </pre>
     */
    @java.lang.Override
    public boolean hasCoverPhoto() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <pre>
     * 封面地址
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getCoverPhoto() {
      return coverPhoto_;
    }
    /**
     * <pre>
     * 封面地址
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverPhotoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(coverPhoto_);
    }
    /**
     * <pre>
     * 封面地址
     * </pre>
     */
    private void setCoverPhoto(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000040;
      coverPhoto_ = value;
    }
    /**
     * <pre>
     * 封面地址
     * </pre>
     */
    private void clearCoverPhoto() {
      bitField0_ = (bitField0_ & ~0x00000040);
      coverPhoto_ = getDefaultInstance().getCoverPhoto();
    }
    /**
     * <pre>
     * 封面地址
     * </pre>
     */
    private void setCoverPhotoBytes(
        com.google.protobuf.ByteString value) {
      coverPhoto_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static final int CERTTYPE_FIELD_NUMBER = 8;
    private java.lang.String certType_;
    /**
     * <pre>
     * 认证类型
     * </pre>
     */
    @java.lang.Override
    public boolean hasCertType() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <pre>
     * 认证类型
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getCertType() {
      return certType_;
    }
    /**
     * <pre>
     * 认证类型
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCertTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(certType_);
    }
    /**
     * <pre>
     * 认证类型
     * </pre>
     */
    private void setCertType(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000080;
      certType_ = value;
    }
    /**
     * <pre>
     * 认证类型
     * </pre>
     */
    private void clearCertType() {
      bitField0_ = (bitField0_ & ~0x00000080);
      certType_ = getDefaultInstance().getCertType();
    }
    /**
     * <pre>
     * 认证类型
     * </pre>
     */
    private void setCertTypeBytes(
        com.google.protobuf.ByteString value) {
      certType_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }

    public static final int CERTNAME_FIELD_NUMBER = 9;
    private java.lang.String certName_;
    /**
     * <pre>
     * 认证名
     * </pre>
     */
    @java.lang.Override
    public boolean hasCertName() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <pre>
     * 认证名
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getCertName() {
      return certName_;
    }
    /**
     * <pre>
     * 认证名
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCertNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(certName_);
    }
    /**
     * <pre>
     * 认证名
     * </pre>
     */
    private void setCertName(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000100;
      certName_ = value;
    }
    /**
     * <pre>
     * 认证名
     * </pre>
     */
    private void clearCertName() {
      bitField0_ = (bitField0_ & ~0x00000100);
      certName_ = getDefaultInstance().getCertName();
    }
    /**
     * <pre>
     * 认证名
     * </pre>
     */
    private void setCertNameBytes(
        com.google.protobuf.ByteString value) {
      certName_ = value.toStringUtf8();
      bitField0_ |= 0x00000100;
    }

    public static final int REMARK_FIELD_NUMBER = 10;
    private java.lang.String remark_;
    /**
     * <pre>
     * 用户备注
     * </pre>
     */
    @java.lang.Override
    public boolean hasRemark() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <pre>
     * 用户备注
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getRemark() {
      return remark_;
    }
    /**
     * <pre>
     * 用户备注
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRemarkBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(remark_);
    }
    /**
     * <pre>
     * 用户备注
     * </pre>
     */
    private void setRemark(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000200;
      remark_ = value;
    }
    /**
     * <pre>
     * 用户备注
     * </pre>
     */
    private void clearRemark() {
      bitField0_ = (bitField0_ & ~0x00000200);
      remark_ = getDefaultInstance().getRemark();
    }
    /**
     * <pre>
     * 用户备注
     * </pre>
     */
    private void setRemarkBytes(
        com.google.protobuf.ByteString value) {
      remark_ = value.toStringUtf8();
      bitField0_ |= 0x00000200;
    }

    public static final int UNBLOCKTS_FIELD_NUMBER = 11;
    private long unBlockTs_;
    @java.lang.Override
    public boolean hasUnBlockTs() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    @java.lang.Override
    public long getUnBlockTs() {
      return unBlockTs_;
    }
    private void setUnBlockTs(long value) {
      bitField0_ |= 0x00000400;
      unBlockTs_ = value;
    }
    private void clearUnBlockTs() {
      bitField0_ &= ~0x00000400;
      unBlockTs_ = 0L;
    }

    public static final int EXAMINFO_FIELD_NUMBER = 12;
    private com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo examInfo_;
    @java.lang.Override
    public boolean hasExamInfo() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo getExamInfo () {
      return examInfo_ == null ? com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo.getDefaultInstance() : examInfo_;
    }
    private void setExamInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo value) {
      java.util.Objects.requireNonNull(value);
      examInfo_ = value;
      bitField0_ |= 0x00000800;
    }
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeExamInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo value) {
      java.util.Objects.requireNonNull(value);
      if (examInfo_ != null &&
          examInfo_ != com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo.getDefaultInstance()) {
        examInfo_ =
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo.newBuilder(examInfo_).mergeFrom(value).buildPartial();
      } else {
        examInfo_ = value;
      }
      bitField0_ |= 0x00000800;
    }
    private void clearExamInfo() {  examInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00000800);
    }

    public static final int WOREHONORINFO_FIELD_NUMBER = 13;
    private com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo woreHonorInfo_;
    @java.lang.Override
    public boolean hasWoreHonorInfo() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo getWoreHonorInfo () {
      return woreHonorInfo_ == null ? com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo.getDefaultInstance() : woreHonorInfo_;
    }
    private void setWoreHonorInfo(com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo value) {
      java.util.Objects.requireNonNull(value);
      woreHonorInfo_ = value;
      bitField0_ |= 0x00001000;
    }
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeWoreHonorInfo(com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo value) {
      java.util.Objects.requireNonNull(value);
      if (woreHonorInfo_ != null &&
          woreHonorInfo_ != com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo.getDefaultInstance()) {
        woreHonorInfo_ =
          com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo.newBuilder(woreHonorInfo_).mergeFrom(value).buildPartial();
      } else {
        woreHonorInfo_ = value;
      }
      bitField0_ |= 0x00001000;
    }
    private void clearWoreHonorInfo() {  woreHonorInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00001000);
    }

    public static final int NNUNUSED_FIELD_NUMBER = 14;
    private int nnUnused_;
    @java.lang.Override
    public boolean hasNnUnused() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    @java.lang.Override
    public int getNnUnused() {
      return nnUnused_;
    }
    private void setNnUnused(int value) {
      bitField0_ |= 0x00002000;
      nnUnused_ = value;
    }
    private void clearNnUnused() {
      bitField0_ &= ~0x00002000;
      nnUnused_ = 0;
    }

    public static final int PHONENUM_FIELD_NUMBER = 15;
    private java.lang.String phoneNum_;
    /**
     * <pre>
     * 手机号
     * </pre>
     */
    @java.lang.Override
    public boolean hasPhoneNum() {
      return ((bitField0_ & 0x00004000) != 0);
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getPhoneNum() {
      return phoneNum_;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPhoneNumBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(phoneNum_);
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     */
    private void setPhoneNum(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00004000;
      phoneNum_ = value;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     */
    private void clearPhoneNum() {
      bitField0_ = (bitField0_ & ~0x00004000);
      phoneNum_ = getDefaultInstance().getPhoneNum();
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     */
    private void setPhoneNumBytes(
        com.google.protobuf.ByteString value) {
      phoneNum_ = value.toStringUtf8();
      bitField0_ |= 0x00004000;
    }

    public static final int BIRTHDAY_FIELD_NUMBER = 16;
    private long birthday_;
    /**
     * <pre>
     * 生日
     * </pre>
     */
    @java.lang.Override
    public boolean hasBirthday() {
      return ((bitField0_ & 0x00008000) != 0);
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    @java.lang.Override
    public long getBirthday() {
      return birthday_;
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    private void setBirthday(long value) {
      bitField0_ |= 0x00008000;
      birthday_ = value;
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    private void clearBirthday() {
      bitField0_ &= ~0x00008000;
      birthday_ = 0L;
    }

    public static final int BIRTHDAYSTR_FIELD_NUMBER = 17;
    private java.lang.String birthdayStr_;
    /**
     * <pre>
     * 生日
     * </pre>
     */
    @java.lang.Override
    public boolean hasBirthdayStr() {
      return ((bitField0_ & 0x00010000) != 0);
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getBirthdayStr() {
      return birthdayStr_;
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBirthdayStrBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(birthdayStr_);
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    private void setBirthdayStr(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00010000;
      birthdayStr_ = value;
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    private void clearBirthdayStr() {
      bitField0_ = (bitField0_ & ~0x00010000);
      birthdayStr_ = getDefaultInstance().getBirthdayStr();
    }
    /**
     * <pre>
     * 生日
     * </pre>
     */
    private void setBirthdayStrBytes(
        com.google.protobuf.ByteString value) {
      birthdayStr_ = value.toStringUtf8();
      bitField0_ |= 0x00010000;
    }

    public static final int DEVID_FIELD_NUMBER = 18;
    private long devId_;
    /**
     * <pre>
     * 设备id
     * </pre>
     */
    @java.lang.Override
    public boolean hasDevId() {
      return ((bitField0_ & 0x00020000) != 0);
    }
    /**
     * <pre>
     * 设备id
     * </pre>
     */
    @java.lang.Override
    public long getDevId() {
      return devId_;
    }
    /**
     * <pre>
     * 设备id
     * </pre>
     */
    private void setDevId(long value) {
      bitField0_ |= 0x00020000;
      devId_ = value;
    }
    /**
     * <pre>
     * 设备id
     * </pre>
     */
    private void clearDevId() {
      bitField0_ &= ~0x00020000;
      devId_ = 0L;
    }

    public static final int DEVTYPE_FIELD_NUMBER = 19;
    private int devType_;
    /**
     * <pre>
     * 设备类型
     * </pre>
     */
    @java.lang.Override
    public boolean hasDevType() {
      return ((bitField0_ & 0x00040000) != 0);
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     */
    @java.lang.Override
    public int getDevType() {
      return devType_;
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     */
    private void setDevType(int value) {
      bitField0_ |= 0x00040000;
      devType_ = value;
    }
    /**
     * <pre>
     * 设备类型
     * </pre>
     */
    private void clearDevType() {
      bitField0_ &= ~0x00040000;
      devType_ = 0;
    }

    public static final int CERTICON_FIELD_NUMBER = 20;
    private java.lang.String certIcon_;
    /**
     * <pre>
     * 认证用的icon
     * </pre>
     */
    @java.lang.Override
    public boolean hasCertIcon() {
      return ((bitField0_ & 0x00080000) != 0);
    }
    /**
     * <pre>
     * 认证用的icon
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getCertIcon() {
      return certIcon_;
    }
    /**
     * <pre>
     * 认证用的icon
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCertIconBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(certIcon_);
    }
    /**
     * <pre>
     * 认证用的icon
     * </pre>
     */
    private void setCertIcon(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00080000;
      certIcon_ = value;
    }
    /**
     * <pre>
     * 认证用的icon
     * </pre>
     */
    private void clearCertIcon() {
      bitField0_ = (bitField0_ & ~0x00080000);
      certIcon_ = getDefaultInstance().getCertIcon();
    }
    /**
     * <pre>
     * 认证用的icon
     * </pre>
     */
    private void setCertIconBytes(
        com.google.protobuf.ByteString value) {
      certIcon_ = value.toStringUtf8();
      bitField0_ |= 0x00080000;
    }

    public static final int VIPSTATUS_FIELD_NUMBER = 21;
    private int vipStatus_;
    @java.lang.Override
    public boolean hasVipStatus() {
      return ((bitField0_ & 0x00100000) != 0);
    }
    @java.lang.Override
    public int getVipStatus() {
      return vipStatus_;
    }
    private void setVipStatus(int value) {
      bitField0_ |= 0x00100000;
      vipStatus_ = value;
    }
    private void clearVipStatus() {
      bitField0_ &= ~0x00100000;
      vipStatus_ = 0;
    }

    public static final int REALNAMEAUTH_FIELD_NUMBER = 22;
    private boolean realNameAuth_;
    /**
     * <pre>
     * 是否实名认证
     * </pre>
     */
    @java.lang.Override
    public boolean hasRealNameAuth() {
      return ((bitField0_ & 0x00200000) != 0);
    }
    /**
     * <pre>
     * 是否实名认证
     * </pre>
     */
    @java.lang.Override
    public boolean getRealNameAuth() {
      return realNameAuth_;
    }
    /**
     * <pre>
     * 是否实名认证
     * </pre>
     */
    private void setRealNameAuth(boolean value) {
      bitField0_ |= 0x00200000;
      realNameAuth_ = value;
    }
    /**
     * <pre>
     * 是否实名认证
     * </pre>
     */
    private void clearRealNameAuth() {
      bitField0_ &= ~0x00200000;
      realNameAuth_ = false;
    }

    public static final int REGSTATUS_FIELD_NUMBER = 23;
    private int regStatus_;
    /**
     * <pre>
     * 注册状态
     * </pre>
     */
    @java.lang.Override
    public boolean hasRegStatus() {
      return ((bitField0_ & 0x00400000) != 0);
    }
    /**
     * <pre>
     * 注册状态
     * </pre>
     */
    @java.lang.Override
    public int getRegStatus() {
      return regStatus_;
    }
    /**
     * <pre>
     * 注册状态
     * </pre>
     */
    private void setRegStatus(int value) {
      bitField0_ |= 0x00400000;
      regStatus_ = value;
    }
    /**
     * <pre>
     * 注册状态
     * </pre>
     */
    private void clearRegStatus() {
      bitField0_ &= ~0x00400000;
      regStatus_ = 0;
    }

    public static final int USERBADGEINFO_FIELD_NUMBER = 24;
    private com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo userBadgeInfo_;
    /**
     * <pre>
     * 用户徽章信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasUserBadgeInfo() {
      return ((bitField0_ & 0x00800000) != 0);
    }
    /**
     * <pre>
     * 用户徽章信息
     * </pre>
     */
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo getUserBadgeInfo () {
      return userBadgeInfo_ == null ? com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo.getDefaultInstance() : userBadgeInfo_;
    }
    /**
     * <pre>
     * 用户徽章信息
     * </pre>
     */
    private void setUserBadgeInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo value) {
      java.util.Objects.requireNonNull(value);
      userBadgeInfo_ = value;
      bitField0_ |= 0x00800000;
    }
    /**
     * <pre>
     * 用户徽章信息
     * </pre>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeUserBadgeInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo value) {
      java.util.Objects.requireNonNull(value);
      if (userBadgeInfo_ != null &&
          userBadgeInfo_ != com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo.getDefaultInstance()) {
        userBadgeInfo_ =
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo.newBuilder(userBadgeInfo_).mergeFrom(value).buildPartial();
      } else {
        userBadgeInfo_ = value;
      }
      bitField0_ |= 0x00800000;
    }
    /**
     * <pre>
     * 用户徽章信息
     * </pre>
     */
    private void clearUserBadgeInfo() {  userBadgeInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00800000);
    }

    public static final int LEVEL_FIELD_NUMBER = 25;
    private com.xiaomi.tinygame.proto.account.UserLevel.LevelPb level_;
    /**
     * <pre>
     * 等级信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasLevel() {
      return ((bitField0_ & 0x01000000) != 0);
    }
    /**
     * <pre>
     * 等级信息
     * </pre>
     */
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.UserLevel.LevelPb getLevel () {
      return level_ == null ? com.xiaomi.tinygame.proto.account.UserLevel.LevelPb.getDefaultInstance() : level_;
    }
    /**
     * <pre>
     * 等级信息
     * </pre>
     */
    private void setLevel(com.xiaomi.tinygame.proto.account.UserLevel.LevelPb value) {
      java.util.Objects.requireNonNull(value);
      level_ = value;
      bitField0_ |= 0x01000000;
    }
    /**
     * <pre>
     * 等级信息
     * </pre>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeLevel(com.xiaomi.tinygame.proto.account.UserLevel.LevelPb value) {
      java.util.Objects.requireNonNull(value);
      if (level_ != null &&
          level_ != com.xiaomi.tinygame.proto.account.UserLevel.LevelPb.getDefaultInstance()) {
        level_ =
          com.xiaomi.tinygame.proto.account.UserLevel.LevelPb.newBuilder(level_).mergeFrom(value).buildPartial();
      } else {
        level_ = value;
      }
      bitField0_ |= 0x01000000;
    }
    /**
     * <pre>
     * 等级信息
     * </pre>
     */
    private void clearLevel() {  level_ = null;
      bitField0_ = (bitField0_ & ~0x01000000);
    }

    public static final int RANKINFO_FIELD_NUMBER = 26;
    private com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo rankInfo_;
    /**
     * <pre>
     * 排行榜信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasRankInfo() {
      return ((bitField0_ & 0x02000000) != 0);
    }
    /**
     * <pre>
     * 排行榜信息
     * </pre>
     */
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo getRankInfo () {
      return rankInfo_ == null ? com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo.getDefaultInstance() : rankInfo_;
    }
    /**
     * <pre>
     * 排行榜信息
     * </pre>
     */
    private void setRankInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo value) {
      java.util.Objects.requireNonNull(value);
      rankInfo_ = value;
      bitField0_ |= 0x02000000;
    }
    /**
     * <pre>
     * 排行榜信息
     * </pre>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeRankInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo value) {
      java.util.Objects.requireNonNull(value);
      if (rankInfo_ != null &&
          rankInfo_ != com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo.getDefaultInstance()) {
        rankInfo_ =
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo.newBuilder(rankInfo_).mergeFrom(value).buildPartial();
      } else {
        rankInfo_ = value;
      }
      bitField0_ |= 0x02000000;
    }
    /**
     * <pre>
     * 排行榜信息
     * </pre>
     */
    private void clearRankInfo() {  rankInfo_ = null;
      bitField0_ = (bitField0_ & ~0x02000000);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo, Builder> implements
        com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfoOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * user UUID
       * </pre>
       */
      @java.lang.Override
      public boolean hasUuid() {
        return instance.hasUuid();
      }
      /**
       * <pre>
       * user UUID
       * </pre>
       */
      @java.lang.Override
      public long getUuid() {
        return instance.getUuid();
      }
      /**
       * <pre>
       * user UUID
       * </pre>
       */
      public Builder setUuid(long value) {
        copyOnWrite();
        instance.setUuid(value);
        return this;
      }
      /**
       * <pre>
       * user UUID
       * </pre>
       */
      public Builder clearUuid() {
        copyOnWrite();
        instance.clearUuid();
        return this;
      }

      /**
       * <pre>
       * 头像时间戳
       * </pre>
       */
      @java.lang.Override
      public boolean hasHeadImgTs() {
        return instance.hasHeadImgTs();
      }
      /**
       * <pre>
       * 头像时间戳
       * </pre>
       */
      @java.lang.Override
      public long getHeadImgTs() {
        return instance.getHeadImgTs();
      }
      /**
       * <pre>
       * 头像时间戳
       * </pre>
       */
      public Builder setHeadImgTs(long value) {
        copyOnWrite();
        instance.setHeadImgTs(value);
        return this;
      }
      /**
       * <pre>
       * 头像时间戳
       * </pre>
       */
      public Builder clearHeadImgTs() {
        copyOnWrite();
        instance.clearHeadImgTs();
        return this;
      }

      /**
       * <pre>
       * 昵称
       * </pre>
       */
      @java.lang.Override
      public boolean hasNickname() {
        return instance.hasNickname();
      }
      /**
       * <pre>
       * 昵称
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getNickname() {
        return instance.getNickname();
      }
      /**
       * <pre>
       * 昵称
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNicknameBytes() {
        return instance.getNicknameBytes();
      }
      /**
       * <pre>
       * 昵称
       * </pre>
       */
      public Builder setNickname(
          java.lang.String value) {
        copyOnWrite();
        instance.setNickname(value);
        return this;
      }
      /**
       * <pre>
       * 昵称
       * </pre>
       */
      public Builder clearNickname() {
        copyOnWrite();
        instance.clearNickname();
        return this;
      }
      /**
       * <pre>
       * 昵称
       * </pre>
       */
      public Builder setNicknameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNicknameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 性别
       * </pre>
       */
      @java.lang.Override
      public boolean hasSex() {
        return instance.hasSex();
      }
      /**
       * <pre>
       * 性别
       * </pre>
       */
      @java.lang.Override
      public int getSex() {
        return instance.getSex();
      }
      /**
       * <pre>
       * 性别
       * </pre>
       */
      public Builder setSex(int value) {
        copyOnWrite();
        instance.setSex(value);
        return this;
      }
      /**
       * <pre>
       * 性别
       * </pre>
       */
      public Builder clearSex() {
        copyOnWrite();
        instance.clearSex();
        return this;
      }

      /**
       * <pre>
       * update timestamp
       * </pre>
       */
      @java.lang.Override
      public boolean hasUpdateTs() {
        return instance.hasUpdateTs();
      }
      /**
       * <pre>
       * update timestamp
       * </pre>
       */
      @java.lang.Override
      public long getUpdateTs() {
        return instance.getUpdateTs();
      }
      /**
       * <pre>
       * update timestamp
       * </pre>
       */
      public Builder setUpdateTs(long value) {
        copyOnWrite();
        instance.setUpdateTs(value);
        return this;
      }
      /**
       * <pre>
       * update timestamp
       * </pre>
       */
      public Builder clearUpdateTs() {
        copyOnWrite();
        instance.clearUpdateTs();
        return this;
      }

      /**
       * <pre>
       * 个性简介
       * </pre>
       */
      @java.lang.Override
      public boolean hasSignature() {
        return instance.hasSignature();
      }
      /**
       * <pre>
       * 个性简介
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getSignature() {
        return instance.getSignature();
      }
      /**
       * <pre>
       * 个性简介
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSignatureBytes() {
        return instance.getSignatureBytes();
      }
      /**
       * <pre>
       * 个性简介
       * </pre>
       */
      public Builder setSignature(
          java.lang.String value) {
        copyOnWrite();
        instance.setSignature(value);
        return this;
      }
      /**
       * <pre>
       * 个性简介
       * </pre>
       */
      public Builder clearSignature() {
        copyOnWrite();
        instance.clearSignature();
        return this;
      }
      /**
       * <pre>
       * 个性简介
       * </pre>
       */
      public Builder setSignatureBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSignatureBytes(value);
        return this;
      }

      /**
       * <pre>
       * 封面地址
       * </pre>
       */
      @java.lang.Override
      public boolean hasCoverPhoto() {
        return instance.hasCoverPhoto();
      }
      /**
       * <pre>
       * 封面地址
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getCoverPhoto() {
        return instance.getCoverPhoto();
      }
      /**
       * <pre>
       * 封面地址
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCoverPhotoBytes() {
        return instance.getCoverPhotoBytes();
      }
      /**
       * <pre>
       * 封面地址
       * </pre>
       */
      public Builder setCoverPhoto(
          java.lang.String value) {
        copyOnWrite();
        instance.setCoverPhoto(value);
        return this;
      }
      /**
       * <pre>
       * 封面地址
       * </pre>
       */
      public Builder clearCoverPhoto() {
        copyOnWrite();
        instance.clearCoverPhoto();
        return this;
      }
      /**
       * <pre>
       * 封面地址
       * </pre>
       */
      public Builder setCoverPhotoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCoverPhotoBytes(value);
        return this;
      }

      /**
       * <pre>
       * 认证类型
       * </pre>
       */
      @java.lang.Override
      public boolean hasCertType() {
        return instance.hasCertType();
      }
      /**
       * <pre>
       * 认证类型
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getCertType() {
        return instance.getCertType();
      }
      /**
       * <pre>
       * 认证类型
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCertTypeBytes() {
        return instance.getCertTypeBytes();
      }
      /**
       * <pre>
       * 认证类型
       * </pre>
       */
      public Builder setCertType(
          java.lang.String value) {
        copyOnWrite();
        instance.setCertType(value);
        return this;
      }
      /**
       * <pre>
       * 认证类型
       * </pre>
       */
      public Builder clearCertType() {
        copyOnWrite();
        instance.clearCertType();
        return this;
      }
      /**
       * <pre>
       * 认证类型
       * </pre>
       */
      public Builder setCertTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCertTypeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 认证名
       * </pre>
       */
      @java.lang.Override
      public boolean hasCertName() {
        return instance.hasCertName();
      }
      /**
       * <pre>
       * 认证名
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getCertName() {
        return instance.getCertName();
      }
      /**
       * <pre>
       * 认证名
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCertNameBytes() {
        return instance.getCertNameBytes();
      }
      /**
       * <pre>
       * 认证名
       * </pre>
       */
      public Builder setCertName(
          java.lang.String value) {
        copyOnWrite();
        instance.setCertName(value);
        return this;
      }
      /**
       * <pre>
       * 认证名
       * </pre>
       */
      public Builder clearCertName() {
        copyOnWrite();
        instance.clearCertName();
        return this;
      }
      /**
       * <pre>
       * 认证名
       * </pre>
       */
      public Builder setCertNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCertNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户备注
       * </pre>
       */
      @java.lang.Override
      public boolean hasRemark() {
        return instance.hasRemark();
      }
      /**
       * <pre>
       * 用户备注
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getRemark() {
        return instance.getRemark();
      }
      /**
       * <pre>
       * 用户备注
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRemarkBytes() {
        return instance.getRemarkBytes();
      }
      /**
       * <pre>
       * 用户备注
       * </pre>
       */
      public Builder setRemark(
          java.lang.String value) {
        copyOnWrite();
        instance.setRemark(value);
        return this;
      }
      /**
       * <pre>
       * 用户备注
       * </pre>
       */
      public Builder clearRemark() {
        copyOnWrite();
        instance.clearRemark();
        return this;
      }
      /**
       * <pre>
       * 用户备注
       * </pre>
       */
      public Builder setRemarkBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRemarkBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasUnBlockTs() {
        return instance.hasUnBlockTs();
      }
      @java.lang.Override
      public long getUnBlockTs() {
        return instance.getUnBlockTs();
      }
      public Builder setUnBlockTs(long value) {
        copyOnWrite();
        instance.setUnBlockTs(value);
        return this;
      }
      public Builder clearUnBlockTs() {
        copyOnWrite();
        instance.clearUnBlockTs();
        return this;
      }

      @java.lang.Override
      public boolean hasExamInfo() {
        return instance.hasExamInfo();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo getExamInfo() {
        return instance.getExamInfo();
      }
      public Builder setExamInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo value) {
        copyOnWrite();
        instance.setExamInfo(value);
        return this;
      }
      public Builder setExamInfo(
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setExamInfo(builderForValue.build());
        return this;
      }
      public Builder mergeExamInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo value) {
        copyOnWrite();
        instance.mergeExamInfo(value);
        return this;
      }
      public Builder clearExamInfo() {  copyOnWrite();
        instance.clearExamInfo();
        return this;
      }

      @java.lang.Override
      public boolean hasWoreHonorInfo() {
        return instance.hasWoreHonorInfo();
      }
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo getWoreHonorInfo() {
        return instance.getWoreHonorInfo();
      }
      public Builder setWoreHonorInfo(com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo value) {
        copyOnWrite();
        instance.setWoreHonorInfo(value);
        return this;
      }
      public Builder setWoreHonorInfo(
          com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setWoreHonorInfo(builderForValue.build());
        return this;
      }
      public Builder mergeWoreHonorInfo(com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo value) {
        copyOnWrite();
        instance.mergeWoreHonorInfo(value);
        return this;
      }
      public Builder clearWoreHonorInfo() {  copyOnWrite();
        instance.clearWoreHonorInfo();
        return this;
      }

      @java.lang.Override
      public boolean hasNnUnused() {
        return instance.hasNnUnused();
      }
      @java.lang.Override
      public int getNnUnused() {
        return instance.getNnUnused();
      }
      public Builder setNnUnused(int value) {
        copyOnWrite();
        instance.setNnUnused(value);
        return this;
      }
      public Builder clearNnUnused() {
        copyOnWrite();
        instance.clearNnUnused();
        return this;
      }

      /**
       * <pre>
       * 手机号
       * </pre>
       */
      @java.lang.Override
      public boolean hasPhoneNum() {
        return instance.hasPhoneNum();
      }
      /**
       * <pre>
       * 手机号
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getPhoneNum() {
        return instance.getPhoneNum();
      }
      /**
       * <pre>
       * 手机号
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPhoneNumBytes() {
        return instance.getPhoneNumBytes();
      }
      /**
       * <pre>
       * 手机号
       * </pre>
       */
      public Builder setPhoneNum(
          java.lang.String value) {
        copyOnWrite();
        instance.setPhoneNum(value);
        return this;
      }
      /**
       * <pre>
       * 手机号
       * </pre>
       */
      public Builder clearPhoneNum() {
        copyOnWrite();
        instance.clearPhoneNum();
        return this;
      }
      /**
       * <pre>
       * 手机号
       * </pre>
       */
      public Builder setPhoneNumBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPhoneNumBytes(value);
        return this;
      }

      /**
       * <pre>
       * 生日
       * </pre>
       */
      @java.lang.Override
      public boolean hasBirthday() {
        return instance.hasBirthday();
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      @java.lang.Override
      public long getBirthday() {
        return instance.getBirthday();
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      public Builder setBirthday(long value) {
        copyOnWrite();
        instance.setBirthday(value);
        return this;
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      public Builder clearBirthday() {
        copyOnWrite();
        instance.clearBirthday();
        return this;
      }

      /**
       * <pre>
       * 生日
       * </pre>
       */
      @java.lang.Override
      public boolean hasBirthdayStr() {
        return instance.hasBirthdayStr();
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getBirthdayStr() {
        return instance.getBirthdayStr();
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBirthdayStrBytes() {
        return instance.getBirthdayStrBytes();
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      public Builder setBirthdayStr(
          java.lang.String value) {
        copyOnWrite();
        instance.setBirthdayStr(value);
        return this;
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      public Builder clearBirthdayStr() {
        copyOnWrite();
        instance.clearBirthdayStr();
        return this;
      }
      /**
       * <pre>
       * 生日
       * </pre>
       */
      public Builder setBirthdayStrBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBirthdayStrBytes(value);
        return this;
      }

      /**
       * <pre>
       * 设备id
       * </pre>
       */
      @java.lang.Override
      public boolean hasDevId() {
        return instance.hasDevId();
      }
      /**
       * <pre>
       * 设备id
       * </pre>
       */
      @java.lang.Override
      public long getDevId() {
        return instance.getDevId();
      }
      /**
       * <pre>
       * 设备id
       * </pre>
       */
      public Builder setDevId(long value) {
        copyOnWrite();
        instance.setDevId(value);
        return this;
      }
      /**
       * <pre>
       * 设备id
       * </pre>
       */
      public Builder clearDevId() {
        copyOnWrite();
        instance.clearDevId();
        return this;
      }

      /**
       * <pre>
       * 设备类型
       * </pre>
       */
      @java.lang.Override
      public boolean hasDevType() {
        return instance.hasDevType();
      }
      /**
       * <pre>
       * 设备类型
       * </pre>
       */
      @java.lang.Override
      public int getDevType() {
        return instance.getDevType();
      }
      /**
       * <pre>
       * 设备类型
       * </pre>
       */
      public Builder setDevType(int value) {
        copyOnWrite();
        instance.setDevType(value);
        return this;
      }
      /**
       * <pre>
       * 设备类型
       * </pre>
       */
      public Builder clearDevType() {
        copyOnWrite();
        instance.clearDevType();
        return this;
      }

      /**
       * <pre>
       * 认证用的icon
       * </pre>
       */
      @java.lang.Override
      public boolean hasCertIcon() {
        return instance.hasCertIcon();
      }
      /**
       * <pre>
       * 认证用的icon
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getCertIcon() {
        return instance.getCertIcon();
      }
      /**
       * <pre>
       * 认证用的icon
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCertIconBytes() {
        return instance.getCertIconBytes();
      }
      /**
       * <pre>
       * 认证用的icon
       * </pre>
       */
      public Builder setCertIcon(
          java.lang.String value) {
        copyOnWrite();
        instance.setCertIcon(value);
        return this;
      }
      /**
       * <pre>
       * 认证用的icon
       * </pre>
       */
      public Builder clearCertIcon() {
        copyOnWrite();
        instance.clearCertIcon();
        return this;
      }
      /**
       * <pre>
       * 认证用的icon
       * </pre>
       */
      public Builder setCertIconBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCertIconBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasVipStatus() {
        return instance.hasVipStatus();
      }
      @java.lang.Override
      public int getVipStatus() {
        return instance.getVipStatus();
      }
      public Builder setVipStatus(int value) {
        copyOnWrite();
        instance.setVipStatus(value);
        return this;
      }
      public Builder clearVipStatus() {
        copyOnWrite();
        instance.clearVipStatus();
        return this;
      }

      /**
       * <pre>
       * 是否实名认证
       * </pre>
       */
      @java.lang.Override
      public boolean hasRealNameAuth() {
        return instance.hasRealNameAuth();
      }
      /**
       * <pre>
       * 是否实名认证
       * </pre>
       */
      @java.lang.Override
      public boolean getRealNameAuth() {
        return instance.getRealNameAuth();
      }
      /**
       * <pre>
       * 是否实名认证
       * </pre>
       */
      public Builder setRealNameAuth(boolean value) {
        copyOnWrite();
        instance.setRealNameAuth(value);
        return this;
      }
      /**
       * <pre>
       * 是否实名认证
       * </pre>
       */
      public Builder clearRealNameAuth() {
        copyOnWrite();
        instance.clearRealNameAuth();
        return this;
      }

      /**
       * <pre>
       * 注册状态
       * </pre>
       */
      @java.lang.Override
      public boolean hasRegStatus() {
        return instance.hasRegStatus();
      }
      /**
       * <pre>
       * 注册状态
       * </pre>
       */
      @java.lang.Override
      public int getRegStatus() {
        return instance.getRegStatus();
      }
      /**
       * <pre>
       * 注册状态
       * </pre>
       */
      public Builder setRegStatus(int value) {
        copyOnWrite();
        instance.setRegStatus(value);
        return this;
      }
      /**
       * <pre>
       * 注册状态
       * </pre>
       */
      public Builder clearRegStatus() {
        copyOnWrite();
        instance.clearRegStatus();
        return this;
      }

      /**
       * <pre>
       * 用户徽章信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasUserBadgeInfo() {
        return instance.hasUserBadgeInfo();
      }
      /**
       * <pre>
       * 用户徽章信息
       * </pre>
       */
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo getUserBadgeInfo() {
        return instance.getUserBadgeInfo();
      }
      /**
       * <pre>
       * 用户徽章信息
       * </pre>
       */
      public Builder setUserBadgeInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo value) {
        copyOnWrite();
        instance.setUserBadgeInfo(value);
        return this;
      }
      /**
       * <pre>
       * 用户徽章信息
       * </pre>
       */
      public Builder setUserBadgeInfo(
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setUserBadgeInfo(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 用户徽章信息
       * </pre>
       */
      public Builder mergeUserBadgeInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo value) {
        copyOnWrite();
        instance.mergeUserBadgeInfo(value);
        return this;
      }
      /**
       * <pre>
       * 用户徽章信息
       * </pre>
       */
      public Builder clearUserBadgeInfo() {  copyOnWrite();
        instance.clearUserBadgeInfo();
        return this;
      }

      /**
       * <pre>
       * 等级信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasLevel() {
        return instance.hasLevel();
      }
      /**
       * <pre>
       * 等级信息
       * </pre>
       */
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.UserLevel.LevelPb getLevel() {
        return instance.getLevel();
      }
      /**
       * <pre>
       * 等级信息
       * </pre>
       */
      public Builder setLevel(com.xiaomi.tinygame.proto.account.UserLevel.LevelPb value) {
        copyOnWrite();
        instance.setLevel(value);
        return this;
      }
      /**
       * <pre>
       * 等级信息
       * </pre>
       */
      public Builder setLevel(
          com.xiaomi.tinygame.proto.account.UserLevel.LevelPb.Builder builderForValue) {
        copyOnWrite();
        instance.setLevel(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 等级信息
       * </pre>
       */
      public Builder mergeLevel(com.xiaomi.tinygame.proto.account.UserLevel.LevelPb value) {
        copyOnWrite();
        instance.mergeLevel(value);
        return this;
      }
      /**
       * <pre>
       * 等级信息
       * </pre>
       */
      public Builder clearLevel() {  copyOnWrite();
        instance.clearLevel();
        return this;
      }

      /**
       * <pre>
       * 排行榜信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasRankInfo() {
        return instance.hasRankInfo();
      }
      /**
       * <pre>
       * 排行榜信息
       * </pre>
       */
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo getRankInfo() {
        return instance.getRankInfo();
      }
      /**
       * <pre>
       * 排行榜信息
       * </pre>
       */
      public Builder setRankInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo value) {
        copyOnWrite();
        instance.setRankInfo(value);
        return this;
      }
      /**
       * <pre>
       * 排行榜信息
       * </pre>
       */
      public Builder setRankInfo(
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setRankInfo(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * 排行榜信息
       * </pre>
       */
      public Builder mergeRankInfo(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo value) {
        copyOnWrite();
        instance.mergeRankInfo(value);
        return this;
      }
      /**
       * <pre>
       * 排行榜信息
       * </pre>
       */
      public Builder clearRankInfo() {  copyOnWrite();
        instance.clearRankInfo();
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
          return new com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "uuid_",
              "headImgTs_",
              "nickname_",
              "sex_",
              "updateTs_",
              "signature_",
              "coverPhoto_",
              "certType_",
              "certName_",
              "remark_",
              "unBlockTs_",
              "examInfo_",
              "woreHonorInfo_",
              "nnUnused_",
              "phoneNum_",
              "birthday_",
              "birthdayStr_",
              "devId_",
              "devType_",
              "certIcon_",
              "vipStatus_",
              "realNameAuth_",
              "regStatus_",
              "userBadgeInfo_",
              "level_",
              "rankInfo_",
            };
            java.lang.String info =
                "\u0001\u001a\u0000\u0001\u0001\u001a\u001a\u0000\u0000\u0002\u0001\u1503\u0000" +
                "\u0002\u1003\u0001\u0003\u1008\u0002\u0004\u100b\u0003\u0005\u1003\u0004\u0006" +
                "\u1008\u0005\u0007\u1008\u0006\b\u1008\u0007\t\u1008\b\n\u1008\t\u000b\u1003\n\f" +
                "\u1009\u000b\r\u1409\f\u000e\u100b\r\u000f\u1008\u000e\u0010\u1003\u000f\u0011" +
                "\u1008\u0010\u0012\u1003\u0011\u0013\u100b\u0012\u0014\u1008\u0013\u0015\u100b" +
                "\u0014\u0016\u1007\u0015\u0017\u100b\u0016\u0018\u1009\u0017\u0019\u1009\u0018" +
                "\u001a\u1009\u0019";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo>(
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

    private static final com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo DEFAULT_INSTANCE;
    static {
      UserInfo defaultInstance = new UserInfo();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        UserInfo.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserInfo> PARSER;

    public static com.google.protobuf.Parser<UserInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UserInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    long getBirthday();

    java.lang.String getBirthdayStr();

    com.google.protobuf.ByteString getBirthdayStrBytes();

    java.lang.String getCertIcon();

    com.google.protobuf.ByteString getCertIconBytes();

    java.lang.String getCertName();

    com.google.protobuf.ByteString getCertNameBytes();

    java.lang.String getCertType();

    com.google.protobuf.ByteString getCertTypeBytes();

    java.lang.String getCoverPhoto();

    com.google.protobuf.ByteString getCoverPhotoBytes();

    long getDevId();

    int getDevType();

    com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo getExamInfo();

    long getHeadImgTs();

    com.xiaomi.tinygame.proto.account.UserLevel.LevelPb getLevel();

    java.lang.String getNickname();

    com.google.protobuf.ByteString getNicknameBytes();

    int getNnUnused();

    java.lang.String getPhoneNum();

    com.google.protobuf.ByteString getPhoneNumBytes();

    com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo getRankInfo();

    boolean getRealNameAuth();

    int getRegStatus();

    java.lang.String getRemark();

    com.google.protobuf.ByteString getRemarkBytes();

    int getSex();

    java.lang.String getSignature();

    com.google.protobuf.ByteString getSignatureBytes();

    long getUnBlockTs();

    long getUpdateTs();

    com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo getUserBadgeInfo();

    long getUuid();

    int getVipStatus();

    com.xiaomi.tinygame.proto.account.HonorInfoOuterClass.WoreHonorInfo getWoreHonorInfo();

    boolean hasBirthday();

    boolean hasBirthdayStr();

    boolean hasCertIcon();

    boolean hasCertName();

    boolean hasCertType();

    boolean hasCoverPhoto();

    boolean hasDevId();

    boolean hasDevType();

    boolean hasExamInfo();

    boolean hasHeadImgTs();

    boolean hasLevel();

    boolean hasNickname();

    boolean hasNnUnused();

    boolean hasPhoneNum();

    boolean hasRankInfo();

    boolean hasRealNameAuth();

    boolean hasRegStatus();

    boolean hasRemark();

    boolean hasSex();

    boolean hasSignature();

    boolean hasUnBlockTs();

    boolean hasUpdateTs();

    boolean hasUserBadgeInfo();

    boolean hasUuid();

    boolean hasVipStatus();

    boolean hasWoreHonorInfo();
  }

  public  static final class EtiquetteExamInfo extends
      com.google.protobuf.GeneratedMessageLite<
          EtiquetteExamInfo, EtiquetteExamInfo.Builder> implements
      EtiquetteExamInfoOrBuilder {
    private EtiquetteExamInfo() {
    }
    private int bitField0_;
    public static final int SCORE_FIELD_NUMBER = 1;
    private int score_;
    /**
     * <pre>
     * 分数
     * </pre>
     */
    @java.lang.Override
    public boolean hasScore() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 分数
     * </pre>
     */
    @java.lang.Override
    public int getScore() {
      return score_;
    }
    /**
     * <pre>
     * 分数
     * </pre>
     */
    private void setScore(int value) {
      bitField0_ |= 0x00000001;
      score_ = value;
    }
    /**
     * <pre>
     * 分数
     * </pre>
     */
    private void clearScore() {
      bitField0_ &= ~0x00000001;
      score_ = 0;
    }

    public static final int UPLOADTS_FIELD_NUMBER = 2;
    private long uploadTs_;
    /**
     * <pre>
     * 上传时间戳
     * </pre>
     */
    @java.lang.Override
    public boolean hasUploadTs() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 上传时间戳
     * </pre>
     */
    @java.lang.Override
    public long getUploadTs() {
      return uploadTs_;
    }
    /**
     * <pre>
     * 上传时间戳
     * </pre>
     */
    private void setUploadTs(long value) {
      bitField0_ |= 0x00000002;
      uploadTs_ = value;
    }
    /**
     * <pre>
     * 上传时间戳
     * </pre>
     */
    private void clearUploadTs() {
      bitField0_ &= ~0x00000002;
      uploadTs_ = 0L;
    }

    public static final int ISPASS_FIELD_NUMBER = 3;
    private boolean isPass_;
    /**
     * <pre>
     * 是否通过
     * </pre>
     */
    @java.lang.Override
    public boolean hasIsPass() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 是否通过
     * </pre>
     */
    @java.lang.Override
    public boolean getIsPass() {
      return isPass_;
    }
    /**
     * <pre>
     * 是否通过
     * </pre>
     */
    private void setIsPass(boolean value) {
      bitField0_ |= 0x00000004;
      isPass_ = value;
    }
    /**
     * <pre>
     * 是否通过
     * </pre>
     */
    private void clearIsPass() {
      bitField0_ &= ~0x00000004;
      isPass_ = false;
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo, Builder> implements
        com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfoOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 分数
       * </pre>
       */
      @java.lang.Override
      public boolean hasScore() {
        return instance.hasScore();
      }
      /**
       * <pre>
       * 分数
       * </pre>
       */
      @java.lang.Override
      public int getScore() {
        return instance.getScore();
      }
      /**
       * <pre>
       * 分数
       * </pre>
       */
      public Builder setScore(int value) {
        copyOnWrite();
        instance.setScore(value);
        return this;
      }
      /**
       * <pre>
       * 分数
       * </pre>
       */
      public Builder clearScore() {
        copyOnWrite();
        instance.clearScore();
        return this;
      }

      /**
       * <pre>
       * 上传时间戳
       * </pre>
       */
      @java.lang.Override
      public boolean hasUploadTs() {
        return instance.hasUploadTs();
      }
      /**
       * <pre>
       * 上传时间戳
       * </pre>
       */
      @java.lang.Override
      public long getUploadTs() {
        return instance.getUploadTs();
      }
      /**
       * <pre>
       * 上传时间戳
       * </pre>
       */
      public Builder setUploadTs(long value) {
        copyOnWrite();
        instance.setUploadTs(value);
        return this;
      }
      /**
       * <pre>
       * 上传时间戳
       * </pre>
       */
      public Builder clearUploadTs() {
        copyOnWrite();
        instance.clearUploadTs();
        return this;
      }

      /**
       * <pre>
       * 是否通过
       * </pre>
       */
      @java.lang.Override
      public boolean hasIsPass() {
        return instance.hasIsPass();
      }
      /**
       * <pre>
       * 是否通过
       * </pre>
       */
      @java.lang.Override
      public boolean getIsPass() {
        return instance.getIsPass();
      }
      /**
       * <pre>
       * 是否通过
       * </pre>
       */
      public Builder setIsPass(boolean value) {
        copyOnWrite();
        instance.setIsPass(value);
        return this;
      }
      /**
       * <pre>
       * 是否通过
       * </pre>
       */
      public Builder clearIsPass() {
        copyOnWrite();
        instance.clearIsPass();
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
          return new com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "score_",
              "uploadTs_",
              "isPass_",
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u100b\u0000" +
                "\u0002\u1003\u0001\u0003\u1007\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo>(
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

    private static final com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo DEFAULT_INSTANCE;
    static {
      EtiquetteExamInfo defaultInstance = new EtiquetteExamInfo();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        EtiquetteExamInfo.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.EtiquetteExamInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EtiquetteExamInfo> PARSER;

    public static com.google.protobuf.Parser<EtiquetteExamInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EtiquetteExamInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    boolean getIsPass();

    int getScore();

    long getUploadTs();

    boolean hasIsPass();

    boolean hasScore();

    boolean hasUploadTs();
  }

  public  static final class UserRankInfo extends
      com.google.protobuf.GeneratedMessageLite<
          UserRankInfo, UserRankInfo.Builder> implements
      UserRankInfoOrBuilder {
    private UserRankInfo() {
      baseRankLogo_ = "";
    }
    private int bitField0_;
    public static final int INLASTWEEKRANK_FIELD_NUMBER = 1;
    private boolean inLastWeekRank_;
    /**
     * <pre>
     * 上周段位排行榜内
     * </pre>
     */
    @java.lang.Override
    public boolean hasInLastWeekRank() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 上周段位排行榜内
     * </pre>
     */
    @java.lang.Override
    public boolean getInLastWeekRank() {
      return inLastWeekRank_;
    }
    /**
     * <pre>
     * 上周段位排行榜内
     * </pre>
     */
    private void setInLastWeekRank(boolean value) {
      bitField0_ |= 0x00000001;
      inLastWeekRank_ = value;
    }
    /**
     * <pre>
     * 上周段位排行榜内
     * </pre>
     */
    private void clearInLastWeekRank() {
      bitField0_ &= ~0x00000001;
      inLastWeekRank_ = false;
    }

    public static final int BASERANKLOGO_FIELD_NUMBER = 2;
    private java.lang.String baseRankLogo_;
    /**
     * <pre>
     * 段位基础logo
     * </pre>
     */
    @java.lang.Override
    public boolean hasBaseRankLogo() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 段位基础logo
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getBaseRankLogo() {
      return baseRankLogo_;
    }
    /**
     * <pre>
     * 段位基础logo
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBaseRankLogoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(baseRankLogo_);
    }
    /**
     * <pre>
     * 段位基础logo
     * </pre>
     */
    private void setBaseRankLogo(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      baseRankLogo_ = value;
    }
    /**
     * <pre>
     * 段位基础logo
     * </pre>
     */
    private void clearBaseRankLogo() {
      bitField0_ = (bitField0_ & ~0x00000002);
      baseRankLogo_ = getDefaultInstance().getBaseRankLogo();
    }
    /**
     * <pre>
     * 段位基础logo
     * </pre>
     */
    private void setBaseRankLogoBytes(
        com.google.protobuf.ByteString value) {
      baseRankLogo_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo, Builder> implements
        com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfoOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 上周段位排行榜内
       * </pre>
       */
      @java.lang.Override
      public boolean hasInLastWeekRank() {
        return instance.hasInLastWeekRank();
      }
      /**
       * <pre>
       * 上周段位排行榜内
       * </pre>
       */
      @java.lang.Override
      public boolean getInLastWeekRank() {
        return instance.getInLastWeekRank();
      }
      /**
       * <pre>
       * 上周段位排行榜内
       * </pre>
       */
      public Builder setInLastWeekRank(boolean value) {
        copyOnWrite();
        instance.setInLastWeekRank(value);
        return this;
      }
      /**
       * <pre>
       * 上周段位排行榜内
       * </pre>
       */
      public Builder clearInLastWeekRank() {
        copyOnWrite();
        instance.clearInLastWeekRank();
        return this;
      }

      /**
       * <pre>
       * 段位基础logo
       * </pre>
       */
      @java.lang.Override
      public boolean hasBaseRankLogo() {
        return instance.hasBaseRankLogo();
      }
      /**
       * <pre>
       * 段位基础logo
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getBaseRankLogo() {
        return instance.getBaseRankLogo();
      }
      /**
       * <pre>
       * 段位基础logo
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBaseRankLogoBytes() {
        return instance.getBaseRankLogoBytes();
      }
      /**
       * <pre>
       * 段位基础logo
       * </pre>
       */
      public Builder setBaseRankLogo(
          java.lang.String value) {
        copyOnWrite();
        instance.setBaseRankLogo(value);
        return this;
      }
      /**
       * <pre>
       * 段位基础logo
       * </pre>
       */
      public Builder clearBaseRankLogo() {
        copyOnWrite();
        instance.clearBaseRankLogo();
        return this;
      }
      /**
       * <pre>
       * 段位基础logo
       * </pre>
       */
      public Builder setBaseRankLogoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBaseRankLogoBytes(value);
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
          return new com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "inLastWeekRank_",
              "baseRankLogo_",
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1007\u0000" +
                "\u0002\u1008\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo>(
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

    private static final com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo DEFAULT_INSTANCE;
    static {
      UserRankInfo defaultInstance = new UserRankInfo();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        UserRankInfo.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserRankInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserRankInfo> PARSER;

    public static com.google.protobuf.Parser<UserRankInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UserRankInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    java.lang.String getBaseRankLogo();

    com.google.protobuf.ByteString getBaseRankLogoBytes();

    boolean getInLastWeekRank();

    boolean hasBaseRankLogo();

    boolean hasInLastWeekRank();
  }

  public  static final class UserBadgeInfo extends
      com.google.protobuf.GeneratedMessageLite<
          UserBadgeInfo, UserBadgeInfo.Builder> implements
      UserBadgeInfoOrBuilder {
    private UserBadgeInfo() {
      badgeList_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int UID_FIELD_NUMBER = 1;
    private long uid_;
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    @java.lang.Override
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    @java.lang.Override
    public long getUid() {
      return uid_;
    }
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    private void setUid(long value) {
      bitField0_ |= 0x00000001;
      uid_ = value;
    }
    /**
     * <pre>
     * user UUID
     * </pre>
     */
    private void clearUid() {
      bitField0_ &= ~0x00000001;
      uid_ = 0L;
    }

    public static final int BADGELIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> badgeList_;
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    @java.lang.Override
    public java.util.List<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> getBadgeListList() {
      return badgeList_;
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    public java.util.List<? extends com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfoOrBuilder> 
        getBadgeListOrBuilderList() {
      return badgeList_;
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    @java.lang.Override
    public int getBadgeListCount() {
      return badgeList_.size();
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    @java.lang.Override
    public com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getBadgeList(int index) {
      return badgeList_.get(index);
    }
    /**
     * <pre>
     * badge list info
     * </pre>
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
     * badge list info
     * </pre>
     */
    private void setBadgeList(
        int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
      java.util.Objects.requireNonNull(value);
      ensureBadgeListIsMutable();
      badgeList_.set(index, value);
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    private void addBadgeList(com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
      java.util.Objects.requireNonNull(value);
      ensureBadgeListIsMutable();
      badgeList_.add(value);
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    private void addBadgeList(
        int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
      java.util.Objects.requireNonNull(value);
      ensureBadgeListIsMutable();
      badgeList_.add(index, value);
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    private void clearBadgeList() {
      badgeList_ =  emptyProtobufList();
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    private void removeBadgeList(int index) {
      ensureBadgeListIsMutable();
      badgeList_.remove(index);
    }
    /**
     * <pre>
     * badge list info
     * </pre>
     */
    private void addAllBadgeList(
            java.lang.Iterable<? extends com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> values) {
      ensureBadgeListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, badgeList_);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo, Builder> implements
        com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfoOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * user UUID
       * </pre>
       */
      @java.lang.Override
      public boolean hasUid() {
        return instance.hasUid();
      }
      /**
       * <pre>
       * user UUID
       * </pre>
       */
      @java.lang.Override
      public long getUid() {
        return instance.getUid();
      }
      /**
       * <pre>
       * user UUID
       * </pre>
       */
      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <pre>
       * user UUID
       * </pre>
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * <pre>
       * badge list info
       * </pre>
       */
      @java.lang.Override
      public java.util.List<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> getBadgeListList() {
        return java.util.Collections.unmodifiableList(
            instance.getBadgeListList());
      }
      /**
       * <pre>
       * badge list info
       * </pre>
       */
      @java.lang.Override
      public int getBadgeListCount() {
        return instance.getBadgeListCount();
      }/**
       * <pre>
       * badge list info
       * </pre>
       */
      @java.lang.Override
      public com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getBadgeList(int index) {
        return instance.getBadgeList(index);
      }
      /**
       * <pre>
       * badge list info
       * </pre>
       */
      public Builder setBadgeList(
          int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
        copyOnWrite();
        instance.setBadgeList(index, value);
        return this;
      }
      /**
       * <pre>
       * badge list info
       * </pre>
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
       * badge list info
       * </pre>
       */
      public Builder addBadgeList(com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
        copyOnWrite();
        instance.addBadgeList(value);
        return this;
      }
      /**
       * <pre>
       * badge list info
       * </pre>
       */
      public Builder addBadgeList(
          int index, com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo value) {
        copyOnWrite();
        instance.addBadgeList(index, value);
        return this;
      }
      /**
       * <pre>
       * badge list info
       * </pre>
       */
      public Builder addBadgeList(
          com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addBadgeList(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * badge list info
       * </pre>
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
       * badge list info
       * </pre>
       */
      public Builder addAllBadgeList(
          java.lang.Iterable<? extends com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> values) {
        copyOnWrite();
        instance.addAllBadgeList(values);
        return this;
      }
      /**
       * <pre>
       * badge list info
       * </pre>
       */
      public Builder clearBadgeList() {
        copyOnWrite();
        instance.clearBadgeList();
        return this;
      }
      /**
       * <pre>
       * badge list info
       * </pre>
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
          return new com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "uid_",
              "badgeList_",
              com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo.class,
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0003\u0002\u0000\u0001\u0000\u0001\u1003\u0000" +
                "\u0003\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo>(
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

    private static final com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo DEFAULT_INSTANCE;
    static {
      UserBadgeInfo defaultInstance = new UserBadgeInfo();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        UserBadgeInfo.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.UserBadgeInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserBadgeInfo> PARSER;

    public static com.google.protobuf.Parser<UserBadgeInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UserBadgeInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo getBadgeList(int index);

    int getBadgeListCount();

    java.util.List<com.xiaomi.tinygame.proto.account.CommunityBadge.BadgeInfo> getBadgeListList();

    long getUid();

    boolean hasUid();
  }

  public  static final class NewAddressInfo extends
      com.google.protobuf.GeneratedMessageLite<
          NewAddressInfo, NewAddressInfo.Builder> implements
      NewAddressInfoOrBuilder {
    private NewAddressInfo() {
      address_ = "";
    }
    private int bitField0_;
    public static final int ADDRESSID_FIELD_NUMBER = 1;
    private int addressId_;
    /**
     * <pre>
     * 地址的Id
     * </pre>
     */
    @java.lang.Override
    public boolean hasAddressId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 地址的Id
     * </pre>
     */
    @java.lang.Override
    public int getAddressId() {
      return addressId_;
    }
    /**
     * <pre>
     * 地址的Id
     * </pre>
     */
    private void setAddressId(int value) {
      bitField0_ |= 0x00000001;
      addressId_ = value;
    }
    /**
     * <pre>
     * 地址的Id
     * </pre>
     */
    private void clearAddressId() {
      bitField0_ &= ~0x00000001;
      addressId_ = 0;
    }

    public static final int ADDRESS_FIELD_NUMBER = 2;
    private java.lang.String address_;
    /**
     * <pre>
     * new address
     * </pre>
     */
    @java.lang.Override
    public boolean hasAddress() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * new address
     * </pre>
     */
    @java.lang.Override
    public java.lang.String getAddress() {
      return address_;
    }
    /**
     * <pre>
     * new address
     * </pre>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAddressBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(address_);
    }
    /**
     * <pre>
     * new address
     * </pre>
     */
    private void setAddress(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);
      bitField0_ |= 0x00000002;
      address_ = value;
    }
    /**
     * <pre>
     * new address
     * </pre>
     */
    private void clearAddress() {
      bitField0_ = (bitField0_ & ~0x00000002);
      address_ = getDefaultInstance().getAddress();
    }
    /**
     * <pre>
     * new address
     * </pre>
     */
    private void setAddressBytes(
        com.google.protobuf.ByteString value) {
      address_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo, Builder> implements
        com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfoOrBuilder {
      // Construct using com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 地址的Id
       * </pre>
       */
      @java.lang.Override
      public boolean hasAddressId() {
        return instance.hasAddressId();
      }
      /**
       * <pre>
       * 地址的Id
       * </pre>
       */
      @java.lang.Override
      public int getAddressId() {
        return instance.getAddressId();
      }
      /**
       * <pre>
       * 地址的Id
       * </pre>
       */
      public Builder setAddressId(int value) {
        copyOnWrite();
        instance.setAddressId(value);
        return this;
      }
      /**
       * <pre>
       * 地址的Id
       * </pre>
       */
      public Builder clearAddressId() {
        copyOnWrite();
        instance.clearAddressId();
        return this;
      }

      /**
       * <pre>
       * new address
       * </pre>
       */
      @java.lang.Override
      public boolean hasAddress() {
        return instance.hasAddress();
      }
      /**
       * <pre>
       * new address
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getAddress() {
        return instance.getAddress();
      }
      /**
       * <pre>
       * new address
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAddressBytes() {
        return instance.getAddressBytes();
      }
      /**
       * <pre>
       * new address
       * </pre>
       */
      public Builder setAddress(
          java.lang.String value) {
        copyOnWrite();
        instance.setAddress(value);
        return this;
      }
      /**
       * <pre>
       * new address
       * </pre>
       */
      public Builder clearAddress() {
        copyOnWrite();
        instance.clearAddress();
        return this;
      }
      /**
       * <pre>
       * new address
       * </pre>
       */
      public Builder setAddressBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAddressBytes(value);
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
          return new com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "addressId_",
              "address_",
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u150b\u0000" +
                "\u0002\u1008\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo>(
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
    private byte memoizedIsInitialized = 2;

    private static final com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo DEFAULT_INSTANCE;
    static {
      NewAddressInfo defaultInstance = new NewAddressInfo();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NewAddressInfo.class, defaultInstance);
    }

    public static com.xiaomi.tinygame.proto.account.UserInfoOuterClass.NewAddressInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<NewAddressInfo> PARSER;

    public static com.google.protobuf.Parser<NewAddressInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface NewAddressInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    java.lang.String getAddress();

    com.google.protobuf.ByteString getAddressBytes();

    int getAddressId();

    boolean hasAddress();

    boolean hasAddressId();
  }
}
