package zenvario.model;

/** The game as the anti-addiction checks see it. */
public class GameInfo2 {
    public String gameId;
    public String packageName;
    public boolean forceRealName;
    public boolean singleSdk;

    public GameInfo2(String gameId, String packageName, boolean forceRealName, boolean singleSdk) {
        this.gameId = gameId;
        this.packageName = packageName;
        this.forceRealName = forceRealName;
        this.singleSdk = singleSdk;
    }
}
