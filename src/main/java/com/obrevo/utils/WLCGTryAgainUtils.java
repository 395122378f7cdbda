/*
 * Counts retry attempts against a maximum fixed at construction; callers check canTryAgain before
 * each attempt and record it with doTryAgain.
 */
package com.obrevo.utils;

import android.util.Log;

/**
 * 重连策略工具类
 */
public class WLCGTryAgainUtils {
  //最大重连次数，该变量用final修饰，该值实例化后就不能再变
  public final int mMaxTryCount;
  //当前重连次数
  public int mCurrentTryCount;
  public final String TAG;

  public WLCGTryAgainUtils(String debugTAG, int maxTryCount) {
    TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(debugTAG);
    mCurrentTryCount = 0;
    mMaxTryCount = maxTryCount;
    Log.i(TAG, "MaxTryCount = " + mMaxTryCount);
  }

  /**
   * 返回当前是否能够继续重连
   * @return true 则可以继续重连，false则不能继续
   */
  public boolean canTryAgain() {
    // With a maximum of 3, counts 0, 1 and 2 allow a retry, and the third doTryAgain ends them. A
    // maximum of 0 or less never allows one.
    final boolean canTry = (mCurrentTryCount < mMaxTryCount);
    Log.i(TAG, "can tryAgain = " + canTry);
    return canTry;
  }

  /**
   * 表明准备重新连接了，内部会实现重连次数+1
   * 建议该方法是在canTryAgain返回true后使用
   */
  public void doTryAgain() {
    Log.i(TAG, "do tryAgain!");
    mCurrentTryCount++;
  }

  public int getCurrentTryCount() {
    return mCurrentTryCount;
  }

}
