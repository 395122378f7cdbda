package com.obrevo.entities;

/**
 * One super resolution model from the PaaS config: its package (address and version), its name and
 * spec, and the stream and game resolutions it turns one into the other.
 */
public class SuperResolutionInfo {
    public String packageAddress;
    public String packageVer;
    public String packageMd5;
    public String superResolutionName;
    public String superResolutionSpec;
    public String streamResolution;
    public String gameResolution;
    public String gameResolutionAfter;
    public String superResolutionExtParams;

    public String getPackageAddress() {
        return packageAddress;
    }

    public String getPackageMd5() {
        return packageMd5;
    }

    public String getPackageVer() {
        return packageVer;
    }

    public String getSuperResolutionName() {
        return superResolutionName;
    }

    public String getSuperResolutionSpec() {
        return superResolutionSpec;
    }

    public String getStreamResolution() {
        return streamResolution;
    }

    public String getGameResolution() {
        return gameResolution;
    }

    public String getGameResolutionAfter() {
        return gameResolutionAfter;
    }

    public String getSuperResolutionExtParams() {
        return superResolutionExtParams;
    }
}
