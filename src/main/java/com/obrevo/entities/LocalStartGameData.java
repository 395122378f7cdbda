/*
 * Bundles start-game parameters as public fields with no methods, so callers fill and read them
 * directly through the StartGameParam type.
 */
package com.obrevo.entities;

import com.google.gson.annotations.Expose;

public class LocalStartGameData implements StartGameParam {

    public String loginToken;
    public String accountId;
    public String gameId;
    public String gamePath;
    public int gameFps;
    public String userId;
    public String serialId;
    public int videoCodec;
    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public String gameMode;
    public String extParam;
    public String gameAdapter;
    public String sdkInfo;

    @Expose(serialize = false, deserialize = false)
    public int connectType;
    @Expose(serialize = false, deserialize = false)
    public String nodeId;


    public String armPackage;
    public int gsmId;
    public String gsmToken;
    public String armActivity;

    public String instanceId;

    public String cmdLine;

    public String saveId;
    public String uuid;

    public String gsIp;
    public int gsPort;

}
