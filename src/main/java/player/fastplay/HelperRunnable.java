/*
 * Wraps a pager helper so that scheduleCurrentPlay can run as a Runnable; the helper must be
 * non-null when it runs.
 */
package player.fastplay;

import com.xiaomi.tinygame.hr.utils.fastplay.FastPagerPlay;

public final class HelperRunnable implements Runnable {

    public final FastPagerPlay.FastPagerPlayHelper helper;

    public HelperRunnable(FastPagerPlay.FastPagerPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.scheduleCurrentPlay();
    }

}
