package com.obrevo.entities;

/**
 * Data kept by ResendDataProtocol and sent again after a reconnect.
 */
public enum ResendDataEnum {
    SetGameResolution
}
