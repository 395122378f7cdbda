package com.xiaomi.tinygame;

import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.xiaomi.tinygame.base.base.BaseApplication;

/**
 * The application the manifest names. It is the base application, which is Tinker's loader, and
 * hands every callback on to the delegate AppLike.
 */
public class TinyGameApplication extends BaseApplication {

    public TinyGameApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.xiaomi.tinygame.AppLike");
    }
}
