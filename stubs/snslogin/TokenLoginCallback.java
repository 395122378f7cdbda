// Stand-in for the vendor SNS sign-in SDK's callback of a sign-in by WeChat token (not served): it
// tells the listener the same outcomes as CodeLoginCallback.
package snslogin;

public class TokenLoginCallback extends CodeLoginCallback {

    public TokenLoginCallback(ThreadPools controller, ThreadPools.Listener listener) {
        super(controller, listener);
    }
}
