package protocol;

import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.utils.prototol.GameActivityLifeCycleProtocol;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Microphone recording requested by the cloud game.
 */
public interface OpenAudioSyncProtocol extends GameActivityLifeCycleProtocol, GameStateProtocol, IGameLife {

    void receiveAudioVideoState(String audioAndVideoModel);

    boolean canSendOpenAudioJson2App(RemoteServerOpenAudioRecordEntity entity);
}
