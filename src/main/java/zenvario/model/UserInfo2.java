package zenvario.model;

/** The signed-in player as the anti-addiction checks see them. */
public class UserInfo2 {
    public String fuid;
    public String openId;
    public String openSession;
    public String pi;
    public String verifyMessage;
    public boolean visitor;
    public boolean adult;
    public boolean verified;
    public boolean reportDisabled;
    /** Set on a sandbox device when the real-name server found no verification for the player. */
    public boolean needsVerify;

    public UserInfo2(String fuid, String openId, String openSession) {
        this.fuid = fuid;
        this.openId = openId;
        this.openSession = openSession;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
