package com.obrevo.entities;

import android.text.TextUtils;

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

    /** Whether every field needed to download, check and load the library is there. */
    public boolean checkSelf() {
        return !TextUtils.isEmpty(remoteSoVersion) && !TextUtils.isEmpty(remoteSoPath)
                && !TextUtils.isEmpty(remoteSoMd5) && !TextUtils.isEmpty(loadSoName);
    }
}
