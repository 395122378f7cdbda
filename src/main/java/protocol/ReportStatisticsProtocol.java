package protocol;

import com.obrevo.utils.prototol.GameDataChannelProtocol;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Reports the statistics of a game session.
 */
public interface ReportStatisticsProtocol extends GameDataChannelProtocol, GameStateProtocol, IGameLife {

    boolean startGameInfo(int code, String msg);
}
