/*
 * Holds a response status and body text; toString always reports errCode 0 and a null errMsg.
 */
package app.image2;

public final class RequestResult {
    public com.xiaomi.gamecenter.sdk.onlinelog.ResponseStatus status;
    public String content;

    @Override
    public String toString() {
        return "RequestResult{mStatus=" + this.status + ", mContent='" + this.content + '\'' + ", errCode=" + 0 + ", errMsg='" + null + '\'' + '}';
    }
}
