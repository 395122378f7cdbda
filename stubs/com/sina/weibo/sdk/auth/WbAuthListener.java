// Stand-in for the Weibo SDK 4.x WbAuthListener (the 4.x SDK is not served): the listener type of a
// Weibo sign-in; the sign-in service is not rebuilt.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
}
