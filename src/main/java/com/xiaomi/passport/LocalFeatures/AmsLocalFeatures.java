/*
 * Adds no members, so all of its behaviour comes from LocalFeaturesImpl.AmsTask.
 */
package com.xiaomi.passport.LocalFeatures;

public final class AmsLocalFeatures extends LocalFeaturesImpl.AmsTask {

}
