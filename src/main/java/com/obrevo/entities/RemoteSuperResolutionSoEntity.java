package com.obrevo.entities;

/**
 * The super resolution library offered by the server: version, download path, MD5 of the archive
 * and the name of the library to load.
 */
public class RemoteSuperResolutionSoEntity {
    public String remoteSoVersion;
    public String remoteSoPath;
    public String remoteSoMd5;
    public String loadSoName;

    public String getRemoteSoVersion() {
        return remoteSoVersion;
    }

    public String getRemoteSoPath() {
        return remoteSoPath;
    }

    public String getRemoteSoMd5() {
        return remoteSoMd5;
    }

    public String getLoadSoName() {
        return loadSoName;
    }
}
