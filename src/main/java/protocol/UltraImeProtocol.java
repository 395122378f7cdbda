package protocol;

import android.app.Activity;
import android.widget.FrameLayout;
import com.obrevo.utils.prototol.IGameLife;
import org.json.JSONObject;

/**
 * The local input method shown for the cloud game.
 */
public interface UltraImeProtocol extends IGameLife {

    void startGame(Activity activity, FrameLayout fl);

    void sdkListenIme(boolean isOpen);

    void cloudImeOpen(JSONObject data);

    void cloudImeClose();

    void updateSelection(int start, int end);

    void setText(String text);
}
