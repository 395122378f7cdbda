package app.vip;

/**
 * Level and membership of one account, kept in the session for the float menu. Either part may
 * be null when its request failed.
 */
public final class UserDetail {
    public final long uuid;
    public final UserLevel level;
    public final VipInfo vipInfo;

    public UserDetail(long uuid, UserLevel level, VipInfo vipInfo) {
        this.uuid = uuid;
        this.level = level;
        this.vipInfo = vipInfo;
    }
}
