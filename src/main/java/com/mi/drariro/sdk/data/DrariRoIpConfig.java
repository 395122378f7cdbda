/*
 * Holds a domain together with a list of backup server profiles and carries them between processes
 * as a Parcelable. The constructors accept a list (stored as given), an array (copied into a new
 * list, left empty when null) or a single profile. writeToParcel writes the domain and then the
 * typed list, and the Parcel constructor must read them back in that same order.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MiLink的IP配置
 */
public class DrariRoIpConfig implements Parcelable {

  private String mDomain;
  private List<ServerProfile> mBackupIpList;

  public DrariRoIpConfig() {
  }

  /**
   * The caller's list is kept by reference, so later changes to it show up in this config.
   */
  public DrariRoIpConfig(final String domain, final List<ServerProfile> backupIpList) {
    mDomain = domain;
    mBackupIpList = backupIpList;
  }

  public DrariRoIpConfig(final String domain, final ServerProfile[] backupIpArray) {
    mDomain = domain;
    mBackupIpList = new ArrayList<>();
    if (backupIpArray != null) {
      mBackupIpList.addAll(Arrays.asList(backupIpArray));
    }
  }

  public DrariRoIpConfig(final String domain, final @NonNull ServerProfile ipNode) {
    mDomain = domain;
    mBackupIpList = new ArrayList<>(1);
    mBackupIpList.add(ipNode);
  }

  public DrariRoIpConfig(Parcel in) {
    mDomain = in.readString();
    // Reads the list written by writeTypedList, rebuilding each entry through
    // ServerProfile.CREATOR.
    mBackupIpList = in.createTypedArrayList(ServerProfile.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mDomain);
    dest.writeTypedList(mBackupIpList);
  }

  public static final Creator<DrariRoIpConfig> CREATOR = new Creator<DrariRoIpConfig>() {
    @Override
    public DrariRoIpConfig createFromParcel(Parcel in) {
      return new DrariRoIpConfig(in);
    }

    @Override
    public DrariRoIpConfig[] newArray(int size) {
      return new DrariRoIpConfig[size];
    }
  };

  public List<ServerProfile> getBackupIpList() {
    return mBackupIpList;
  }

  public String getDomain() {
    return mDomain;
  }

  public void setBackupIpList(List<ServerProfile> backupIpList) {
    mBackupIpList = backupIpList;
  }

  public void setDomain(String domain) {
    mDomain = domain;
  }
}
