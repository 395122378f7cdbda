package protocol;

import android.app.Activity;
import com.obrevo.utils.prototol.IGameLife;

/**
 * The display cutout of this device, sent to the cloud game.
 */
public interface DisplayCutoutProtocol extends IGameLife {

    String getDisplayCutoutParam(Activity gameActivity);
}
