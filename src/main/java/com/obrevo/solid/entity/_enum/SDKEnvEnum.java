package com.obrevo.solid.entity._enum;

/**
 * Where the SDK runs: not known yet, in the app itself, or inside a plug-in host.
 */
public enum SDKEnvEnum {
    _NULL,
    NORMAL_MODE,
    IN_PLUGIN_MODE
}
