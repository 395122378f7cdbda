package com.obrevo.entities;

/**
 * The parameters a game is started with: WLCGSDKGameParam for a start through the PaaS server,
 * LocalStartGameData for a local start (GameAdapter.startGame tells them apart).
 */
public interface StartGameParam {
}
