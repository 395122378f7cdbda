package protocol;

import com.obrevo.utils.prototol.GameStateProtocol;

/**
 * Sends messages to the cloud game.
 */
public interface SendMsgToCloudProtocol extends GameStateProtocol {
}
