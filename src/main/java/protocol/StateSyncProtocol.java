package protocol;

import com.obrevo.utils.prototol.IGameLife;

/**
 * Follows the life of the cloud game, so that its current state can be read.
 */
public interface StateSyncProtocol extends IGameLife {

    /** One of STATE_IDLE, STATE_RUNNING, STATE_PAUSED. */
    int getGameState();

    int STATE_IDLE = 0;
    int STATE_RUNNING = 1;
    int STATE_PAUSED = 2;
}
