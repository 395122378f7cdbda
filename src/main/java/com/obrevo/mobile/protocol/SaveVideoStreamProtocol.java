package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameSuperClass;

/**
 * Saves the received video stream to a file, from a key frame on.
 */
public interface SaveVideoStreamProtocol {

    void close();

    void openOrClose(boolean open);

    void saveVideoStream(byte[] flowDataAbs, GameSuperClass gameSuperClass);
}
