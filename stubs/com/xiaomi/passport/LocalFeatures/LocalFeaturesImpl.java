// Stand-in for the vendor account SDK's LocalFeaturesImpl (not served): only the task type that
// AmsLocalFeatures extends; it talks to no account service.
package com.xiaomi.passport.LocalFeatures;

public class LocalFeaturesImpl {

    public static class AmsTask {
    }
}
