/*
 * Runnable that calls one of two static entry points on its stored target, picked by kind.
 */
package com.xiaomi.tinygame;

import com.xiaomi.tinygame.hr.fragment.VideoFeedFragment;

public final class DispatchRunnable implements Runnable {
  public DispatchRunnable(Object object, int nonthis) {
    this.kind = nonthis;
    this.target = object;
  }
  

  
  public final Object target;
  public final int kind;
  @Override
  public final void run() {
    // Kind 0 runs MainActivity.runDelayInit, and any other value runs VideoFeedFragment.retry; a
    // target of the wrong type throws ClassCastException.
    switch(kind){
      case 0:
        MainActivity.runDelayInit((MainActivity)target);
        break;
      default:
        VideoFeedFragment.retry((VideoFeedFragment)target);
        break; 

    }
  }
}
