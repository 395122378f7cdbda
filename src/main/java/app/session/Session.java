package app.session;

import com.xiaomi.gamecenter.sdk.account.DrariroAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;

import app.vip.UserDetail;

/**
 * What the game-center SDK knows of the signed-in player in this process: the last login result,
 * the account props that the game-center service handed over, the level and membership read for
 * that account, and the init answer's toolbar setting.
 */
public final class Session {
    private static final Session INSTANCE = new Session();

    public volatile LoginResult loginResult;
    public volatile DrariroAccountProps drariroAccountProps;
    public volatile String displayToolBar;
    private volatile UserDetail userDetail;

    public static Session getInstance() {
        return INSTANCE;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    /** A new login: keeps its result and drops the level and membership of the account before. */
    public void update(LoginResult result) {
        this.loginResult = result;
        this.userDetail = null;
    }
}
