/*
 * androidx Observer that hands each Stateful value to one of two static handlers for its stored
 * target, picked by kind.
 */
package com.xiaomi.tinygame;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.hr.fragment.VideoFeedFragment;

public final class VideoFeedObserver implements Observer {
  public VideoFeedObserver(Object object, int nonthis) {
    this.kind = nonthis;
    this.target = object;
  }
  

  
  public final Object target;
  public final int kind;
  @Override
  public final void onChanged(Object value) {
    // Kind 0 goes to MainActivity.dispatchKeywordToFragments, and any other kind goes to
    // VideoFeedFragment.onLoadMoreData; a target or value of the wrong type throws
    // ClassCastException.
    switch(kind){
      case 0:
        MainActivity.dispatchKeywordToFragments((MainActivity)target,(Stateful)value);
        break;
      default:
        VideoFeedFragment.onLoadMoreData((VideoFeedFragment)target,(Stateful)value);
        break; 

    }
  }
}
