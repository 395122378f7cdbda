/*
 * Empty implementation of SdkActivityHelper.ActivityHost, adding no members.
 */
package com.xiaomi.gamecenter.sdk;

public final class NoOpCallback implements SdkActivityHelper.ActivityHost {
}
